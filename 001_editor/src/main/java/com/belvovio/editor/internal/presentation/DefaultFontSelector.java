/*
 * Resolves fonts through the default font cache, with a second matching step when the cache cannot
 * produce a font.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.font.FontCache3;
import com.belvovio.editor.internal.c.a.s.internal.font.IFontProvider;

class DefaultFontSelector extends ObjectCache {
    public DefaultFontSelector() {
        super(FontCache3.getDefault());
    }

    @Override
    protected FontInfo2 createFont(IFontProvider fontProvider, String fontName, byte fontStyle, int weight, float size, int charSet, boolean isBoldSet) {
        FontInfo2 fontInfo = super.createFont(fontProvider, fontName, fontStyle, weight, size, charSet, isBoldSet);
        // A null from the base cache falls through to FontMatcher with the same request, with its
        // final flag set to true. Its result, null included, is returned as is.
        if (fontInfo == null) {
            fontInfo = FontMatcher.createFont(fontName, charSet, fontProvider, isBoldSet, size, fontStyle, weight, true);
        }

        return fontInfo;
    }
}
