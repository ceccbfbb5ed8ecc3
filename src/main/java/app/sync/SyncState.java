/*
 * Gathers seventeen optional SyncEntry slots, a title, a version, a subject, six optional labels,
 * four boolean switches and two record lists, and encodes them as one stream of primitives through
 * Externalizable. writeExternal writes each part in a fixed order and readExternal reads the same
 * order back, so any field that is added, dropped or moved must change both methods together.
 * Optional values go out as a boolean presence flag, followed by the value only when the flag is
 * true. The title, version, subject and the four switches are always written.
 */
package app.sync;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class SyncState implements Externalizable {


	/**
	 * Each element is written through its own writeExternal and rebuilt on read as a SyncRecord,
	 * so elements must be records that SyncRecord can read back.
	 */
	public final ArrayList primaryRecords = new ArrayList();

	public final ArrayList secondaryRecords = new ArrayList();

	/**
	 * Written with writeUTF and no presence flag, so it must hold a string whenever the state is
	 * written; subject follows the same rule.
	 */
	public String title = "";

	public int version;

	public String subject = "";

	public String labelOne = "";
	public String labelTwo = "";
	public String labelThree = "";
	public String labelFour = "";
	public String labelFive = "";
	public String labelSix = "";

	/**
	 * Each flag decides whether its label is written; a label whose flag is false is not sent, and
	 * it reads back as the empty string on a fresh instance.
	 */
	public boolean hasLabelOne;
	public boolean hasLabelTwo;
	public boolean hasLabelThree;
	public boolean hasLabelFour;
	public boolean hasLabelFive;
	public boolean hasLabelSix;

	public boolean compact;
	public boolean locked;
	public boolean pinned;

	public boolean archived;


	/**
	 * Each slot is written only when its matching has flag is true, so any slot whose flag is set
	 * must hold an entry before writeExternal runs.
	 */
	public SyncEntry primaryEntry = null, secondaryEntry = null, tertiaryEntry = null, quaternaryEntry = null, quinaryEntry = null, senaryEntry = null, septenaryEntry = null, octonaryEntry = null, nonaryEntry = null, denaryEntry = null, undenaryEntry = null, duodenaryEntry = null, tredenaryEntry = null, quattuordenaryEntry = null, quindenaryEntry = null, sexdenaryEntry = null, septendenaryEntry = null;
	public boolean hasPrimaryEntry, hasSecondaryEntry, hasTertiaryEntry, hasQuaternaryEntry, hasQuinaryEntry, hasSenaryEntry, hasSeptenaryEntry, hasOctonaryEntry, hasNonaryEntry, hasDenaryEntry, hasUndenaryEntry, hasDuodenaryEntry, hasTredenaryEntry, hasQuattuordenaryEntry, hasQuindenaryEntry, hasSexdenaryEntry, hasSeptendenaryEntry;

    @Override
    public final void writeExternal(ObjectOutput oo) throws IOException {

        // The slots go out in declaration order, each as a flag followed by the entry's own fields
        // inline, with no count or length in between.
        oo.writeBoolean(hasPrimaryEntry);
        if (hasPrimaryEntry) primaryEntry.writeExternal(oo);
        oo.writeBoolean(hasSecondaryEntry);
        if (hasSecondaryEntry) secondaryEntry.writeExternal(oo);
        oo.writeBoolean(hasTertiaryEntry);
        if (hasTertiaryEntry) tertiaryEntry.writeExternal(oo);
        oo.writeBoolean(hasQuaternaryEntry);
        if (hasQuaternaryEntry) quaternaryEntry.writeExternal(oo);
        oo.writeBoolean(hasQuinaryEntry);
        if (hasQuinaryEntry) quinaryEntry.writeExternal(oo);
        oo.writeBoolean(hasSenaryEntry);
        if (hasSenaryEntry) senaryEntry.writeExternal(oo);
        oo.writeBoolean(hasSeptenaryEntry);
        if (hasSeptenaryEntry) septenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasOctonaryEntry);
        if (hasOctonaryEntry) octonaryEntry.writeExternal(oo);
        oo.writeBoolean(hasNonaryEntry);
        if (hasNonaryEntry) nonaryEntry.writeExternal(oo);
        oo.writeBoolean(hasDenaryEntry);
        if (hasDenaryEntry) denaryEntry.writeExternal(oo);
        oo.writeBoolean(hasUndenaryEntry);
        if (hasUndenaryEntry) undenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasDuodenaryEntry);
        if (hasDuodenaryEntry) duodenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasTredenaryEntry);
        if (hasTredenaryEntry) tredenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasQuattuordenaryEntry);
        if (hasQuattuordenaryEntry) quattuordenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasQuindenaryEntry);
        if (hasQuindenaryEntry) quindenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasSexdenaryEntry);
        if (hasSexdenaryEntry) sexdenaryEntry.writeExternal(oo);
        oo.writeBoolean(hasSeptendenaryEntry);
        if (hasSeptendenaryEntry) septendenaryEntry.writeExternal(oo);


		// Example: with no entries, no labels, an empty title and subject and empty record lists,
		// the stream holds 43 bytes of primitive data. These are 17 flags, 2+4+2 bytes for the
		// title, version and subject, 5 label flags, compact, two 4-byte zero counts, locked, the
		// sixth label flag, pinned and archived.
		oo.writeUTF(title);

		oo.writeInt(version);

		oo.writeUTF(subject);


		oo.writeBoolean(hasLabelOne);
		if (hasLabelOne) oo.writeUTF(labelOne);

		oo.writeBoolean(hasLabelTwo);
		if (hasLabelTwo) oo.writeUTF(labelTwo);

		oo.writeBoolean(hasLabelThree);
		if (hasLabelThree) oo.writeUTF(labelThree);

		oo.writeBoolean(hasLabelFour);
		if (hasLabelFour) oo.writeUTF(labelFour);

		oo.writeBoolean(hasLabelFive);
		if (hasLabelFive) oo.writeUTF(labelFive);

		// compact sits between the fifth label and the record lists, and readExternal relies on
		// that position in the stream.
		oo.writeBoolean(compact);

		ArrayList<Externalizable> al;
		int size;

		al = primaryRecords;
		size = al.size();
		oo.writeInt(size);
		// Each record writes itself with no separator, so the reader depends on the count written
		// just before and on each record reading back exactly what it wrote.
		for (int i = 0; i < size; i++) al.get(i).writeExternal(oo);


		al = secondaryRecords;
		size = al.size();
		oo.writeInt(size);
		for (int i = 0; i < size; i++) al.get(i).writeExternal(oo);


		oo.writeBoolean(locked);

		// The sixth label is written after locked rather than with the other five, and it must be
		// read back at this same point.
		oo.writeBoolean(hasLabelSix);
		if (hasLabelSix) oo.writeUTF(labelSix);

		oo.writeBoolean(pinned);

		oo.writeBoolean(archived);
	}

    /**
     * Rebuilds the state in exactly the order writeExternal used. It only ever sets presence flags
     * to true and appends to the record lists, so it expects a freshly constructed instance.
     */
    @Override
    public final void readExternal(ObjectInput oi) throws IOException {
		SyncEntry syncEntry;

        // A new SyncEntry is made and filled for a slot only when its flag reads true; otherwise
        // the slot keeps its current value, which is null on a fresh instance.
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasPrimaryEntry = true;
            primaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasSecondaryEntry = true;
            secondaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasTertiaryEntry = true;
            tertiaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasQuaternaryEntry = true;
            quaternaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasQuinaryEntry = true;
            quinaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasSenaryEntry = true;
            senaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasSeptenaryEntry = true;
            septenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasOctonaryEntry = true;
            octonaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasNonaryEntry = true;
            nonaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasDenaryEntry = true;
            denaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasUndenaryEntry = true;
            undenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasDuodenaryEntry = true;
            duodenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasTredenaryEntry = true;
            tredenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasQuattuordenaryEntry = true;
            quattuordenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasQuindenaryEntry = true;
            quindenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasSexdenaryEntry = true;
            sexdenaryEntry = syncEntry;
        }
        if (oi.readBoolean()) {
            syncEntry = new SyncEntry();
            syncEntry.readExternal(oi);
            hasSeptendenaryEntry = true;
            septendenaryEntry = syncEntry;
        }


		// The title, version and subject carry no flags and are read unconditionally.
		title = oi.readUTF();

		version = oi.readInt();

		subject = oi.readUTF();


        if (oi.readBoolean()) {
            labelOne = oi.readUTF();
            hasLabelOne = true;
        }
        if (oi.readBoolean()) {
            labelTwo = oi.readUTF();
            hasLabelTwo = true;
        }
        if (oi.readBoolean()) {
            labelThree = oi.readUTF();
            hasLabelThree = true;
        }
        if (oi.readBoolean()) {
            labelFour = oi.readUTF();
            hasLabelFour = true;
        }
        if (oi.readBoolean()) {
            labelFive = oi.readUTF();
            hasLabelFive = true;
        }


		compact = oi.readBoolean();
		

		SyncRecord syncRecord;
		int size;

		// A count of zero or less leaves the list untouched; each record is a new SyncRecord that
		// reads its own fields from the stream.
		size = oi.readInt();
		for (int i = 0; i < size; i++) {
			syncRecord = new SyncRecord();
			syncRecord.readExternal(oi);
			primaryRecords.add(syncRecord);
		}

		size = oi.readInt();
		for (int i = 0; i < size; i++) {
			syncRecord = new SyncRecord();
			syncRecord.readExternal(oi);
			secondaryRecords.add(syncRecord);
		}


		// locked, the sixth label, pinned and archived close the stream and must stay in this
		// order to match writeExternal.
		locked = oi.readBoolean();

        if (oi.readBoolean()) {
            labelSix = oi.readUTF();
            hasLabelSix = true;
        }

		pinned = oi.readBoolean();

		archived = oi.readBoolean();
	}

}
