package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Index to location table
 */
public class LocaTable extends TableRecord {
    /**
     * Holds the same tag as TABLE_TAG.
     */
    final static String TAG = "loca";
    /**
     * Table id tag.
     */
    static final String TABLE_TAG = "loca";

    private OffsetList offsets;

    /**
     * Create table from parent font.
     *
     * @param file File that contains table.
     * @param parent Parent font
     */
    LocaTable(FontFile file, TrueTypeFont2 parent) {
        super(file, parent);
    }

    /**
     * Create table from parent table.
     *
     * @param parent Parent table.
     * @param tag Table tag.
     * @param offset Offset of table from file start.
     * @param length Table length.
     */
    LocaTable(TableContext parent, long tag, long offset, long length) {
        super(parent, tag, offset, length);
    }

    /**
     * Gets Tag used to name this table in true type file
     */
    public static String getTag() {
        return TABLE_TAG;
    }

    /**
     * Offsets to glyph locations.
     */
    OffsetList getOffset() {
        // Loads the table first, because offsets is only filled in by parseData.
        load();
        return offsets;
    }

    /**
     * Read table header from file.
     *
     * @param reader Reader connected to file
     */
    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    /**
     * Read table data from file.
     *
     * @param reader Reader connected to file
     */
    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);

        if (!isRoot()) {

            reader.setPosition(getLength() & 0xffffffffL);
            // The glyph count is treated as an unsigned 16-bit value.
            int numberOfGlyphs = getFont().getMaxp().getNumGlyphs() & 0x0000ffff;
            short format = getFont().getHead().getIndexToLocFormat();

            // Holds one more entry than there are glyphs, because each glyph's length is the next
            // offset minus its own. For example, 3 glyphs give 4 offsets.
            offsets = new OffsetList(numberOfGlyphs + 1);
            if (format == 0) {
                for (int i = 0; i < numberOfGlyphs + 1; i++) {
                    // The short format stores half the offset, so it is doubled here: a stored 64
                    // gives 128.
                    long s = reader.readUInt16() & 0x0000FFFF;
                    offsets.add((long) s * 2);
                }
            } else {
                // Any format other than 0 is read as full 32-bit offsets.
                for (int i = 0; i < numberOfGlyphs + 1; i++) {
                    long val = reader.readUInt32();
                    offsets.add(val);
                }
            }
        } else {
            // A root table reads no offsets and gets an empty list.
            offsets = new OffsetList(1);
        }
    }

    /**
     * Serialize to byte array
     *
     * @param tableHeaders table header bytes.
     * @param tagStartLength start location of each table header.
     */
    @Override
    void readBytes(byte[][] tableHeaders, long[] tagStartLength, long[] location) {
        // A root table skips the base serialization and only writes its offset data.
        if (!isRoot()) {
            super.readBytes(tableHeaders, tagStartLength, location);
        }
        MemoryStream mem = new MemoryStream();
        BigEndianWriter writer = new BigEndianWriter(mem, true);
        try {
            for (int i = 0; i < getOffset().size(); i++) {
                switch ((short) getFont().getHead().getIndexToLocFormat()) {
                    case 0:
                        // Halves the offset back into the short form, so 128 is written as 64. An
                        // odd offset would lose its low bit.
                        writer.writeInt16((short) (int) ((getOffset().get(i) & 0xffffffffL) / 2L));
                        break;
                    case 1:
                        // Keeps the low 32 bits, so offsets above the int range are written as
                        // their unsigned bit pattern.
                        writer.writeInt32((int) (long) getOffset().get(i));
                        break;
                }
            }

            // Runs only after every offset has been written into mem.
            finishBytes(writer, mem, tableHeaders, tagStartLength, location);
        } finally {
            // Releases the writer even when writing throws.
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * List of offsets for the loca table
     */
    public static class OffsetList {
        /**
         * List of offsets to glyphs.
         */
        private List<Long> list;

        /**
         * Capacity only presizes the list, which starts empty.
         */
        OffsetList(int capacity) {
            list = new List<Long>(capacity);
        }

        public int size() {
            return list.size();
        }

        public long get(int index) {
            return (long) list.get_Item(index);
        }

        void set(int index, long tmp) {
            list.set_Item(index, tmp);
        }

        void add(long tmp) {
            list.addItem(tmp);
        }

        /**
         * The int is sign-extended, so a negative argument is stored as a negative long.
         */
        void addInt(int tmp) {
            list.addItem((long) tmp);
        }

        List<Long> getList() {
            return list;
        }
    }
}
