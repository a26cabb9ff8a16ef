// Stand-in for the presentation engine's font of a text, on POI XSLF.
package com.belvovio.editor.internal.presentation;

/**
 * A font by its typeface name.
 */
public class FontData implements IFontData
{
    private final String fontName;

    public FontData(String fontName)
    {
        if (fontName == null)
            throw new IllegalArgumentException("fontName");
        this.fontName = fontName;
    }

    @Override
    public String getFontName()
    {
        return fontName;
    }
}
