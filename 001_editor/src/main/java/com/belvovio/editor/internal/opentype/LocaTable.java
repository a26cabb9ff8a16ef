/*
 * Holds the list of glyph data offsets, read from and written back to a table whose entries are
 * either 16-bit half offsets or 32-bit offsets. The entry width comes from
 * getSource().getNameTable().getIndexToLocFormat(), and the entry count is the glyph count plus
 * one. getOffsets forces load() first, so callers get the parsed list. extractBlock writes the
 * current list back in the width chosen by the same format value.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class LocaTable extends DataBlock2 {
    private OffsetList offsets;

    public LocaTable(FontTableSet source, TtfFont d) {
        super(source, d);
    }

    public LocaTable(FontTableNode source, long offset, long length, long checkSum) {
        super(source, offset, length, checkSum);
    }

    public OffsetList getOffsets() {
        this.load();
        return this.offsets;
    }

    @Override
    public void parseBlock(FontDataReader rd) {
        super.parseBlock(rd);
    }

    @Override
    public void readBlock(FontDataReader rd) {
        super.readBlock(rd);

        // A raw block keeps only an empty list, and no offsets are parsed from it.
        if (!this.isRawBlock()) {
            rd.seek(this.getLength() & 0xFFFFFFFFL);
            int num = getSource().getLocaTable().getFlags() & 0xFFFF;
            short num2 = getSource().getNameTable().getIndexToLocFormat();
            // One more offset than there are glyphs is read; the extra one marks where the final
            // glyph's data ends.
            this.offsets = new OffsetList(num + 1);
            if (num2 == 0) {
                for (int i = 0; i < num + 1; i++) {
                    // Format 0 stores offsets divided by 2, so each unsigned 16-bit value is
                    // doubled; for example 0x0100 becomes offset 512.
                    this.offsets.addValue((rd.readUInt16() & 0xFFFF) * 2 & 0xFFFFFFFFL);
                }
            } else {
                for (int i = 0; i < num + 1; i++) {
                    this.offsets.addValue(rd.readUInt32());
                }
            }
        } else {
            this.offsets = new OffsetList(1);
        }
    }

    @Override
    public void extractBlock(byte[][] dataBlock, long[] blockSize, long[] idx) {
        if (!this.isRawBlock()) {
            super.extractBlock(dataBlock, blockSize, idx);
        }
        final MemoryStream2 writer = new MemoryStream2();
        final BigEndianWriter bigEndianWriter = new BigEndianWriter(writer, true);
        try {
            for (int i = 0; i < this.getOffsets().size(); i++) {
                // Format 0 halves each offset back into 16 bits and format 1 writes the full 32
                // bits; any other format writes nothing for that entry.
                switch (getSource().getNameTable().getIndexToLocFormat()) {
                    case 0: {
                        bigEndianWriter.writeInt16((short) ((this.getOffsets().getValue(i) & 0xFFFFFFFFL) / 2L));
                        break;
                    }
                    case 1: {
                        bigEndianWriter.writeInt32((int) this.getOffsets().getValue(i));
                        break;
                    }
                }
            }
            this.writeBlock(bigEndianWriter, writer, dataBlock, blockSize, idx);
        } finally {
            if (bigEndianWriter != null) {
                bigEndianWriter.dispose();
            }
        }
    }

    /**
     * List of offsets kept as longs, so unsigned 32-bit offsets keep their full value.
     */
    public static class OffsetList {
        private List<Long> values;

        public OffsetList(int length) {
            this.values = new List<>(length);
        }

        public final int size() {
            return this.values.size();
        }

        public final long getValue(int index) {
            return this.values.get_Item(index).longValue();
        }

        public final void setValue(int index, long value) {
            this.values.set_Item(index, value);
        }

        public final void addValue(long offset) {
            this.values.addItem(offset);
        }

        /**
         * Masks the int to its unsigned 32-bit value, so -1 becomes 4294967295.
         */
        public final void addUnsigned(int offset) {
            this.values.addItem(offset & 0xFFFFFFFFL);
        }
    }
}
