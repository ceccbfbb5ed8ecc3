package app.sync;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * One formatting record of a SyncState list: a pattern, its format, the leading patterns it
 * applies to, and the optional rules. readExternal reads exactly what writeExternal writes.
 */
public final class SyncRecord implements Externalizable {

	public String pattern = "";

	public String format = "";

	public final ArrayList<String> leadingPatterns = new ArrayList<>();

	public boolean hasPrefixRule;
	public String prefixRule = "";

	public boolean prefixOptional;

	public boolean hasCarrierRule;
	public String carrierRule = "";

	@Override
	public final void writeExternal(ObjectOutput oo) throws IOException {
		oo.writeUTF(pattern);
		oo.writeUTF(format);
		int size = leadingPatterns.size();
		oo.writeInt(size);
		for (int i = 0; i < size; i++) oo.writeUTF(leadingPatterns.get(i));
		oo.writeBoolean(hasPrefixRule);
		if (hasPrefixRule) oo.writeUTF(prefixRule);
		oo.writeBoolean(hasCarrierRule);
		if (hasCarrierRule) oo.writeUTF(carrierRule);
		oo.writeBoolean(prefixOptional);
	}

	@Override
	public final void readExternal(ObjectInput oi) throws IOException {
		pattern = oi.readUTF();
		format = oi.readUTF();
		int size = oi.readInt();
		for (int i = 0; i < size; i++) leadingPatterns.add(oi.readUTF());
		if (oi.readBoolean()) {
			prefixRule = oi.readUTF();
			hasPrefixRule = true;
		}
		if (oi.readBoolean()) {
			carrierRule = oi.readUTF();
			hasCarrierRule = true;
		}
		prefixOptional = oi.readBoolean();
	}
}
