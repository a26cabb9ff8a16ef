/*
 * Holds the glyph offset list of a loca table. readOffsets decodes glyph count + 1 offsets, using
 * the glyph count from the maximum profile and the index-to-loc format from the head table, and
 * write encodes them back in the format the head table reports at that time. getOffsets calls
 * ensureLoaded first, so the list is filled lazily on first access.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class LocaTable extends CffTableBase {
    static final String tagName = "loca";
    static final String tableTag = "loca";
    private OffsetList offsets;

    LocaTable(FontTableSource source, EditableFont context) {
        super(source, context);
    }

    LocaTable(FontProgram2 fontProgram, long offset, long contentLength, long checksum) {
        super(fontProgram, offset, contentLength, checksum);
    }

    public static String getTag() {
        return "loca";
    }

    OffsetList getOffsets() {
        ensureLoaded();
        return offsets;
    }


    @Override
    void readHeader(BinaryReader2 reader) {


        super.readHeader(reader);

    }

    @Override
    void readOffsets(BinaryReader2 reader) {
        super.readOffsets(reader);
        // An empty table gets an OffsetList with no entries: the capacity of 1 adds nothing, so
        // getCount is 0.
        if (!isEmpty()) {
            reader.seek(getOffset() & 0xffffffffL);
            // The glyph count is masked to unsigned 16 bits, and one extra entry is read so the
            // end of the last glyph is known; 3 glyphs give 4 offsets.
            int sourceValueGlyphCount = getProgram().getMaxProfile().getNumGlyphs() & 0xffff;
            short indexToLocFormat = getProgram().getHead().getIndexToLocFormat();

            offsets = new OffsetList(sourceValueGlyphCount + 1);
            if (indexToLocFormat == 0) {
                // short format stores offsets divided by two
                for (int i = 0; i < (sourceValueGlyphCount + 1); i++) {
                    // A stored value of 0x0100 (256) yields a byte offset of 512.
                    offsets.addOffset((reader.readUnsignedShortValue() & 0xffff & 0xffffffffL) * 2L);

                }
            } else {
                // Any non-zero format is read as 32-bit offsets.
                for (int i = 0; i < (sourceValueGlyphCount + 1); i++) {
                    offsets.addOffset(reader.readUnsignedIntValue());
                }
            }
        } else
            offsets = new OffsetList(1);
    }

    @Override
    void write(byte[][] streams, long[] offsets, long[] streamIndices) {
        // The inherited write runs only for a non-empty table, but the offset bytes below are
        // built in every case.
        if (!isEmpty())
            super.write(streams, offsets, streamIndices);
        MemoryStream2 memoryStream = new MemoryStream2();
        BinaryWriter binaryWriter = new BinaryWriter(memoryStream, true);
        try {
            for (int i = 0; i < getOffsets().getCount(); i++) {
                // Format 0 writes each offset halved as a 16-bit value, so only even offsets up to
                // 131070 round-trip unchanged. Format 1 writes 32-bit values, and any other format
                // writes nothing for that entry.
                switch (getProgram().getHead().getIndexToLocFormat()) {
                    case 0:
                        binaryWriter.writeShort((short) (int) ((getOffsets().getOffset(i) & 0xffffffffL) / 2L));
                        break;
                    case 1:
                        binaryWriter.writeInt((int) (getOffsets().getOffset(i) & 0xffffffffL));
                        break;
                }
            }
            write(binaryWriter, memoryStream, streams, offsets, streamIndices);
        } finally {
            // Disposed in finally so the writer is released even when encoding throws.
            binaryWriter.dispose();
        }
    }

    /**
     * Ordered byte offsets indexed by glyph; entry i+1 minus entry i is the length of glyph i's
     * data.
     */
    public static class OffsetList {
        private GenericList<Long> values;

        OffsetList(int capacity) {
            this.values = new GenericList<Long>(capacity);
        }


        public int getCount() {
            return values.size();
        }

        public long getOffset(int index) {
            return values.get_Item(index);
        }

        void setOffset(int index, long offset) {
            values.set_Item(index, offset);
        }

        void addOffset(long offset) {
            values.addItem(offset);
        }

        void addOffsetValue(int offset) {
            values.addItem((long) offset);
        }

        GenericList<Long> getValues() {
            return values;
        }
    }
}
