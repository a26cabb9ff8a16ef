/*
 * Declares three lookups for subclasses to implement: by family and style, by style, and with no
 * criteria. Builds a chained lookup on top of them that never returns null. The createFont
 * overloads pair the font found that way with a size, a style and, optionally, a weight value in a
 * FontInfo2.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public abstract class FontLookupBase {
    public abstract Font2 findFont(String familyName, int style);

    /**
     * Each step runs only if the one before returned null: the main family, then the fallback
     * family (skipped when null or empty), then any font of the style, then any font at all. For
     * example, ("Foo", 1, "") with no Foo installed goes straight to findFont(1). If all four
     * steps fail, it throws.
     */
    public Font2 findFont(String mainFont, int style, String fallbackFont) {
        Font2 fontInfo = findFont(mainFont, style);
        if (fontInfo == null && HexUtil.isNotEmpty(fallbackFont)) {
            fontInfo = findFont(fallbackFont, style);
        }

        if (fontInfo == null) {
            fontInfo = findFont(style);
        }

        if (fontInfo == null) {
            fontInfo = findFont();
        }

        if(fontInfo == null) {
            throw new InvalidOperationException2("Cannot find any fonts installed on the system.");
        }

        return fontInfo;
    }

    public abstract Font2 findFont(int style);

    public abstract Font2 findFont();

    public FontInfo2 createFont(String familyName, float size, int style) {
        return createFont(familyName, size, style, null);
    }

    /**
     * Passes a null fallback name, so only the main family, the style-only lookup and the any-font
     * lookup are tried.
     */
    public FontInfo2 createFont(String familyName, float size, int style, int insufficientWeight) {
        return createFont(familyName, size, style, null, insufficientWeight);
    }

    public FontInfo2 createFont(String familyName, float size, int style, String fallbackFontName) {
        return new FontInfo2(size, style, findFont(familyName, style, fallbackFontName));
    }

    public FontInfo2 createFont(String familyName, float size, int style, String fallbackFontName, int insufficientWeight) {
        return new FontInfo2(size, style, findFont(familyName, style, fallbackFontName), insufficientWeight);
    }
}
