package com.belvovio.editor.internal.font.registry;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Some utilities for working with fonts.
 */
public final class FontUtils
{
    /**
     * Holds only names whose resolved family differs from the input. Every access happens inside a
     * synchronized block on this map.
     */
    private static final HashMap<String, String> familyCache = new HashMap<String, String>();
    /**
     * This is the family AWT reports for an empty name. normalizeFamilyName treats any name that
     * resolves to it as unknown.
     */
    private static final String defaultFamily = new Font("", Font.PLAIN, 1).getFamily(Locale.ROOT);

    /**
     * Creates FontFamily instances from fonts that are provided by a loader.
     *
     * @param map a map of fontFamilyName -> font instances (plain, bold, italic, bold-italic)
     * @return An array with all font families.
     */
    public static FontFamily[] createFamilies(Map<String, Font[]> map, LayoutBase loader)
    {
        List<FontFamily> families = new List<FontFamily>();
        int cnt = map.size();
        // A family that fails to build is logged and skipped, so the result can be shorter than
        // the map. An empty map gives an empty array.
        String[] keys = map.keySet().toArray(new String[0]);
        for (int i = 0; i < cnt; i++)
        {
            try
            {
                families.add(new FontFamily(keys[i], loader));
            }
            catch (RuntimeException ex)
            {
                Trace.writeLine("Unable to crate FontFamily for :" + keys[i] + Environment2.newLine + ex.getMessage());
            }
        }
        return families.toArray(new FontFamily[0]);
    }

    /**
     * Creates a sorted map of the given font families.
     *
     * @param familyNames A list of font names.
     * @return A map of font family name -> font instances.
     */
    public static Map<String, Font[]> createFontMap(String[] familyNames)
    {
        TreeMap<String, Font[]> map = createSortedFontMap();
        for (String s : familyNames)
        {
            // Keys compare case-insensitively, so names that differ only in case share one entry.
            // The later name's variants replace the earlier ones, under the first spelling.
            map.put(s, getFontVariants(s));
        }
        return map;
    }

    /**
     * Creates an empty sorted map of font families.
     *
     * @return a sorted map
     */
    public static TreeMap<String, Font[]> createSortedFontMap()
    {
        return new TreeMap<String, Font[]>(StringComparer4.invariantCultureIgnoreCase());
    }

    /**
     * Creates four font instances for plain, bold, italic, and bold-italic font styles.
     *
     * @param familyName the name of the font family to create instances from
     * @return four font instances in different styles (plain, bold, italic, bold-italic)
     */
    static Font[] getFontVariants(String familyName)
    {
        // The index equals the AWT style code: 0 plain, 1 bold, 2 italic, 3 bold-italic, all at
        // size 1.
        int cnt = 4;
        Font[] fonts = new Font[cnt];
        Font initial = null;
        for (int i = 0; i < cnt; i++)
        {
            fonts[i] = new Font(familyName, i, 1);
        }
        for (int i = 0; i < cnt; i++)
        {
            // The first variant whose family matches the requested name exactly (case-sensitive)
            // becomes the base for the others.
            if (familyName.equals(fonts[i].getFamily(Locale.ROOT)))
            {
                initial = fonts[i];
                break;
            }
        }
        if (initial == null)
        {
            // Underlying font system does not handle this family — don't create style variants
            return fonts;
        }
        for (int i = 0; i < cnt; i++)
        {
            // Variants that AWT resolved to another family are rederived from the base, so all
            // four report the same family. For example, if only bold matches, plain becomes
            // bold.deriveFont(0).
            if (!familyName.equals(fonts[i].getFamily(Locale.ROOT)))
            {
                fonts[i] = initial.deriveFont(i);
            }
        }
        return fonts;
    }

    private static String appendStyleSuffix(String familyName, int styleCode)
    {
        StringBuilder builder = new StringBuilder(familyName);
        builder.append(getStyleSuffix(styleCode));
        return builder.toString();
    }

    private static String getStyleSuffix(int styleCode)
    {
        // Only the bold and italic bits count. Codes 3 and 7 both give " Bold Italic", and 4 gives
        // an empty suffix.
        switch (styleCode & 3)
        {
            case Font.BOLD:
                return " Bold";
            case Font.ITALIC:
                return " Italic";
            case Font.BOLD | Font.ITALIC:
                return " Bold Italic";
            default:
                return StringHelper.EMPTY;
        }
    }

    /**
     * Unknown names, and names that already resolve to themselves, are returned unchanged and
     * never cached, so they are resolved again on every call.
     */
    public static String normalizeFamilyName(String familyName)
    {
        synchronized (familyCache)
        {
            String normalized = familyCache.get(familyName);
            if (normalized == null)
            {
                normalized = new Font(familyName, Font.PLAIN, 1).getFamily(Locale.ROOT);
            }
            if (normalized.equals(familyName) || normalized.equals(defaultFamily))
            {
                return familyName;
            }
            familyCache.put(familyName, normalized);
            return normalized;
        }
    }
}
