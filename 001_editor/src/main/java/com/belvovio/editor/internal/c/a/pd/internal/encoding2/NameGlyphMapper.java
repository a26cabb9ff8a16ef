package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;

/**
 * Maps character codes to glyphs by way of their glyph names.
 */
public class NameGlyphMapper extends GlyphMapper {

    private BaseEncoding nameEncoding = FontCache.getFontByCode(5);

    /**
     * Constructs a new {@link NameGlyphMapper} object.
     *
     * @param encoding The encoding for which to construct the glyph mapper.
     */
    public NameGlyphMapper(EncodingBase encoding) {
        super(encoding);
    }

    /**
     * Retrieves the glyph used to render the given character.
     *
     * @param code The byte code for the character.
     * @return The glyph used to render the given character.
     */
    @Override
    public GlyphKey getGlyph(int code) {

        // Get the glyph name from the Encoding.
        boolean glyphLoaded = false;
        String glyphName = encoding.getFontEncoding().getName(code);
        long glyphIndex = 0;


        int nameCode = nameEncoding.getCode(glyphName);
        if (nameCode != 0) {
            CmapSubtable[] cmap = font.getTables().getCmap().getSubtables(1, 0);
            if (cmap.length > 0) {
                glyphIndex = cmap[0].getGlyphIndex((char) nameCode);
                glyphLoaded = true;
            }
        }

        if (!glyphLoaded) {
            // If the glyph was not found in the cmap table, then look the name up in the post table.
            if (font.getTables().getPost() != null) {
                glyphIndex = font.getTables().getPost().getGlyphIndex(glyphName);
            }
        }
        // Return the Glyph object for this character.
        return new LongValue(glyphIndex);

    }
}
