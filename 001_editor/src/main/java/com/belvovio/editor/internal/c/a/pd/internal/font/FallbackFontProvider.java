/*
 * Resolves font faces in two tiers. Each lookup by name, index or default first asks a
 * SystemFontProvider built over the sources given to the constructor. Only when that returns null
 * does it ask the shared SystemFontManager instance with the same arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

public class FallbackFontProvider extends FontManagerBase
{
    private final SystemFontProvider system;

    public FallbackFontProvider(FontSource2[] sources)
    {
        system = new SystemFontProvider(sources);
    }

    @Override
    public FontFace findFontByName(String family, int style)
    {
        FontFace font = system.findFont(family, style);
        if (font == null) {
            font = SystemFontManager.getInstance().findFontByName(family, style);
        }
        return font;
    }

    @Override
    public FontFace findFontByIndex(int id)
    {
        // The id is passed on unchanged, and the local provider uses it as a style key within its
        // default serif family.
        FontFace font = system.findFontById(id);
        if (font == null) {
            font = SystemFontManager.getInstance().findFontByIndex(id);
        }
        return font;
    }

    @Override
    public FontFace findDefaultFont()
    {
        FontFace font = system.findDefaultFont();
        if (font == null) {
            font = SystemFontManager.getInstance().findDefaultFont();
        }
        return font;
    }
}
