/*
 * Builds font family data for the catalog. buildFontMap makes a sorted map from each family name
 * to four style variants through deriveStyles. createFontFamilies turns that map's keys into
 * PlatformFontFamily objects. normalizeFamilyName maps alias names to the family the JVM resolves
 * them to, and caches those results in a shared, synchronized map.
 */
package com.belvovio.editor.internal.fonts2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class FontFamilies {
    private static final HashMap<String, String> nameCache = new HashMap<String, String>();
    /**
     * This is the family the JVM reports for a Font built from an empty name, so a name that
     * resolves to it counts as unknown rather than as an alias.
     */
    private static final String genericFamilyName = (new Font("", Font.PLAIN, 1)).getFamily(Locale.ROOT);

    public static PlatformFontFamily[] createFontFamilies(Map<String, Font[]> systemFonts, FontSource2 customFonts) {
        List<PlatformFontFamily> result = new com.belvovio.editor.internal.presentation.Collections.Generic.List<PlatformFontFamily>();
        String[] names = systemFonts.keySet().toArray(new String[systemFonts.size()]);
        for (int i = 0; i < systemFonts.size(); i++) {
            try {
                result.add(new PlatformFontFamily(names[i], customFonts));
            } catch (RuntimeException e) {
                Debug2.writeLine("Unable to crate FontFamily for :" + names[i] + PlatformEnvironment.newLine + e.getMessage());
            }
        }

        return result.toArray(new PlatformFontFamily[0]);
    }

    public static Map<String, Font[]> buildFontMap(String[] familyNames) {
        TreeMap<String, Font[]> fontFamilies = newSortedFontMap();
        for (String family : familyNames) {
            fontFamilies.put(family, deriveStyles(family));
        }

        return fontFamilies;
    }

    public static TreeMap<String, Font[]> newSortedFontMap() {
        // Key order comes from StringComparer2.createCulture, not from natural String ordering.
        return new TreeMap<String, Font[]>(StringComparer2.createCulture());
    }

    /**
     * Fills one slot per style index at size 1: PLAIN 0, BOLD 1, ITALIC 2 and BOLD|ITALIC 3.
     */
    static Font[] deriveStyles(String fontName) {
        Font[] results = new Font[4];
        for (int styleIdx = Font.PLAIN; styleIdx <= (Font.BOLD | Font.ITALIC); styleIdx++) {
            results[styleIdx] = new Font(fontName, styleIdx, 1);
        }

        // Styles whose face does not belong to the requested family are derived from one that does.
        Font proto = null;
        for (int styleIdx = Font.PLAIN; styleIdx <= (Font.BOLD | Font.ITALIC); styleIdx++) {
            // The lowest style index whose resolved family equals the requested name becomes the
            // prototype.
            if (fontName.equals(results[styleIdx].getFamily(Locale.ROOT))) {
                proto = results[styleIdx];
                break;
            }
        }

        // If no style resolves to the requested name, as with an unknown family, the fallback
        // fonts are returned unchanged.
        if (proto == null) {
            return results;
        }

        for (int styleIdx = Font.PLAIN; styleIdx <= (Font.BOLD | Font.ITALIC); styleIdx++) {
            if (!fontName.equals(results[styleIdx].getFamily(Locale.ROOT))) {
                // For example, if plain resolves to fontName but italic does not, slot 2 becomes
                // plain.deriveFont(ITALIC).
                results[styleIdx] = proto.deriveFont(styleIdx);
            }
        }

        return results;
    }

    /**
     * A name that resolves to itself or to the generic family is returned as given and not cached.
     * Any other name is cached and its resolved family is returned, so "X" resolving to "Y"
     * returns "Y".
     */
    public static String normalizeFamilyName(String fontName) {
        HashMap<String, String> aliases = nameCache;
        String resolved;
        // Locking the static cache lets concurrent callers share it; a cache hit passes the same
        // check and is stored again.
        synchronized (aliases) {
            resolved = aliases.get(fontName);
            if (resolved == null) {
                resolved = new Font(fontName, Font.PLAIN, 1).getFamily(Locale.ROOT);
            }

            // Only names that resolve to another, non-default family are cached as aliases.
            if (!resolved.equals(fontName) && !resolved.equals(genericFamilyName)) {
                aliases.put(fontName, resolved);
            } else {
                return fontName;
            }
        }

        return resolved;
    }
}
