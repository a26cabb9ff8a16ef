/*
 * Resolves an integer generic-font index to the first loadable family from one of three fixed name
 * lists, and remembers the answer for each index. getFamily checks the static cache and calls
 * searchFamily only on a miss. searchFamily picks a list from the index and asks
 * FontFallback.tryLoadFont for each name in turn until one returns a family.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

import java.util.HashMap;

public class FontFamilyLookup {
    /**
     * Keyed by the exact index passed in, so indices 2 and 5 both search the Courier list but each
     * gets its own entry; a null result is stored too.
     */
    private static HashMap<Integer, PlatformFontFamily> cache = new HashMap<Integer, PlatformFontFamily>(
            3);

    private static String[] ARIAL_NAMES = { "Helvetica", "Helv", "Arial",
            "MS Sans Serif", "Microsoft Sans Serif", "Pragmatica",
            "Swiss 721", "Nimbus Sans", "Nimbus Sans L", "CNN Sans",
            "FreeSans", "CG Triumvirate", "Liberation Sans",
            "Europa Grotesk", "Arial Narrow", "Arial Black" };

    private static String[] TIMES_NAMES = { "Times New Roman", "Times",
            "Georgia", "Nimbus Roman", "Times Roman" };

    private static String[] COURIER_NAMES = { "Courier New", "Courier",
            "Courier New Baltic", "Courier New CE", "Courier New Cyr",
            "Courier New Greek", "Courier New Tur", "Courier Final Draft",
            "Dark Courier", "Courier 10 Pitch BT", "Courier Prime",
            "Nimbus Mono L", "Nimbus Mono", "FreeMono", "Liberation Mono", };

    public static PlatformFontFamily getFamily(int genericFontIndex) {
        // Because this tests containsKey rather than get() against null, a search that failed and
        // stored null is never retried for that index.
        if (!cache.containsKey(genericFontIndex)) {
            PlatformFontFamily family = searchFamily(genericFontIndex);

            cache.put(genericFontIndex, family);
        }

        return cache.get(genericFontIndex);
    }

    private static PlatformFontFamily searchFamily(int genericFontIndex) {
        PlatformFontFamily result = null;

        String[] nameArray = null;

        // Only 0 and 1 have their own lists; any other value, negatives included, falls to the
        // Courier list.
        switch (genericFontIndex) {
        case 0:
            nameArray = TIMES_NAMES;
            break;
        case 1:
            nameArray = ARIAL_NAMES;
            break;
        default:
            nameArray = COURIER_NAMES;
        }

        // Array order is priority: for index 1, Helvetica is tried before Arial, and the loop
        // stops at the first non-null family. If no name loads, result stays null.
        for (String name : nameArray) {
            PlatformFontFamily family = FontFallback.tryLoadFont(name);
            if (family != null) {
                result = family;
                break;
            }
        }

        return result;
    }
}
