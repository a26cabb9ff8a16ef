/*
 * Reads and queries a mixed 16/32-bit subtable (format 8). The stream holds an 8192-byte flag
 * block followed by groups, each mapping a code range to consecutive glyphs. read stores both
 * parts, and getGlyphIndex consults only the groups.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public class Format8Subtable extends CmapSubtable {
    private byte[] is32Flags;
    private Format8Subtable.ByteRange[] ranges;

    Format8Subtable(CmapTable table) {
        super((3), (1), table);
    }

    Format8Subtable(int platformId, int encodingId, CmapTable table) {
        super((platformId), (encodingId), table);
    }

    @Override
    void read(BigEndianReader reader) {
        // The first two 32-bit fields are read and discarded.
        reader.readUInt32();
        reader.readUInt32();
        this.is32Flags = new byte[8192];                    //256 * 32 == 8192
        for (int i = 0; i < this.is32Flags.length; i++)
            this.is32Flags[i] = reader.readByteStrict ();

        long count = reader.readUInt32() & 0xFFFFFFFFL;
        long remaining = reader.getLength() - reader.getPosition();
        // This is the same 12-bytes-per-group check as format 12: a count the remaining bytes
        // cannot hold is rejected before allocation.
        if (count > remaining / 12L) {
            throw new IllegalArgumentException("Invalid cmap subtable group count");
        }
        this.ranges = new Format8Subtable.ByteRange[(int) (count & 0xFFFFFFFFL)];

        for (int i = 0; i < (count & 0xFFFFFFFFL); i++) {
            this.ranges[i] = new Format8Subtable.ByteRange();
            this.ranges[i].startCode = reader.readUInt32();
            this.ranges[i].endCode = reader.readUInt32();
            this.ranges[i].startGlyph = reader.readUInt32();
        }


        super.read(reader);
    }

    @Override
    public long getGlyphIndex(long ch) {
        // Returns startGlyph plus the offset into the first matching range, or 0 if none matches.
        // For example, range 0x10000..0x1000F from glyph 200 maps 0x10005 to 205.
        long glyphIndex = 0;
        for (int i = 0; i < this.ranges.length; i++) {
            if ((ch >= (this.ranges[i].startCode & 0xFFFFFFFFL)) &&
                    (ch <= (this.ranges[i].endCode & 0xFFFFFFFFL))) {
                glyphIndex = (this.ranges[i].startGlyph & 0xFFFFFFFFL) + ch - (this.ranges[i].startCode & 0xFFFFFFFFL);
                break;
            }
            // Stopping early assumes ascending ranges: once ch is below a range's start, no later
            // range can hold it.
            if ((ch < (this.ranges[i].endCode & 0xFFFFFFFFL)) && (ch < (this.ranges[i].startCode & 0xFFFFFFFFL)))
                break;
        }
        return glyphIndex;
    }

    private static class ByteRange {
        public long startCode;
        public long endCode;
        public long startGlyph;
    }
}
