package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.math.latex.TextHelper;

public class ScreenGlyph extends Glyph2
{
    /**
     * Initializes a new instance of the ScreenGlyphs class.
     * 
     * @param font the font.
     * @param style the style.
     * @param newOrigin new origin.
     * @param text the text.
     * @param bounds the rect bounds.
     */
    public ScreenGlyph(Font2 font, Color2 style, PointF2 newOrigin, String text, Rectangle2 bounds)
    {
        // Screen direction makes getTop subtract the ascent from origin y and getBottom add the
        // descent.
        super(font, style, newOrigin, text, bounds, TextHelper.Direction2.Screen);
    }
}
