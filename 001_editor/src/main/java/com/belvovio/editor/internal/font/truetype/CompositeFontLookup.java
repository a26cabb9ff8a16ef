/*
 * Resolves a font from a FontResolver over the sources passed to the constructor, and falls back
 * to the calling thread's FontCache when that resolver returns null. The same two-step order holds
 * for a lookup by family and style, by style alone, and with no criteria. The resolver is built
 * once and never replaced.
 */
package com.belvovio.editor.internal.font.truetype;

public class CompositeFontLookup extends FontLookupBase {
    private final FontResolver primaryCache;

    public CompositeFontLookup(StreamSource2[] fontSources) {
        primaryCache = new FontResolver(fontSources);
    }

    @Override
    public Font2 findFont(String familyName, int style) {
        Font2 fontInfo = primaryCache.findFont(familyName, style);

        if (fontInfo == null) {
            fontInfo = FontCache.getInstance().findFont(familyName, style);
        }

        return fontInfo;
    }

    @Override
    public Font2 findFont(int style) {
        Font2 fontInfo = primaryCache.findDefaultFont(style);

        if (fontInfo == null) {
            fontInfo = FontCache.getInstance().findFont(style);
        }

        return fontInfo;
    }

    @Override
    public Font2 findFont() {
        Font2 fontInfo = primaryCache.findAnyFont();

        if (fontInfo == null) {
            fontInfo = FontCache.getInstance().findFont();
        }

        return fontInfo;
    }
}
