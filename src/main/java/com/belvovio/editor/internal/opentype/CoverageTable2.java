/*
 * Loads a coverage table in either of two formats and answers whether a glyph is covered and at
 * which coverage index. Both constructors register one loader per format, and each loader fills
 * the base table's glyph-to-index map through addGlyph. The query methods then read that map.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Coverage table for GSUB, GPOS subtables
 */
public class CoverageTable2 extends GlyphTable {
    public final boolean containsGlyph(ValueObject glyphIndex) {
        return glyphIndexes.containsKey(glyphIndex);
    }

    public final int indexOf(ValueObject glyph) {
        return getGlyphIndex(glyph);
    }

    /**
     * Counts the keys in the glyph map, that is, the distinct covered glyphs.
     */
    public final int size16() {
        return glyphIndexes.getKeys().size();
    }

    public CoverageTable2(long offset, long length) {
        super(offset, length, "Coverage");
        registerFormats();
    }

    public CoverageTable2(long offset) {
        super(offset, "Coverage");
        registerFormats();
    }

    private void registerFormats() {
        setFormat1Data(new FormatOneData() {
            @Override
            public String getDelegateId() {
                return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFCoverageTable.LoadFormat1(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
            }

            @Override
            public void load(FontDataReader r) {
                readFormat1(r);
            }
        });
        setFormat2Data(new FormatTwoData() {
            @Override
            public String getDelegateId() {
                return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFCoverageTable.LoadFormat2(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
            }

            @Override
            public void load(FontDataReader r) {
                readFormat2(r);
            }
        });
    }

    private void readFormat1(FontDataReader reader) {
        int glyphCount = ((int) reader.readUInt16()) & 0xffff;
        for (int i = 0; i < glyphCount; ++i) {
            int id = reader.readUInt16();
            // Format 1 lists glyph ids in order, so each glyph's coverage index is its position in
            // the list.
            addGlyph(new SmallInt(((int) id) & 0xffff), i);
        }
    }

    private void readFormat2(FontDataReader reader) {
        int rangesCount = ((int) reader.readUInt16()) & 0xffff;
        for (int i = 0; i < rangesCount; ++i) {
            int firstCode = ((int) reader.readUInt16()) & 0xffff;
            int lastCode = ((int) reader.readUInt16()) & 0xffff;
            int coverIndex = ((int) reader.readUInt16()) & 0xffff;
            // Each range covers firstCode through lastCode inclusive, numbered from coverIndex.
            // For example, range 5 to 7 with coverIndex 10 maps glyphs 5, 6 and 7 to 10, 11 and
            // 12. A range whose lastCode is below firstCode adds nothing.
            for (int code = firstCode; code < lastCode + 1; ++code) {
                addGlyph(new SmallInt(code), coverIndex + code - firstCode);
            }
        }
    }
}
