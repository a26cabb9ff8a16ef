/*
 * Reads and queries a high-byte mapping subtable (format 2). A 256-entry key table picks, for each
 * first byte, a sub-header that describes a range of second bytes and where their glyph ids are
 * stored. read loads the keys, the sub-headers and one shared glyph id array covering every
 * sub-header's range. getGlyphIndex splits a character into one or two bytes, using encodeChar for
 * the non-Unicode platform/encoding pair. It then picks the sub-header and indexes the shared
 * array. Sub-header 0 serves single-byte codes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.ArrayList;

public class Format2Subtable extends CmapSubtable {
    private Format2Subtable.SubHeader[] subHeaders;
    /**
     * Each entry is a byte offset into the sub-header records; dividing it by 8, the size of one
     * record, gives the index. A value of 0 selects sub-header 0.
     */
    private int[] subHeaderKeys = new int[256];
    private int[] glyphIds;
    private long firstOffset;

    Format2Subtable(int platformId, int encodingId, CmapTable table) {
        super((platformId), (encodingId), table);
    }

    @Override
    void read(BigEndianReader reader) {
        // two header fields are read and ignored
        reader.readUInt16();
        reader.readUInt16();
        // The dictionary acts only as a set: the number of distinct key values becomes the number
        // of sub-headers to read. For example, keys drawn from {0, 8, 16} give three.
        Dictionary<Integer, Integer> subHeaderSet = new Dictionary();

        for (int i = 0; i < 256; ++i) {
            this.subHeaderKeys[i] = reader.readUInt16() & '\uffff';
            subHeaderSet.set_Item(Integer.valueOf(this.subHeaderKeys[i]), Integer.valueOf(0));
        }

        subHeaders = new Format2Subtable.SubHeader[subHeaderSet.size()];
        // firstOffset starts at the last stream position and shrinks to the smallest start of any
        // sub-header's glyph range. lastOffset grows to the largest range end. The span between
        // the two, read as 16-bit values, becomes glyphIds.
        this.firstOffset = reader.getLength() - 1L;
        long lastOffset = 0L;

        for (int glyphIdCount = 0; glyphIdCount < subHeaders.length; ++glyphIdCount) {
            this.subHeaders[glyphIdCount] = new Format2Subtable.SubHeader();
            this.subHeaders[glyphIdCount].firstCode = reader.readUInt16();
            this.subHeaders[glyphIdCount].entryCount = reader.readUInt16();
            this.subHeaders[glyphIdCount].idDelta = reader.readShort();
            this.subHeaders[glyphIdCount].idRangeOffset = reader.readUInt16();
            // glyphIdOffset is the stream position just after the idRangeOffset field, which is
            // the point idRangeOffset counts from. For example, position 530 with idRangeOffset 10
            // and entryCount 3 covers bytes 540..546.
            this.subHeaders[glyphIdCount].glyphIdOffset = reader.getPosition();
            long start = reader.getPosition() + (long) (this.subHeaders[glyphIdCount].idRangeOffset & '\uffff');
            long end = reader.getPosition() + (long) (this.subHeaders[glyphIdCount].idRangeOffset & '\uffff') + (long) (this.subHeaders[glyphIdCount].entryCount & '\uffff') * 2L;
            if (start < this.firstOffset) {
                this.firstOffset = start;
            }

            if (end > lastOffset) {
                lastOffset = end;
            }
        }

        // The length is counted in 16-bit entries, so firstOffset 540 and lastOffset 600 give 30
        // ids, read starting at position 540.
        this.glyphIds = new int[(int) ((lastOffset - this.firstOffset) / 2L)];
        reader.setPosition(this.firstOffset);

        for (long i = 0L; i < (long) this.glyphIds.length; ++i) {
            this.glyphIds[(int) i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public long getGlyphIndex(long ch) {
        // By default the two bytes come straight from the 16-bit value. Only for the pair that
        // isUnicode rejects is the char re-encoded, which may produce a single byte.
        byte[] chars = ByteConverter2.getBytesFromInt16((short) ((int) ch));
        if (!this.isUnicode()) {
            chars = this.encodeChar((char) ((int) ch));
        }

        byte firstByte = chars[0];
        int subHeaderIndex = 0;
        byte secondByte;
        // With two bytes, the first byte's key picks the sub-header, and if that is sub-header 0
        // the first byte itself is looked up as a single-byte code. A single byte always uses
        // sub-header 0.
        if (chars.length > 1) {
            subHeaderIndex = this.subHeaderKeys[firstByte & 255] / 8;
            if (subHeaderIndex == 0) {
                secondByte = firstByte;
            } else {
                secondByte = chars[1];
            }
        } else {
            secondByte = firstByte;
        }

        Format2Subtable.SubHeader h = this.subHeaders[subHeaderIndex].copy();
        // The byte must lie in firstCode..firstCode+entryCount-1, otherwise the result is glyph 0.
        // For example, firstCode 0x40 with 0x3F entries accepts 0x40..0x7E.
        if ((h.firstCode & '\uffff') > (secondByte & 255) || (secondByte & 255) >= (h.firstCode & '\uffff') + (h.entryCount & '\uffff')) {
            return 0L;
        } else {
            // The index turns the sub-header's absolute range start into an offset from
            // firstOffset in 16-bit units, then adds the byte's distance from firstCode.
            int glyphIndex = this.glyphIds[(int) ((h.glyphIdOffset + (long) (h.idRangeOffset & '\uffff') - this.firstOffset) / 2L + (long) ((secondByte & 255) - (h.firstCode & '\uffff')))] & '\uffff';
            if (--glyphIndex != 0) {
                glyphIndex = (glyphIndex + h.idDelta) % 65536;
            }

            return (long) glyphIndex;
        }
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList codePoints = new ArrayList();
        byte[] chars = new byte[2];

        for (int firstByte = 0; firstByte <= 255; ++firstByte) {
            // A first byte whose key is 0 is a single-byte code, and it is listed when the glyph
            // id at that array position is non-zero.
            if (this.subHeaderKeys[firstByte] == 0) {
                if (this.glyphIds[firstByte] != 0) {
                    codePoints.add(Long.valueOf((long) firstByte));
                }
            } else {
                int subHeaderIndex = this.subHeaderKeys[firstByte] / 8;

                for (long secondByte = (long) this.subHeaders[subHeaderIndex].firstCode; secondByte < (long) (this.subHeaders[subHeaderIndex].firstCode + this.subHeaders[subHeaderIndex].entryCount); ++secondByte) {
                    chars[0] = (byte) firstByte;
                    chars[1] = (byte) ((int) (secondByte & 4294967295L));
                }
            }
        }

        return codePoints;
    }

    /**
     * Holds one parsed sub-header record plus the absolute stream position that its idRangeOffset
     * is measured from. Copying, cloning and equality all work field by field over the same five
     * fields.
     */
    private static class SubHeader extends CloneableBase {
        public SubHeader() {
        }

        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset;
        public long glyphIdOffset;

        public void copyTo(SubHeader target) {
            /**
             * Copies instance data of the current object to the target one.
             */

            target.firstCode = this.firstCode;
            target.entryCount = this.entryCount;
            target.idDelta = this.idDelta;
            target.idRangeOffset = this.idRangeOffset;
            target.glyphIdOffset = this.glyphIdOffset;
        }

        public SubHeader copy() {
            /// <summary>
            /// Creates a new instance of the current object.
            /// </summary>
            SubHeader ret = new SubHeader();
            this.copyTo(ret);
            return ret;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean equalFields(SubHeader y) {
            /**
             * Sequentially compares each field of the objects.
             */

            if (y.firstCode == this.firstCode && y.entryCount == this.entryCount && y.idDelta == this.idDelta && y.idRangeOffset == this.idRangeOffset && y.glyphIdOffset == this.glyphIdOffset) {
                return true;
            }

            return false;
        }

        @Override
        public boolean equals(Object obj) {
            /**
             * Returns a value indicating whether this instance is equal to a specified object.
             */

            assert obj != null;

            if (ReferenceHelper.referenceEquals(null, obj)) {
                return false;
            }

            if (ReferenceHelper.referenceEquals(this, obj)) {
                return true;
            }

            if ((obj instanceof SubHeader)) {
                return this.equalFields((SubHeader) obj);
            }

            return false;
        }

        public static boolean areEqual(SubHeader x, SubHeader y) {
            /// <summary>
            /// Returns a value indicating whether the specified instances are equal.
            /// </summary>

            return x.equals(y);
        }

        /**
         * Clone and CloneTo override the CloneableBase members and, like clone, go through copy
         * and copyTo.
         */
        @Override
        public Object Clone() {
            return (Object) this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((SubHeader) obj);
        }
    }
}
