/*
 * Holds a text string, a tail string and two lists of integers, and writes them to and reads them
 * from an object stream by hand. writeExternal and readExternal must keep one field order: the
 * text flag and text, the two counted integer lists, then the tail flag and tail.
 */
package app.sync;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class SyncEntry implements Externalizable {


	public final ArrayList primaryValues = new ArrayList();

	public final ArrayList secondaryValues = new ArrayList();

	public String text = "";

	public String tail = "";

	public boolean hasText;
	public boolean hasTail;

	

	public SyncEntry() {

	}

    @Override
    public final void writeExternal(ObjectOutput oo) throws IOException {

		oo.writeBoolean(hasText);
		if (hasText) oo.writeUTF(text);

		ArrayList<Object>al;
		int size;

		al = primaryValues;
		size = al.size();
		oo.writeInt(size);
		// Every element of both lists must be an Integer, since each one is cast before its int
		// value is written.
		for (int i = 0; i < size; i++) oo.writeInt(((Integer)al.get(i)).intValue());


		al = secondaryValues;
		size = al.size();
		oo.writeInt(size);
		for (int i = 0; i < size; i++) oo.writeInt(((Integer)al.get(i)).intValue());


		oo.writeBoolean(hasTail);
		if (hasTail) oo.writeUTF(tail);
	}

    @Override
    public final void readExternal(ObjectInput oi) throws IOException {

        if (oi.readBoolean()) {
            text = oi.readUTF();
            hasText = true;
        }
		

		int size;

		// A count of zero or less reads no values, and read values are appended to the lists, so a
		// freshly constructed instance is expected.
		size = oi.readInt();
		for (int i = 0; i < size; i++) primaryValues.add(Integer.valueOf(oi.readInt()));

		size = oi.readInt();
		for (int i = 0; i < size; i++) secondaryValues.add(Integer.valueOf(oi.readInt()));


        if (oi.readBoolean()) {
            tail = oi.readUTF();
            hasTail = true;
        }

	}

}
