/*
 * Glyph policy for OpenType programs that classifies every glyph and every width as 2, whatever
 * key or width is passed in.
 */
package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;

class FixedGlyphPolicy implements GlyphPolicy {
    private MappingContext context;
    private OpenTypeFont font;
    private final String name;

    public FixedGlyphPolicy(MappingContext context, OpenTypeFont font, String name) {
        this.context = context;
        this.font = font;
        this.name = name;
    }

    @Override
    public byte classifyGlyph(GlyphKey glyphKey, double widthFromDocument) {
        // In Type1GlyphWidthFixer, 2 falls to the default case, so each glyph gets a direct width
        // comparison with the program.
        return 2;
    }

    @Override
    public byte classifyWidth(GlyphKey glyphKey, double fontWidth) {
        return 2;
    }
}
