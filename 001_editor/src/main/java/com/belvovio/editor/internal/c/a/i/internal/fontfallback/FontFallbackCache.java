/*
 * Picks one serif, one sans-serif and one monospace family from the default layout's glyph list by
 * reading each face's Panose classification, and caches them under keys 0, 1 and 2. The first
 * lookup of a missing key triggers a full scan. After the scan, keys 0–2 always exist, possibly
 * holding null.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.font.tables.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose.PanoseClassification;

import java.util.HashMap;

public class FontFallbackCache {
  // keys: 0 - serif, 1 - sans-serif, 2 - monospace
  private static final HashMap<Integer, FontFamily> fallbackFonts = new HashMap<Integer, FontFamily>(3);

  public static FontFamily getFallbackFont(Integer fontType) {
    // Keys outside 0–2 are never stored, so each lookup of such a key rescans the layout and then
    // returns null.
    if (!fallbackFonts.containsKey(fontType)) {
      loadFallbackFonts();
    }

    return fallbackFonts.get(fontType);
  }

  private static void loadFallbackFonts() {
    DefaultLayout layout = new DefaultLayout();
    int matchedFonts = 0;

    for (FontFamily fontFamily : layout.getGlyphs()) {
      FontFace face = layout.getGlyphStore().findFace(fontFamily.getName(), 0);
      if (face != null) {
        PanoseClassification classification = new PanoseClassification(face.getPanose());
        // A face with Panose proportion 9 takes slot 2. The same face can also fill slot 0 or 1
        // below, which counts as a second match.
        if (classification.getProportion() == 9 && !fallbackFonts.containsKey(2)) {
          fallbackFonts.put(2, fontFamily);
          matchedFonts++;
        }

        // Serif styles 11, 12 and 13 go to slot 1. Any other style except 1 goes to slot 0. Within
        // each slot, the first qualifying family in layout order wins.
        if (classification.getSerifStyle() == 11 || classification.getSerifStyle() == 12 || classification.getSerifStyle() == 13) {
          if (!fallbackFonts.containsKey(1)) {
            fallbackFonts.put(1, fontFamily);
            matchedFonts++;
          }
        } else if (classification.getSerifStyle() != 1 && !fallbackFonts.containsKey(0)) {
          fallbackFonts.put(0, fontFamily);
          matchedFonts++;
        }
      }

      // Stops as soon as all three slots are taken.
      if (matchedFonts >= 3) {
        break;
      }
    }

    // Null placeholders make later lookups of an unmatched key return null without rescanning.
    if (matchedFonts < 3) {
      if (!fallbackFonts.containsKey(2)) {
        fallbackFonts.put(2, null);
      }
      if (!fallbackFonts.containsKey(1)) {
        fallbackFonts.put(1, null);
      }
      if (!fallbackFonts.containsKey(0)) {
        fallbackFonts.put(0, null);
      }
    }
  }
}
