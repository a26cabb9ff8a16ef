/*
 * Character map made of code-point ranges, each mapped linearly onto glyph indices; read loads the
 * ranges from font data and lookup resolves one code point against them.
 */
package com.belvovio.editor.internal.opentype;

import java.util.ArrayList;

public class RangeTable extends CharMapping
{
    private Range[] ranges;
    
    public RangeTable(final int platformId, final int encodingId, final ObjectStore cmapInfo) {
        super(platformId, encodingId, cmapInfo);
    }
    
    /**
     * After the two skipped values, reads a 32-bit count and then that many start, end and delta
     * triples, each an unsigned 32-bit value. The base read runs only after the ranges are stored.
     */
    @Override
    public void read(final FontDataReader reader) {
        // two header values that are not needed here
        reader.readUInt32();
        reader.readUInt32();
        final long count = reader.readUInt32();
        final ArrayList<Range> readRanges = new ArrayList<Range>();
        for (long i = 0; i < (count & 0xFFFFFFFFL); ++i) {
            final Range range = new Range();
            range.start = reader.readUInt32();
            range.end = reader.readUInt32();
            range.delta = reader.readUInt32();
            readRanges.add(range);
        }
        this.ranges = readRanges.toArray(new Range[0]);
        super.read(reader);
    }
    
    @Override
    public int lookup(final int codePoint) {
        for (int i = 0; i < this.ranges.length; ++i) {
            if (codePoint >= (this.ranges[i].start & 0xFFFFFFFFL) && codePoint <= (this.ranges[i].end & 0xFFFFFFFFL)) {
                return (int)(((this.ranges[i].delta & 0xFFFFFFFFL) + codePoint & 0xFFFFFFFFL) - (this.ranges[i].start & 0xFFFFFFFFL));
            }
            if (codePoint < (this.ranges[i].end & 0xFFFFFFFFL) && codePoint < (this.ranges[i].start & 0xFFFFFFFFL)) {
                break;
            }
        }
        return 0;
    }
    
    private static class Range
    {
        public long start;
        public long end;
        public long delta;
    }
}
