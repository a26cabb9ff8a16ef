/*
 * Reads a table record from an EMF reader: an object id, a skipped 16-bit value, a 16-bit entry
 * count, and one 32-bit value per entry, each wrapped in an ObjectTableEntry. getType reports the
 * record as ObjectType.PALETTE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

public class ObjectTable implements MetafileRecord {
    private ObjectTableEntry[] entries;
    private int objectId;

    ObjectTable() {
    }

    public void read(EmfReader reader) {
        objectId = reader.readInt32();
        reader.readInt16();
        // A negative count makes the array allocation throw NegativeArraySizeException.
        short numberOfEntries = reader.readInt16();
        entries = new ObjectTableEntry[numberOfEntries];

        for (int i = 0; i < numberOfEntries; i++) {
            entries[i] = new ObjectTableEntry(reader.readInt32());
        }

    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getType() {
        return ObjectType.PALETTE;
    }

    ObjectTableEntry[] getEntries() {
        return entries;
    }
}
