/*
 * Converts between character codes and glyph indices for one TrueType font. It prefers the font's
 * preferred cmap subtable and falls back to glyph names from the post table. Glyphs travel as
 * LongObject values: decodeChar goes from glyph to character, findGlyph and getGlyph go from
 * character to glyph, and setGlyphIndex adds a new mapping to the cmap. The reverse map used by
 * decodeChar is built once on first use and then kept.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphMapper  implements FontMetrics2{
    private TrueTypeFont2 font;
    private char[] charMap = null;

    GlyphMapper(TrueTypeFont2 font)
    {
        this.font = font;
    }

    @Override
    public long decodeChar(CoverageTable glyph) {
        // Only LongObject glyphs can be decoded; any other glyph type yields 0.
        LongObject longg = TypeHelper.<LongObject>as(glyph, LongObject.class);
        if (longg != null)
        {
            CmapSubtable cmapSubtable = font.getFontProgram().getCmap().getPreferredSubtable();
            // without a usable cmap subtable the glyph names of the post table are used
            if (cmapSubtable == null || ((cmapSubtable.getPlatformId() & 0xFFFF) == 3 && (cmapSubtable.getEncodingId() & 0xFFFF) == 0))
            {
                if(font.getFontProgram().getPost() != null)
                {
                    String name = font.getFontProgram().getPost().getGlyphName(longg.getValue());
                    // The .notdef name, or a font without a post table, yields 0.
                    if(!".notdef".equals(name)) {
                        return (char) (int) GlyphNames.getInstance().getCodeByName(name);
                    }
                }
                return 0;
            }
            if (charMap == null)
            {
                // Built once and cached, with its length taken from the head table's unitsPerEm
                // read as unsigned. If several code points map to one glyph, the last one reported
                // by getCodePoints wins.
                charMap = new char[(int) (font.getFontProgram().getHead().getUnitsPerEm() & 0xffff)];
                for (final long codePoint : cmapSubtable.getCodePoints()) {
                    long glyphIndex = cmapSubtable.getGlyphIndex(TypeHelper.castToChar(codePoint,10));
                    if (glyphIndex != 0) {
                        charMap[(int) glyphIndex] = TypeHelper.castToChar(codePoint,10);
                    }
                }
            }
            // Glyph values outside that length yield 0.
            if (longg.getValue() >= 0 && longg.getValue() < (font.getFontProgram().getHead().getUnitsPerEm() & 0xffff))
                return charMap[(int)longg.getValue()];
        }
        return 0;
    }

    @Override
    public void setGlyphIndex(long glyphIndex, long charCode) {
        font.getFontProgram().getCmap().addMapping(charCode, glyphIndex);
    }

    @Override
    public CoverageTable getGlyph(long charCode) {
        return findGlyph(charCode);
    }

    @Override
    public CoverageTable findGlyph(long charCode) {
        CmapSubtable cmapSubtable = null;
        if (font.getFontProgram().getCmap() != null)
        {
            cmapSubtable = font.getFontProgram().getCmap().getPreferredSubtable();
        }

        long glyph = 0;
        // With a cmap subtable the result is always a LongObject, even when the index is 0.
        if (cmapSubtable != null)
        {
            long glyphIndex = lookupGlyph(cmapSubtable, charCode);
            return new LongObject(glyphIndex);
        }
        if (font.getFontProgram().getPost() != null)
        {
            final String name = GlyphNames.getInstance().getNameByCode(charCode);
            long glyphIndex = font.getFontProgram().getPost().getGlyphIndexByName(name);
            // The post fallback counts only a nonzero index as found.
            if (glyphIndex != 0)
                return new LongObject(glyphIndex);
        }
        // Only a font missing both cmap and post throws; otherwise an unresolved code yields null.
        if (font.getFontProgram().getCmap() == null && font.getFontProgram().getPost() == null)
            throw new TableMissingException("Font doesn't include tables to decode text");
        return null;
    }

    @Override
    public CoverageTable getVariantGlyph(Glyph2 glyph, long character) {
        LongObject variant = null;
        VariantSelector selector = TypeHelper.<VariantSelector>as(glyph, VariantSelector.class);
        // Only a VariantSelector glyph is resolved, through the first cmap subtable for its
        // platform and encoding; anything else yields null.
        if (selector != null)
        {
            CmapSubtable[] cmapSubtables = font.getFontProgram().getCmap().getSubtables(selector.getPlatformId(), selector.getEncodingId());
            variant = new LongObject(cmapSubtables[0].getGlyphIndex(character));
        }
        return variant;
    }

    /**
     * Looks up charCode and zeroes any index at or beyond the font's maximum glyph count. For
     * codes below 0x100 that map to glyph 0 it retries at 0xF000 plus the code, so 0x41 is retried
     * as 0xF041.
     */
    private long lookupGlyph(CmapSubtable cmapSubtable, long charCode) {
        long glyphIndex = cmapSubtable.getGlyphIndex(charCode);

        if (glyphIndex < font.getMaxGlyphCount())
        {
            // retry in the U+F000..U+F0FF range
            if (glyphIndex == 0 && charCode < 0x100)
                glyphIndex = cmapSubtable.getGlyphIndex((char)(0xF000 + (int)charCode));
        }
        else
            glyphIndex = 0;
        return glyphIndex;
    }
}
