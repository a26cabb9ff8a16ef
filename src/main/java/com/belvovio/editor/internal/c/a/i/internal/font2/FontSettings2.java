package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.collections2.Hashtable2;

import java.util.Arrays;
import java.util.List;

public class FontSettings2
{

    /**
     * Fonts registered by default in every font map
     */
    private final static List<String> DEFAULT_FONTS = Arrays.asList("Arial", "Times", "Courier");

    /**
     * List of available fonts with their identifiers
     */
    protected Hashtable2 fontMap = new Hashtable2();

    /**
     * Font size
     */
    protected float size;

    /**
     * Font ascent
     */
    protected float ascent;

    /**
     * Font descent
     */
    protected float descent;

    /**
     * Leading
     */
    protected float leading;

    /**
     * Constructor.
     */
    public FontSettings2()
    {
        // Every new instance starts with the three default font names as keys, each mapped to
        // null, before any identifier is assigned.
        for (String font : DEFAULT_FONTS)
        {
            fontMap.add3(font, null);
        }
    }

    /**
     * @return Returns default fonts
     */
    public static List<String> getDefaultFonts()
    {
        // The list comes from Arrays.asList and has a fixed size, so add or remove calls on it
        // throw UnsupportedOperationException.
        return DEFAULT_FONTS;
    }

    /**
     * Gets list of available fonts with their identifiers
     *
     * @return Gets list of available fonts with their identifiers
     */
    public final Hashtable2 getFontMap()
    {
        return fontMap;
    }

    /**
     * Sets list of available fonts with their identifiers
     *
     * @param value Sets list of available fonts with their identifiers
     */
    public final void setFontMap(Hashtable2 value)
    {
        // Replaces the whole map, so the default entries added by the constructor are not kept
        // unless the new map has them.
        fontMap = value;
    }

    /**
     * Gets font Size.
     *
     * @return float
     */
    public final float getSize()
    {
        return size;
    }

    /**
     * Sets font Size.
     *
     * @param value float
     */
    public final void setSize(float value)
    {
        size = value;
    }

}
