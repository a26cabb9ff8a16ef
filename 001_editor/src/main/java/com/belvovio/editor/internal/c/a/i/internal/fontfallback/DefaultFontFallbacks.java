/*
 * Maps a fallback type number to a font family, building it on first request through
 * FontUtils.tryCreateFontFamily and memoizing the result in a static map, so repeated calls for
 * the same type share one object.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;

import java.util.HashMap;

public class DefaultFontFallbacks {
  private static final HashMap<Integer, FontFamily> fallbackCache = new HashMap<Integer, FontFamily>(3);

  public static FontFamily getFallbackFont(int type) {
    // Uses containsKey rather than a null test, so whatever creation returns, null included, is
    // stored once and never retried.
    if (!fallbackCache.containsKey(type)) {
      fallbackCache.put(type, createFallbackFont(type));
    }

    return fallbackCache.get(type);
  }

  private static FontFamily createFallbackFont(int type) {
    FontFamily fontFamily;
    // 0 - serif, 1 - sans-serif, otherwise monospace
    switch (type) {
     case 0:
        fontFamily = FontUtils.tryCreateFontFamily("Times New Roman");
        break;
     case 1:
        fontFamily = FontUtils.tryCreateFontFamily("Microsoft Sans Serif");
        break;
     // Every type other than 0 or 1, negatives included, ends up here.
     default:
        fontFamily = FontUtils.tryCreateFontFamily("Courier New");
        break;
    }

    return fontFamily;
  }
}
