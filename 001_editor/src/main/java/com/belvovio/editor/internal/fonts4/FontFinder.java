/*
 * Maps a font category number to a FontFamily, loading it lazily and caching it per number.
 * getFont looks in fontCache first. On a miss it calls findFallbackFont, which picks one of three
 * name arrays by category and asks FontFactory.tryCreateFontFace for each name in array order
 * until one returns non-null. The static block fills the cache map and the three arrays when the
 * class loads, so they are set before getFont can run.
 */
package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

import java.util.HashMap;

public class FontFinder {

    /**
     * Keyed by the exact category passed in, so 2 and 7 get separate entries even though both
     * resolve through the monospaced list.
     */
    private static HashMap<Integer, FontFamily> fontCache;
    private static String[] sansFontNames;
    private static String[] serifFontNames;
    private static String[] monospacedFontNames;

    public static FontFamily getFont(int fontCategory) {
        // containsKey, not a null check, decides the miss, so a null result is stored too and
        // returned on later calls without searching again.
        if (!fontCache.containsKey(fontCategory)) {
            FontFamily fallback = findFallbackFont(fontCategory);
            fontCache.put(fontCategory, fallback);
        }

        return fontCache.get(fontCategory);
    }

    // 0 = serif, 1 = sans serif, anything else = monospaced
    private static FontFamily findFallbackFont(int fallbackCategory) {
        // Stays null only if every name in the chosen array fails; then the null from the last
        // failed attempt is returned.
        FontFamily font = null;
        switch (fallbackCategory) {
            case 0:
                // The first non-null result wins; the inner break leaves only the for loop, and
                // the break after it leaves the switch.
                for (String fontName : serifFontNames) {
                    font = FontFactory.tryCreateFontFace(fontName);
                    if (font != null)
                        break;
                }
                break;
            case 1:
                for (String fontName : sansFontNames) {
                    font = FontFactory.tryCreateFontFace(fontName);
                    if (font != null)
                        break;
                }
                break;
            // Catches every value other than 0 and 1, negatives included.
            default:
                for (String fontName : monospacedFontNames) {
                    font = FontFactory.tryCreateFontFace(fontName);
                    if (font != null)
                        break;
                }
                break;
        }

        return font;
    }

    static {
        fontCache = new HashMap<>(3);

        sansFontNames = new String[]{
                "Helvetica",
                "Helv",
                "Arial",
                "MS Sans Serif",
                "Microsoft Sans Serif",
                "Pragmatica",
                "Swiss 721",
                "Nimbus Sans",
                "Nimbus Sans L",
                "CNN Sans",
                "FreeSans",
                "CG Triumvirate",
                "Liberation Sans",
                "Europa Grotesk",
                "Arial Narrow",
                "Arial Black"
        };

        serifFontNames = new String[]{
                "Times New Roman",
                "Times",
                "Georgia",
                "Nimbus Roman",
                "Times Roman"
        };

        monospacedFontNames = new String[]{
                "Courier New",
                "Courier",
                "Courier New Baltic",
                "Courier New CE",
                "Courier New Cyr",
                "Courier New Greek",
                "Courier New Tur",
                "Courier Final Draft",
                "Dark Courier",
                "Courier 10 Pitch BT",
                "Courier Prime",
                "Nimbus Mono L",
                "Nimbus Mono",
                "FreeMono",
                "Liberation Mono"
        };
    }
}
