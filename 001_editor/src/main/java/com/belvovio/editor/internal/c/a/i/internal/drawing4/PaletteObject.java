/*
 * Holds a palette object read from an extended metafile record: the handle, then a count and that
 * many 32-bit entries. Instances created without read, such as the default one in MetafilePlayer,
 * keep null entries.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

/**
 * Represents the LOGPALETTE.
 */
class PaletteObject implements MetafileObject {
    private ObjectEntry[] entries;
    private int handle;

    void read(ExtendedMetafileReader reader) {
        this.handle = reader.readInt();
        reader.readShort(); // palVersion
        int entriesCount = reader.readShort();

        // The count sizes the array; zero gives an empty one.
        this.entries = new ObjectEntry[entriesCount];
        for (int i = 0; i < entriesCount; i++) {
            this.entries[i] = new ObjectEntry(reader.readInt());
        }
    }

    @Override
    public int getHandle() {
        return this.handle;
    }

    @Override
    public void setHandle(int value) {
        this.handle = value;
    }

    @Override
    public int getType() {
        // Fixed type code for palettes, independent of the data read.
        return 10;
    }

    ObjectEntry[] getEntries() {
        return this.entries;
    }
}
