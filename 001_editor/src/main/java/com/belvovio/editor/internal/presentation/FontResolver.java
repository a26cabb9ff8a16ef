/*
 * Holds the font for one indexed entry and decides which of three candidates to return: a
 * fallback, an override, or the default given at construction. The fallback, override and mode are
 * set after construction. The mode decides when a fallback wins, and in one mode the table's
 * manager is asked whether the default font is available. Size changes are passed at construction
 * to copyTo, which writes them into a Nullable instance owned by this object.
 */
package com.belvovio.editor.internal.presentation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FontResolver
{
    private final FontTable fontSource;
    private final int index;
    private final IFontData defaultFont;
    private final com.belvovio.editor.internal.dotnet.System2.Nullable<Integer> sizeChanges = new com.belvovio.editor.internal.dotnet.System2.Nullable<Integer>();
    private IFontData overrideFont;
    private boolean flag;
    private IFontData fallbackFont;
    /**
     * Mode 1, the starting value, returns any fallback outright. Mode 0 returns it only when the
     * manager reports the default font unavailable. Any other value ignores the fallback.
     */
    private int mode = 1;

    public FontResolver(FontTable source, int index, IFontData defaultFont, com.belvovio.editor.internal.dotnet.System2.Nullable<Integer> sizeChanges, boolean flag)
    {
        fontSource = source;
        this.index = index;
        this.defaultFont = defaultFont;
        sizeChanges.copyTo(this.sizeChanges);
        this.flag = flag;
    }

    public final int getIndex()
    {
        return index;
    }

    /**
     * Checks run in order: fallback, then override, then default. With a fallback and mode 0, if
     * there is no manager or the default font is available, the fallback is skipped and an
     * override, if set, is returned, else the default font.
     */
    public final IFontData resolveFont()
    {
        if (hasFallback())
        {
            if (mode == 1)
            {
                return fallbackFont;
            }
            else if (mode == 0)
            {
                // The cast assumes the default font is a FontData; any other IFontData
                // implementation throws here.
                if (fontSource.getManager() != null && !fontSource.getManager().getFontInfo((FontData)defaultFont).isAvailable())
                {
                    return fallbackFont;
                }
            }
        }

        if (hasOverride())
        {
            return overrideFont;
        }

        return defaultFont;
    }

    public final com.belvovio.editor.internal.dotnet.System2.Nullable<Integer> getSizeChanges()
    {
        return sizeChanges;
    }

    public final boolean hasOverride()
    {
        return overrideFont != null;
    }

    public final boolean hasFallback()
    {
        return fallbackFont != null;
    }

    public final void setOverrideFont(IFontData value)
    {
        overrideFont = value;
    }

    public final void setFallbackFont(IFontData value)
    {
        fallbackFont = value;
    }

    public final void setMode(int value)
    {
        mode = value;
    }

    /**
     * Once the override is cleared, resolveFont returns the default font unless a fallback
     * applies.
     */
    public final void clearOverride()
    {
        overrideFont = null;
    }

    /**
     * True when the default font's name begins with the given prefix; the default font must not be
     * null here.
     */
    public final boolean isThemeFont()
    {
        return StringHelper.startsWith(defaultFont.getFontName(), "+m");
    }

    public final boolean isFlag()
    {
        return flag;
    }

    public final void setFlag(boolean value)
    {
        flag = value;
    }
}
