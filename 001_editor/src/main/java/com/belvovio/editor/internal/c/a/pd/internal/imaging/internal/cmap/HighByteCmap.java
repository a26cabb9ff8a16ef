package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetricsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;

/**
 * Provide codepoint to glyph index mapping for 8/16-bit character code mapping.
 */
public class HighByteCmap extends CharMap {
    private final int[] subHeaderKeys = new int[256];
    private SubHeader[] subHeaders;
    private int[] glyphIndexArray;
    private long glyphArrayOffset;

    /**
     * Initializes a new instance of the HighByteCmap class.
     *
     * @param platformId Platform identifier.
     * @param encodingId Encoding identifier.
     * @param formatTag  The format tag.
     */
    public HighByteCmap(int platformId, int encodingId, TrueTypeTable formatTag) {
        super(platformId, encodingId, formatTag);
    }

    /**
     * Reads the specified reader.
     *
     * @param reader The reader.
     */
    @Override
    public void read(EndianReader reader) {
        reader.readIntRaw();
        reader.readIntRaw();

        //read the sub header keys.
        AttributeMap unique = new AttributeMap();
        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = reader.readIntRaw();
            unique.put(subHeaderKeys[i], null);
        }

        subHeaders = (SubHeader[]) ArrayUtils.asArray(ArrayUtils.createArray(TypeHelper.typeOf(SubHeader.class),
                unique.size()));

        //Find the lowest value for array position and subtract it from the offset and read position to determine the max.
        glyphArrayOffset = reader.getSource().getLength() - 1;
        long maxOffset = 0;

        //Read in all the subheader blocks data except the array data.
        //The array data will be read below once we find the maximum positions for it.
        for (int i = 0; i < subHeaders.length; i++) {
            subHeaders[i] = new SubHeader();
            subHeaders[i].firstCode = reader.readIntRaw();
            subHeaders[i].entryCount = reader.readIntRaw();
            subHeaders[i].idDelta = reader.readShort();
            subHeaders[i].idRangeOffset = reader.readIntRaw();
            subHeaders[i].arrayPosition = reader.getSource().getPosition();

            long offset = reader.getSource().getPosition() + (subHeaders[i].idRangeOffset & 0xffffL);
            long end = reader.getSource().getPosition() + (subHeaders[i].idRangeOffset & 0xffffL)
                    + (subHeaders[i].entryCount & 0xffffL) * 2L;

            if (offset < glyphArrayOffset)
                glyphArrayOffset = offset;

            if (end > maxOffset)
                maxOffset = end;
        }

        // Read in the array values.
        glyphIndexArray = new int[(int) ((maxOffset - glyphArrayOffset) / 2L)];
        reader.getSource().seek(glyphArrayOffset, 0);
        for (long i = 0L; i < glyphIndexArray.length; i++) {
            glyphIndexArray[(int) i] = reader.readIntRaw();
        }

        super.read(reader);
    }

    /**
     * Gets the glyph index.
     *
     * @param charCode Character code.
     * @return GlyphIndex for the char code.
     */
    @Override
    public int getGlyphIndex(char charCode) {
        byte[] c = BitConverter2.getBytes((short) charCode);
        if (!isNotBig5())
            c = encodeChar(charCode);

        int subHeaderIndex = 0;
        int index = c[0] & 0xff;
        if (c.length > 1) {
            subHeaderIndex = subHeaderKeys[index] / 8;

            if (subHeaderIndex != 0)
                index = c[1] & 0xff;
        }

        SubHeader subHeader = subHeaders[subHeaderIndex];

        if (subHeader.firstCode <= index && index < (subHeader.firstCode + subHeader.entryCount & 0xffff)) {
            // The position in the loaded glyph index array is derived from the sub-header's
            // array position and range offset, relative to the start of the loaded array.
            // Each entry is 2 bytes.

            int glyphIndex = glyphIndexArray[(int) ((subHeader.arrayPosition + (subHeader.idRangeOffset & 0xffffL) -
                    glyphArrayOffset) / 2L + ((index & 0xff) - (subHeader.firstCode & 0xffffL)))] & 0xffff;
            if (--glyphIndex != 0)
                glyphIndex = (glyphIndex + (short) subHeader.idDelta) % 65536;

            return glyphIndex;
        }
        return 0;
    }

    /**
     * Builds Glyph map for the specified horizontal metrics.
     *
     * @param hmtx The horizontal metrics.
     * @return A new instance of the glyph map filled with
     * indices, advance widths, and a sidebearings for
     * every character present in the font file.
     */
    @Override
    public GlyphMap buildTable(HorizontalMetricsTable hmtx) {
        GlyphMap rv = new GlyphMap(((CmapTable) getData()).hasWindowsSymbolSubtable());

        char i = 0;
        do {
            int index = getGlyphIndex(i);
            if (index > 0) {
                HorizontalMetric metric = hmtx.get(index);
                Glyph g = new Glyph(i, index, metric.getAdvanceWidth(), metric.getLeftSideBearing());
                rv.addGlyph(g);

                if (g.getGlyphIndex() == 0)
                    rv.setDefaultGlyph(g);
            }

            if (i == 0xffff)
                break;

            ++i;
        } while (true);

        return rv;
    }

    private static class SubHeader extends CloneableBase {
        private int firstCode; //short
        private int entryCount; //short
        private short idDelta; //short
        private int idRangeOffset; //short
        private long arrayPosition;

        public SubHeader() {
        }

        public void copyInto(SubHeader value) {
            value.firstCode = firstCode;
            value.entryCount = entryCount;
            value.idDelta = idDelta;
            value.idRangeOffset = idRangeOffset;
            value.arrayPosition = arrayPosition;
        }

        public SubHeader duplicate() {
            SubHeader newInstance = new SubHeader();
            copyInto(newInstance);
            return newInstance;
        }

        private boolean equalsEntry(SubHeader value) {
            return value.firstCode == firstCode && value.entryCount == entryCount &&
                    (value.idDelta == idDelta) && value.idRangeOffset == idRangeOffset &&
                    value.arrayPosition == arrayPosition;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;

            if (!(obj instanceof SubHeader))
                return false;
            return equalsEntry((SubHeader) obj);
        }

        @Override
        public int hashCode() {
            return entryCount | firstCode | (idDelta ^ idRangeOffset) & (int) arrayPosition;
        }

        @Override
        public Object Clone() {
            return duplicate();
        }

        @Override
        public void CloneTo(Object value) {
            copyInto((SubHeader) value);
        }
    }

    static {
        TypeHelper.registerFactory(SubHeader.class, new ValueSource() {
            public SubHeader create() {
                return new SubHeader();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }
}
