package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Provides methods for recalculating contents of the "hdmx" table.
 */
class HdmxTableWriter {
    /**
     * Restores 'hdmx' table for the associated font program representation.
     *
     * @param hmtx   Instance of the 'hmtx' table containing glyphs metrics information.
     * @param buffer The binary data of 'hdmx'.
     * @param nGlyphs The number of glyphs contained in the font.
     * @param scaleFactor The scale factor (units per em).
     * @return The recalculated binary data of the 'hdmx' table.
     */
    public static byte[] buildHdmx(HmtxTable hmtx, byte[] buffer, int nGlyphs, int scaleFactor) {
        // Header layout: version, record count, then a 4-byte field that the reader skips.
        BigEndianReader2 reader = new BigEndianReader2(buffer);
        reader.readUShort(); // version, unneeded
        int ranges = reader.readUShort();
        reader.readUInt32();

        // Masking keeps the count in the unsigned 16-bit range 0..65535.
        HdmxRecord[] oldRecords = new HdmxRecord[(ranges & 0xffff)];
        for (int i = 0; i < (ranges & 0xffff); i++) {
            oldRecords[i] = new HdmxRecord();
            oldRecords[i].pixelSize = reader.readByte();
            oldRecords[i].maxWidth = reader.readByte();
        }

        // Width deltas are read bit-wise, starting right after the record headers.
        BitReader bits = new BitReader(buffer, true);
        // Delta bits start right after the 8-byte header and the 2-byte record headers.
        bits.setPosition(reader.getPosition());

        // Each output record is 2 header bytes plus one byte per glyph, rounded up to a multiple
        // of 4. For example, 5 glyphs give 2+5=7, which rounds to 8.
        int lsbsOffset = ((2 + (nGlyphs & 0xffff) + 4 - 1) & ~3);
        byte[] hdmx = new byte[8 + oldRecords.length * lsbsOffset];
        int ptr;
        // The first 8 header bytes are copied unchanged from the input.
        for(ptr = 0; ptr < 8; ptr++)
            hdmx[ptr] = buffer[ptr];

        for(HdmxRecord record : oldRecords) {
            hdmx[ptr++] = record.pixelSize;
            hdmx[ptr++] = record.maxWidth;
            for(int gid = 0; gid < (nGlyphs & 0xffff); gid++) {
                // This computes round(advance × pixelSize / unitsPerEm) in 1/64 units. For
                // example, advance 1000, size 12, units 2048 gives 768000; adding 1024 and
                // dividing by 2048 gives 375.5; adding 32 gives 407.5; dividing by 64 and
                // truncating gives 6.
                double scale = (record.pixelSize & 0xff);
                double adv = (hmtx.getAdvanceWidth(gid) & 0xffff) * 64.0 * scale;
                double rnd = (scaleFactor & 0xffff) / 2.0 + adv;
                int width = (int)((rnd / (scaleFactor & 0xffff) + 32.0) / 64.0);
                // The byte cast keeps only the low 8 bits of width plus delta.
                hdmx[ptr + gid] = (byte)(width + readDelta(bits));
            }
            // ptr already moved past the 2 header bytes, so this skips the glyph bytes and the
            // padding to reach the next record.
            ptr += lsbsOffset - 2;
        }

        // Every record must exactly fill its padded slot, or the layout math is inconsistent.
        if(ptr != hdmx.length)
            throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");

        return hdmx;
    }

    /**
     * Magnitude is the count of 1 bits before a 0. A nonzero magnitude is followed by a sign bit,
     * where 1 means positive and 0 means negative. Bits 1,1,0,0 give -2; a single 0 bit gives 0
     * with no sign bit.
     */
    private static byte readDelta(BitReader bits) {
        byte delta = 0;
        while(bits.readBit()) ++delta;
        if(delta != 0 && !bits.readBit())
            delta = (byte)(-1 * delta);
        return delta;
    }

    /**
     * Only the pixel size and maximum width are held, and equality compares just those two bytes.
     */
    private static class HdmxRecord extends CloneableBase {
        public static final int RECORD_HEADER_SIZE = 2; // Pixel size + max width

        public byte pixelSize;
        public byte maxWidth;

        public HdmxRecord() {
        }

        public void copyTo(HdmxRecord other) {
            other.pixelSize = this.pixelSize;
            other.maxWidth = this.maxWidth;
        }

        public HdmxRecord copy() {
            HdmxRecord other = new HdmxRecord();
            this.copyTo(other);
            return other;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean equalsFields(HdmxRecord other) {
            return other.pixelSize == this.pixelSize
                    && other.maxWidth == this.maxWidth;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ReferenceHelper.referenceEquals(null, obj))
                return false;
            if (ReferenceHelper.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof HdmxRecord))
                return false;
            return this.equalsFields((HdmxRecord)obj);
        }

        public static boolean valuesEqual(HdmxRecord mergedRecord, HdmxRecord record) {
            return mergedRecord.equals(record);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((HdmxRecord)obj);
        }
    }
}
