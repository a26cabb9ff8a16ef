/*
 * Static helpers that turn AWT family names into the structures the editor uses. loadFontMap
 * builds a sorted map from each name to four Font objects indexed by style. deriveFonts keeps all
 * four variants in the requested family wherever AWT resolves one style to it. toFontFamilies
 * wraps each map key in a FontFamily. resolveFamily maps a requested name to the family AWT
 * actually resolves it to, and caches the answer when it differs.
 */
package com.belvovio.editor.internal.fonts;

import com.belvovio.editor.internal.core.shared.platform.internal.fontsource.FontSource2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.globalization.StringComparerBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class FontFamilyHelper {

    /**
     * Holds only names that resolved to a different family that is not the default family; access
     * is synchronized on the map itself.
     */
    private static final HashMap<String, String> cache = new HashMap<String, String>();
    /**
     * Family that AWT reports for a font created with an empty name; resolveFamily treats a result
     * equal to it as no resolution.
     */
    private static final String defaultFamily = new Font("", Font.PLAIN, 1).getFamily(Locale.ROOT);

    /**
     * A key whose FontFamily constructor throws RuntimeException is logged and skipped, so the
     * result can be shorter than the map.
     */
    public static FontFamily[] toFontFamilies(final Map<String, Font[]> map, FontSource2 fontSource) {

        List<FontFamily> ret = new List<FontFamily>();
        Set<String> def = map.keySet();
        String[] families = def.toArray(new String[map.size()]);

        for(int i = 0; i < map.size(); i++) {
            try {
                ret.add(new FontFamily(families[i], fontSource));
            } catch (RuntimeException ex) {
                DebugLog.logInfo("Unable to crate FontFamily for :" + families[i] + LineSeparator.separator + ex.getMessage());
            }
        }

        return ret.toArray(new FontFamily[0]);
    }

    public static Map<String, Font[]> loadFontMap(String[] fontNames) {

        TreeMap<String, Font[]> fonts = createSortedMap();
        for (String fontName : fontNames) {
            fonts.put(fontName, deriveFonts(fontName));
        }
        return fonts;
    }

    public static TreeMap<String, Font[]> createSortedMap() {
        return new TreeMap<String, Font[]>(StringComparerBase.createCultureIgnoreCase());
    }

    static Font[] deriveFonts(String name) {

        // There is one slot per style combination, so a style value doubles as its index: PLAIN 0,
        // BOLD 1, ITALIC 2, BOLD|ITALIC 3.
        Font[] ret = new Font[(Font.ITALIC | Font.BOLD) + 1];
        for (int styleIndex = Font.PLAIN; styleIndex <= (Font.ITALIC | Font.BOLD); styleIndex++) {
            ret[styleIndex] = new Font(name, styleIndex, 1);
        }

        Font base = null;
        // Picks the first style, in index order, whose font really reports the requested family.
        for (int styleIndex = Font.PLAIN; styleIndex <= (Font.ITALIC | Font.BOLD); styleIndex++) {
            if (name.equals(ret[styleIndex].getFamily(Locale.ROOT))) {
                // base style with wanted name found
                base = ret[styleIndex];
                break;
            }
        }

        if (base == null) {
            // no style resolves to the requested family; keep the fonts as created
            return ret;
        }

        // Styles that resolved to another family are replaced by a variant derived from the base.
        // For example, if only ITALIC matches, ret[0], ret[1] and ret[3] become
        // base.deriveFont(0), (1) and (3).
        for (int styleIndex = Font.PLAIN; styleIndex <= (Font.ITALIC | Font.BOLD); styleIndex++) {
            if (!name.equals(ret[styleIndex].getFamily(Locale.ROOT))) {
                ret[styleIndex] = base.deriveFont(styleIndex);
            }
        }

        return ret;
    }

    /**
     * For example, if "A" resolves to family "B" and "B" is not the default, the method returns
     * "B" and caches it. A name that resolves to itself or to the default is returned unchanged
     * and is recomputed on every call, because it is never cached.
     */
    public static String resolveFamily(String fontName) {
        synchronized (cache) {
            String ret = cache.get(fontName);
            if (ret == null) {
                ret = new Font(fontName, Font.PLAIN, 1).getFamily(Locale.ROOT);
            }

            // keep the requested name when it resolves to itself or only to the default family
            if (!ret.equals(fontName) && !ret.equals(defaultFamily)) {
                cache.put(fontName, ret);
                return ret;
            }
            return fontName;
        }
    }


}
