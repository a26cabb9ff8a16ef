package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CompositeFontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

/**
 * Subsetter variant that only checks whether a glyph is empty or undefined.
 */
public class ExtendedToUnicodeBuilder extends TrueTypeSubsetter {
    /**
     * Takes the same arguments as TrueTypeSubsetter and changes only the glyph check.
     */
    public ExtendedToUnicodeBuilder(TrueTypeFont font,
                                    MappingContext context, int version,
                                    String name, KeyValuePair<Integer, Integer>[] keyValuePairs) {
        super(font, context, version, name, keyValuePairs);
    }

    /**
     * Checks whether the glyph is empty or undefined.
     *
     * @param glyph Glyph code.
     * @param item  Glyph record.
     * @param cmap  Character map table.
     * @param font  Source font.
     * @return true if glyph is undefined.
     */
    @Override
    protected boolean isGlyphMapped(GlyphKey glyph, GlyphRecord item, CompositeFontEncoding cmap,
                                    EditableFont font) {
        // Only the glyph key is checked; item, cmap and font are ignored. The result is true
        // exactly when the key is empty or undefined.
        return FontHelper.isEmptyOrUndefined(glyph);
    }
}
