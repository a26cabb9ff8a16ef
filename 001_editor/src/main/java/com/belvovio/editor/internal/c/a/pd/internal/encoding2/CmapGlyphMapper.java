package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapTable3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;

class CmapGlyphMapper extends GlyphMapper {

    public CmapGlyphMapper(EncodingBase encoding) {
        super(encoding);
    }

    /**
     * Indicates if the glyph mapper can be used.
     *
     * @return true.
     */

    public boolean isEnabled() {
        return true;
    }

    /**
     * Retrieves the glyph used to render the given character.
     *
     * @param code The byte code for the character.
     * @return The glyph used to render the given character.
     */
    @Override
    public GlyphKey getGlyph(int code) {

        long glyphIndex = 0;

        // Get the cmap ranges for this font.
        CmapTable3.CmapRange[] ranges = font.getTables().getCmap().getRanges();

        // If we have map ranges then we can map the character code.
        if (ranges.length != 0)
            glyphIndex = lookupGlyph(ranges, (char) code);

        return new LongValue(glyphIndex);

    }

    /**
     * Retrieves the index of the glyph used to render the given character.
     *
     * @param ranges The available unicode ranges in the font.
     * @param code   The byte code.
     * @return The glyph index, or 0 if no range maps the character.
     */

    private long lookupGlyph(CmapTable3.CmapRange[] ranges, char code) {
        long glyphIndex = 0;

        // For each unicode range in the encoding.
        for (CmapTable3.CmapRange range : ranges) {
            // Map the character.
            glyphIndex = font.getTables().getCmap().getSubtables(range.getPlatformId(), range.getEncodingId())[0].getGlyphIndex(code);

            // If we found the glyph then we are done.
            if (glyphIndex != 0)
                break;
        }

        // Return the glyph index.
        return glyphIndex;

    }
}
