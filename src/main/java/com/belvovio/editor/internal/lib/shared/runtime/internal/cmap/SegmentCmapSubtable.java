/*
 * Maps characters to glyph ids for a subtable that picks a subheader from the first byte of the
 * character and looks up the second byte in that subheader's range. readFrom reads the 256 key
 * slots and one subheader per distinct key value. It then reads one shared glyph id array that
 * covers every subheader's range, positioned at the lowest range start. getGlyphIndex encodes the
 * character to bytes, using Big5 when isNotBig5 is false, then selects a subheader and indexes the
 * shared array. buildGlyphTable runs that lookup for every char value.
 */
package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SegmentCmapSubtable extends CmapSubtable {
    /**
     * Indexed by first byte; each value is a subheader index times 8, and index 0 selects the
     * subheader for single-byte characters.
     */
    private final int[] subHeaderKeys = new int[256];
    private SubHeader[] subHeaders;
    private int[] glyphIdArray;
    /**
     * Stream position where glyphIdArray starts; every subheader range position is made relative
     * to it.
     */
    private long minOffset;
    static {
        TypeHelper.registerFactory(SegmentCmapSubtable.SubHeader.class, new ValueSource() {
            public SubHeader create() {
                return new SubHeader();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }

    public SegmentCmapSubtable(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readFrom(StreamReader2 reader) {
        reader.readUInt();
        reader.readUInt();
        // Only the keys matter in the hashtable; its size gives the number of distinct subheaders,
        // so repeated key values share one subheader.
        final Hashtable2 distinctKeys = new Hashtable2();
        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = reader.readUInt();
            distinctKeys.set(subHeaderKeys[i], null);

        }
        subHeaders = new SegmentCmapSubtable.SubHeader[distinctKeys.size()];

        // Starts at the last byte of the stream so that any real range start replaces it.
        minOffset = reader.getStream().getLength() - 1;
        long maxOffset = 0;
        for (int i = 0; i < subHeaders.length; i++) {
            subHeaders[i] = new SegmentCmapSubtable.SubHeader();
            subHeaders[i].first = reader.readUInt();
            subHeaders[i].count = reader.readUInt();
            subHeaders[i].idDelta = reader.readShort();
            subHeaders[i].idRangeOffset = reader.readUInt();
            // Recorded after idRangeOffset is read, because the offset counts from this position.
            subHeaders[i].rangeOffsetPosition = reader.getStream().getPosition();
            // Example: a position of 530 with idRangeOffset 10 and count 4 gives a range from byte
            // 540 to byte 548.
            long offset = reader.getStream().getPosition() + (subHeaders[i].idRangeOffset & 0xFFFF);
            long end = reader.getStream().getPosition() + (subHeaders[i].idRangeOffset & 0xFFFF) +
                    (subHeaders[i].count & 0xFFFF) * 2;
            if (offset < minOffset) {
                minOffset = offset;
            }

            if (end > maxOffset) {
                maxOffset = end;
            }
        }

        // One entry per two bytes between the lowest start and the highest end, so overlapping
        // ranges share entries.
        glyphIdArray = new int[(int) ((maxOffset - minOffset) / 2)];
        reader.getStream().seek(minOffset, 0);
        for (long i = 0; i < glyphIdArray.length; i++) {
            glyphIdArray[(int) i] = reader.readUInt();
        }

        // super.readFrom receives the reader positioned at the highest range end.
        super.readFrom(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        byte[] bytes = ByteConverter2.getBytesFromInt16((short) charCode);
        if (!isNotBig5())
            bytes = encodeChar(charCode); // Big5 subtables are looked up by the Big5-encoded bytes

        int firstByte = bytes[0] & 0xFF;
        int subHeaderIndex;
        int charByte;
        if (bytes.length > 1) {
            // Example: a key of 16 selects subheaders[2].
            subHeaderIndex = subHeaderKeys[firstByte] / 8;
            // Subheader 0 marks a first byte that is a whole character, so that byte itself is
            // looked up.
            if (subHeaderIndex == 0)
                charByte = firstByte;
            else
                charByte = bytes[1] & 0xFF;
        } else {
            subHeaderIndex = 0;
            charByte = firstByte;
        }

        SegmentCmapSubtable.SubHeader subHeader = subHeaders[subHeaderIndex];
        if (subHeader.first <= charByte && charByte < (subHeader.first + subHeader.count & 0xFFFF)) {
            // Byte distance from the start of glyphIdArray to this subheader's range.
            long glyphIndexPos = subHeader.rangeOffsetPosition + (subHeader.idRangeOffset & 0xFFFF) - minOffset;
            int index = ((charByte & 0xFF) - (subHeader.first & 0xFFFF));
            // Halving turns the byte distance into an element index. Example: rangeOffsetPosition
            // 530, idRangeOffset 10 and minOffset 520 give 20 bytes, which is element 10; charByte
            // 0x45 with first 0x40 adds 5, so glyphIdArray[15] is read.
            int id = this.glyphIdArray[(int) (index + glyphIndexPos / 2)] & 0xFFFF;
            if (--id != 0)
                id = (id + subHeader.idDelta) % 65536;

            return id;
        }

        return 0;
    }

    @Override
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        GlyphTable result = new GlyphTable(((CmapTable) getTable()).hasSymbolSubtable());
        // A char never exceeds 65535, so the loop has no condition and stops after handling 65535;
        // a test of i <= 65535 would wrap back to 0 and never end.
        for (char i = 0; true; i++) {
            int glyphIndex = getGlyphIndex(i);
            if (glyphIndex > 0) {
                HorizontalMetric hMetric = metrics.getMetric(glyphIndex);
                Glyph2 glyph = new Glyph2(i, glyphIndex,
                        hMetric.getAdvanceWidth(), hMetric.getLeftSideBearing());
                result.addGlyph(glyph);
                if (glyph.getCharCode() == 0) {
                    result.setDefaultGlyph(glyph);
                }
            }
            if (i >= 65535) {
                break;
            }
        }

        return result;
    }

    private static class SubHeader extends CloneableBase {
        private int first;
        private int count;
        /**
         * Signed, unlike the other fields, which are masked to 16 bits where they are used.
         */
        private short idDelta;
        private int idRangeOffset;
        /**
         * Stream position just after idRangeOffset was read; idRangeOffset counts from here.
         */
        private long rangeOffsetPosition;

        public SubHeader() {

        }

        public void copyTo(SegmentCmapSubtable.SubHeader obj) {
            obj.first = this.first;
            obj.count = this.count;
            obj.idDelta = this.idDelta;
            obj.idRangeOffset = this.idRangeOffset;
            obj.rangeOffsetPosition = this.rangeOffsetPosition;
        }

        public SubHeader duplicate() {
            SubHeader obj = new SubHeader();
            this.copyTo(obj);
            return obj;
        }

        private boolean valueEquals(SegmentCmapSubtable.SubHeader other) {
            return other.first == this.first && other.count == this.count && other.idDelta == this.idDelta &&
                    other.idRangeOffset == this.idRangeOffset && other.rangeOffsetPosition == this.rangeOffsetPosition;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof SegmentCmapSubtable.SubHeader)) {
                return false;
            } else {
                return (this.valueEquals((SegmentCmapSubtable.SubHeader) other));
            }
        }

        @Override
        public int hashCode() {
            // Built only from the fields that valueEquals compares, so equal subheaders hash
            // alike.
            return this.first | this.count | (this.idDelta ^ this.idRangeOffset) & (int) this.rangeOffsetPosition;
        }

        @Override
        public Object Clone() {
            return duplicate();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((SegmentCmapSubtable.SubHeader) obj);
        }
    }
}
