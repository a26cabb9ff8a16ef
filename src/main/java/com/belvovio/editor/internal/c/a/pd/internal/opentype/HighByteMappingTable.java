/*
 * Maps one- and two-byte character codes to glyph ids. The first byte of a code selects a
 * subheader, and the subheader gives a range of second bytes along with a slice of a shared glyph
 * index array. The read method takes 256 subheader keys, one per high byte. It then reads one
 * subheader for each distinct key and loads the single span of glyph indexes that all subheaders
 * reach. The getGlyphIndex method uses those arrays to turn a code into a glyph id, with a
 * separate encoding step when isNotBig5 returns false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class HighByteMappingTable extends CmapSubtable {
    private SubHeader[] subHeaders;
    private int[] highByteToSubHeader = new int[256];// index = high byte, value = 8 * index in subHeaders array
    private int[] glyphIndexArray;
    /**
     * Stream position of the lowest glyph index any subheader refers to; glyph lookups subtract it
     * to index glyphIndexArray.
     */
    private long firstOffset;

    HighByteMappingTable(int pid, int eid, CmapTable3 cmap) {
        super(pid, eid, cmap);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        // skip two header fields
        binaryReader.readUnsignedShortValue();
        binaryReader.readUnsignedShortValue();

        // The dictionary is used only to count distinct keys, because repeated keys share one
        // subheader.
        Dictionary2<Integer, Integer> marks = new Dictionary2<Integer, Integer>();

        for (int i = 0; i < 256; ++i) {
            highByteToSubHeader[i] = (binaryReader.readUnsignedShortValue() & 0xFFFF);
            // Each key is a byte offset into the subheaders, which are 8 bytes each, so a key of
            // 16 later selects subHeaders[2].
            marks.set_Item(highByteToSubHeader[i], 0);
        }

        int subHeaderCount = marks.size();

        subHeaders = new SubHeader[subHeaderCount];

        // Starting at the stream's last byte lets the first subheader's range start replace it.
        firstOffset = binaryReader.getLength() - 1;
        long lastOffset = 0;

        for (int i = 0; i < subHeaders.length; ++i) {
            subHeaders[i] = new SubHeader();

            subHeaders[i].firstCode = binaryReader.readUnsignedShortValue();
            subHeaders[i].entryCount = binaryReader.readUnsignedShortValue();
            subHeaders[i].idDelta = binaryReader.readShortValue();
            subHeaders[i].idRangeOffset = binaryReader.readUnsignedShortValue();

            // The glyph range of a subheader is measured from the position just after its
            // idRangeOffset field.
            subHeaders[i].glyphOffset = binaryReader.getPosition();
            long first = (binaryReader.getPosition() + (subHeaders[i].idRangeOffset & 0xFFFF));
            long len = (binaryReader.getPosition() + (subHeaders[i].idRangeOffset & 0xFFFF) +
                    2 * (subHeaders[i].entryCount & 0xFFFF));

            // Across all subheaders, firstOffset ends as the lowest range start and lastOffset as
            // the highest range end, where end is start plus 2 bytes per entry.
            if (first < firstOffset) {
                firstOffset = first;
            }
            if (len > lastOffset) {
                lastOffset = len;
            }
        }

        // The span is read as 16-bit values; a span from 600 to 640 holds 20 glyph indexes.
        glyphIndexArray = new int[(int)((lastOffset - firstOffset) / 2)];
        binaryReader.seek(firstOffset);

        for (long i = 0; i < glyphIndexArray.length; ++i) {
            glyphIndexArray[(int)i] = binaryReader.readUnsignedShortValue();
        }

        super.read(binaryReader);
    }

    @Override
    public long getGlyphIndex(long charCode) {
        byte[] bytes = BitConverter2.getBytes(((short)charCode));

        if (!isNotBig5()) {
            // When isNotBig5 returns false, the code goes through encodeChar instead of being
            // split into its raw short bytes.
            bytes = encodeChar((char)charCode);
        }

        int pos;
        byte low = bytes[0];

        if (bytes.length > 1) {
            // The first byte picks a subheader by dividing its key by 8, the subheader size in
            // bytes.
            pos = highByteToSubHeader[bytes[0] & 0xFF] / 8;

            // Subheader 0 treats the code as a single byte, so the first byte itself is matched
            // against its range.
            if (pos == 0) {
                low = bytes[0];
            } else {
                low = bytes[1];
            }
        } else {
            pos = 0;
            low = bytes[0];
        }

        SubHeader subHeader = subHeaders[pos].copy();

        // The byte must lie in the range from firstCode to firstCode plus entryCount, exclusive;
        // otherwise the code maps to glyph 0.
        if ((subHeader.firstCode & 0xFFFF) <= (low & 0xFF) &&
                (low & 0xFF) < (subHeader.firstCode & 0xFFFF) + (subHeader.entryCount & 0xFFFF)) {
            // For glyphOffset 520, idRangeOffset 100 and firstOffset 600, the slice starts at (620
            // - 600) / 2 = 10; a byte of 0x45 with firstCode 0x40 reads element 15.
            int index = glyphIndexArray[(int)((subHeader.glyphOffset + (subHeader.idRangeOffset & 0xFFFF) - firstOffset) / 2 + ((low & 0xFF) - (subHeader.firstCode & 0xFFFF)))] & 0xFFFF;

            if (--index != 0) {
                // add idDelta, wrapping at 65536
                index = (index + subHeader.idDelta) % 65536;
            }

            return index;
        }

        return 0;
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList<Long> codes = new ArrayList<Long>();
        byte[] array = new byte[2];

        int pos;
        for (int i = 0; i <= 255; ++i) {
            // High bytes whose key is 0 are listed as single-byte codes when their glyphIndexArray
            // entry is nonzero.
            if (highByteToSubHeader[i] == 0) {
                if (glyphIndexArray[i] != 0) {
                    codes.add((long)i);
                }
            } else {
                pos = highByteToSubHeader[i] / 8;
                long c = subHeaders[pos].firstCode;
                while (c < subHeaders[pos].firstCode + subHeaders[pos].entryCount) {
                    array[0] = (byte)i;
                    array[1] = (byte)(c & 0xFFFFFFFFL);
                    ++c;
                }
            }
        }

        return codes;
    }

    /**
     * One subheader record: the range of second bytes it covers, the delta added to found glyph
     * ids, and where its glyph slice starts.
     */
    private static class SubHeader extends GenericWrapper {
        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset;
        public long glyphOffset;

        public SubHeader() {}

        public void copyTo(SubHeader target) {
            target.firstCode = firstCode;
            target.entryCount = entryCount;
            target.idDelta = idDelta;
            target.idRangeOffset = idRangeOffset;
            target.glyphOffset = glyphOffset;
        }

        public SubHeader copy() {
            SubHeader instance = new SubHeader();
            copyTo(instance);
            return instance;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameValues(SubHeader other) {
            return (
                    this.firstCode == other.firstCode &&
                            this.entryCount == other.entryCount &&
                            this.idDelta == other.idDelta &&
                            this.idRangeOffset == other.idRangeOffset &&
                            this.glyphOffset == other.glyphOffset);
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (RuntimeTypes.referenceEquals(null, obj)) {
                return false;
            }
            if (RuntimeTypes.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof SubHeader)) {
                return false;
            }

            return sameValues((SubHeader)obj);
        }

        public static boolean areEqual(SubHeader target1, SubHeader target2) {
            return target1.equals(target2);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object intoObject) {
            this.copyTo((SubHeader)intoObject);
        }
    }

}
