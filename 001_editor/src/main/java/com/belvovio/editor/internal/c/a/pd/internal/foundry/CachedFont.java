/*
 * Creates Java AWT fonts through LookupTable and caches them, keeping one CachedFont per name,
 * size and style in a static map guarded by a lock. Line height, ascent and descent are measured
 * once, when the font is built. Callers use getInstance, or getInstanceWithFlags, which turns bold
 * and italic into AWT style bits and then delegates. The FontMetrics2 lookups skip this cache and
 * go straight to SystemFontManager.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class CachedFont
{
    /**
     * FontMetrics needs a Graphics2D, so a 2x2 scratch image supplies one. Each raw metric is
     * divided by the ratio of the maximum character bound height to the requested size. Example:
     * size 10 with a max bound height of 12 gives a ratio of 1.2, so an AWT height of 14.4 becomes
     * a line height of 12.
     */
    private CachedFont(String name, float size, int style)
    {
        font = LookupTable.createFont(name, size, style);
        // This local shadows the field and reads back the value just assigned above, so the field
        // assignment must come first.
        Font font = getFont();
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        float fontRatio = (float) font.getMaxCharBounds(graphics.getFontRenderContext()).getHeight() / size;
        FontMetrics golazoMetrics = graphics.getFontMetrics(font);
        lineHeight = (golazoMetrics.getHeight() / fontRatio);
        ascent = (golazoMetrics.getAscent() / fontRatio);
        descent = (golazoMetrics.getDescent() / fontRatio);
    }

    public String getName()
    {
        return font.getName();
    }

    public float getSize()
    {
        return font.getSize2D();
    }

    public int getStyle()
    {
        return font.getStyle();
    }

    public boolean isBold()
    {
        return font.isBold();
    }

    public boolean isItalic()
    {
        return font.isItalic();
    }

    public float getLineHeight()
    {
        return lineHeight;
    }

    public float getAscent()
    {
        return ascent;
    }

    public float getDescent()
    {
        return descent;
    }

    public Font getFont()
    {
        return font;
    }

    public static CachedFont getInstance(String name, float size, int style)
    {
        // The lookup and the creation both run inside the lock, so concurrent callers with the
        // same key share the single instance that is stored.
        Integer key = cacheKey(name, size, style);
        CachedFont instance;
        synchronized (CACHE)
        {
            instance = (CachedFont) CACHE.get(key);
            if (instance == null)
            {
                instance = new CachedFont(name, size, style);
                CACHE.put(key, instance);
            }
        }
        return instance;
    }

    public static FontMetrics2 getFontInfo(String name, float size, int style)
    {
        return SystemFontManager.getInstance().createFont(name, size, style);
    }

    public static CachedFont getInstanceWithFlags(String name, float size, boolean bold, boolean italic)
    {
        // Bold adds 1 and italic adds 2, matching Font.BOLD and Font.ITALIC, so both flags
        // together give 3.
        int style = 0;
        if (bold)
            style += 1;
        if (italic)
            style += 2;
        return getInstance(name, size, style);
    }

    public static FontMetrics2 getFontInfoWithFlags(String name, float size, boolean bold, boolean italic)
    {
        int style = 0;
        if (bold)
            style += 1;
        if (italic)
            style += 2;
        return getFontInfo(name, size, style);
    }

    private static Integer cacheKey(String name, float size, int style)
    {
        // XORs the name's hash, the float's hash and the raw style bits; a null name throws
        // NullPointerException here.
        return name.hashCode() ^ Float.valueOf(size).hashCode() ^ style;
    }

    private final Font font;

    private final float lineHeight;

    private final float ascent;

    private final float descent;

    /**
     * Each Hashtable call is synchronized on its own, but only the explicit block in getInstance
     * makes the check and the insert one step.
     */
    private static final Hashtable<Integer, CachedFont> CACHE = new Hashtable<Integer, CachedFont>();
}
