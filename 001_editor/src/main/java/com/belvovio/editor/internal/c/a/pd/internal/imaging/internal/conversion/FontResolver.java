/*
 * Maps font metrics, or a font name with size and style flags, to a FontDescriptor. A static cache
 * of families is filled once from FontConfigLoader when the class loads and serves as the fallback
 * source. Fonts whose file lies outside the system font folders are first looked up in the
 * caller's ResourceCache. If that fails, or for system fonts, resolution goes by name. If the
 * named font cannot be built, the code falls back to a cached family and the closest style it
 * offers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontConfigLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsources.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

import java.util.Iterator;

public final class FontResolver
{
    /**
     * Keyed by family name. It is written only in the static initializer and then read by
     * findCached and findAnyFamily.
     */
    private static final AttributeMap fontCache = new AttributeMap();

    public static FontDescriptor resolve(FontMetrics2 font, ResourceCache cache)
    {
        float size = font.getSize();

        // System fonts skip the resource cache and go straight to name-based resolution.
        if (!isSystemFont(font))
        {
            try
            {
                FontFamily family = cache.lookupFamily(font);
                if (family != null)
                    return new FontDescriptor(family, size, pickStyle(family, font.getFlags()), 3);
            }
            catch (RuntimeException e)
            {
                // Do nothing.
            }
        }

        return resolve(font.getName(), size, font.getFlags());
    }

    /**
     * A RuntimeException from the direct construction triggers the fallback. The flags are then
     * adjusted by pickStyle to a style the chosen family actually has.
     */
    public static FontDescriptor resolve(String name, float size, int flags)
    {
        try
        {
            return new FontDescriptor(name, size, flags, 3);
        }
        catch (RuntimeException e)
        {
            // Fall back to an available family below.
        }

        FontFamily family = findFamily(name);
        int style = pickStyle(family, flags);
        return new FontDescriptor(family.getName(), size, style, 3);
    }

    /**
     * Throws InvalidOperationException only when the requested name, the fixed fallback name and
     * the whole cache all come up empty.
     */
    private static FontFamily findFamily(String name)
    {
        // Check for the requested family first.
        FontFamily family = findCached(name);

        // Then Times New Roman.
        if (family == null)
            family = findCached("Times New Roman");

        // Then anything if it is still missing.
        if (family == null)
            family = findAnyFamily();

        if (family == null)
            throw new InvalidOperationException("No fonts are installed on the system.");

        return family;
    }

    /**
     * Returns the requested style if the family has it, else a related style, else the first of 0,
     * 1, 2, 3 that the family has. Example: style 1 is missing and 3 is present, so 3 is returned.
     * If 3 is also missing but 0 is present, 0 is returned.
     */
    private static int pickStyle(FontFamily family, int style)
    {
        if (family.hasStyle(style))
            return style;

        // Try a related style before the generic fallbacks.
        switch (style)
        {
            case 1:
            case 2:
                if (family.hasStyle(3))
                    return 3;
                break;
            case 3:
                if (family.hasStyle(2))
                    return 2;
                else
                if (family.hasStyle(1))
                    return 1;
                break;
        }

        if (family.hasStyle(0))
            return 0;

        if (family.hasStyle(1))
            return 1;

        if (family.hasStyle(2))
            return 2;

        if (family.hasStyle(3))
            return 3;

        throw new InvalidOperationException("No fonts of this family are available.");
    }

    private static FontFamily findCached(String familyName)
    {
        return (FontFamily) fontCache.get(familyName);
    }

    /**
     * Takes the first value the cache's iterator yields, so which family comes back depends on the
     * map's iteration order.
     */
    private static FontFamily findAnyFamily()
    {
        Iterator iterator = fontCache.values().iterator();
        if (iterator.hasNext())
            return (FontFamily) iterator.next();
        return null;
    }

    /**
     * Takes the directory of a file-backed font and compares it case-insensitively with each
     * system font folder. Fonts from other sources, or with an empty path, count as non-system.
     */
    private static boolean isSystemFont(FontMetrics2 font)
    {
        String directory = null;

        FontSource source = font.getFont().getSource();
        if (source instanceof FontFile)
        {
            String fontPath = ((FontFile)source).getPath();
            if (AttributeFilter.isNotNullOrEmpty(fontPath))
                directory = PathUtils.getDirectoryName(fontPath);
        }

        if (!AttributeFilter.isNotNullOrEmpty(directory))
            return false;

        for (String fontFolder : SystemFontResolver.getDefaultInstance().getSystemFontFolders())
        {
            if (AttributeFilter.equalsIgnoreCase(directory, fontFolder))
                return true;
        }

        return false;
    }

    /**
     * Runs once at class load; the cache is never refreshed afterwards.
     */
    static
    {
        for (FontFamily family : new FontConfigLoader().loadFamilies())
        {
            fontCache.put(family.getName(), family);
        }
    }

    private FontResolver()
    {
    }
}
