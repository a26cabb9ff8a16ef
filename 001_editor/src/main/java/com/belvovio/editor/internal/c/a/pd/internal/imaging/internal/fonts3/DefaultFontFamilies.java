/*
 * Picks one font family for each of three slots by scanning installed fonts and reading their
 * PANOSE classification. Slot 2 gets a monospaced family, slot 1 a sans-serif one, and slot 0 one
 * whose serif style is neither sans nor "no fit". get fills the shared static map lazily with a
 * single scan. After that scan, every slot maps either to a family or to null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontConfigLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose.PanoseClassification;

import java.util.HashMap;

public class DefaultFontFamilies {

    /**
     * Only keys 0, 1 and 2 are ever stored. A key mapped to null means no font fitted that slot,
     * and containsKey still treats it as loaded.
     */
    private static final HashMap<Integer, FontFamily> indexCache = new HashMap<Integer, FontFamily>(3);

    public static FontFamily get(Integer fontIndex) {
        // A single absent key triggers a full scan. Each scan ends with keys 0 to 2 present, so
        // those keys scan at most once.
        if (!indexCache.containsKey(fontIndex)) {
            loadIndices();
        }
        return indexCache.get(fontIndex);
    }

    private static void loadIndices() {
        FontConfigLoader loader = new FontConfigLoader();
        int found = 0;
        for (FontFamily fontFamily : loader.getFonts()) {

            // Only face 0 of each family is examined. Families with no face found skip
            // classification but still reach the early-exit check.
            FontInfo2 fontInfo = loader.getHandle()
                    .findFontFace(fontFamily.getName(), 0);
            if (fontInfo != null) {
                // The proportion test and the serif-style test are independent, so one family can
                // fill two slots. For example, proportion 9 with serif style 2 fills slots 2 and 0
                // and adds 2 to found.
                PanoseClassification panose = new PanoseClassification(fontInfo.getFontData());
                // PANOSE proportion 9 is monospaced
                if (panose.getProportion() == 9 &&
                        !indexCache.containsKey(2)) {
                    indexCache.put(2, fontFamily);
                    found++;
                }
                // PANOSE serif styles 11 to 13 are sans-serif styles, 1 is "no fit"
                switch (panose.getSerifStyle()) {
                    case 11:
                    case 12:
                    case 13:
                        if (!indexCache.containsKey(1)) {
                            indexCache.put(1, fontFamily);
                            ++found;
                        }
                        break;
                    // Every serif style outside 11 to 13, other than 1, lands here, including 0.
                    default:
                        if (panose.getSerifStyle() != 1 &&
                                !indexCache.containsKey(0)) {
                            indexCache.put(0, fontFamily);
                            ++found;
                        }
                        break;
                }
            }
            // found rises only when an empty slot is filled, so 3 means all slots are set and the
            // remaining fonts need no check.
            if (found >= 3){
                break;
            }
        }

        // Storing nulls for unfilled slots makes later containsKey checks succeed, so get does not
        // rescan.
        if (found < 3){
            if (!indexCache.containsKey(2))
                indexCache.put(2, null);
            if (!indexCache.containsKey(1))
                indexCache.put(1, null);
            if (!indexCache.containsKey(0))
                indexCache.put(0, null);
        }
    }

}
