/*
 * Adapts one already loaded Font2 into a FontCandidate. It takes its descriptors from the font
 * itself and caches one TextMeasurer2 per FontKey.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.font.truetype.Font2;

public class SingleFontCandidate extends FontCandidate {
    private final Font2 font;
    private final Dictionary2<FontKey, TextMeasurer2> cache;

    public SingleFontCandidate(Font2 font2) {
        this.font = font2;
        this.cache = new Dictionary2<>();
    }

    @Override
    public int getSize() {
        // The font's width fills the role that stretch plays for FontGroup, where getSize is
        // compared with a rule's stretch.
        return this.font.getWidth();
    }

    @Override
    public CSSValue getStyle() {
        // Flag bit 2 maps to italic, and anything else reports normal, so oblique is never
        // reported.
        return (this.font.getFlags() & 2) == 2 ? CssValueConstants.ITALIC : CssValueConstants.NORMAL;
    }

    @Override
    public int getWeight() {
        return this.font.getWeight();
    }

    @Override
    public boolean resolve(char c, FontDeclaration fontDeclaration, DocumentBrowsingContext documentBrowsingContext, TextMeasurer2[] measurers) {
        FontKey fontKey = new FontKey(fontDeclaration);
        // Unlike FontGroup, this class creates and caches the measurer before checking for the
        // glyph, so measurers[0] is filled even when the method returns false.
        if (!this.cache.tryGetValue(fontKey, measurers)) {
            measurers[0] = createEntry(fontDeclaration, this.font);
            this.cache.addItem(fontKey, measurers[0]);
        }
        // The return value reports only whether the font maps c to a glyph.
        return this.font.getCharMap().findGlyph(c) != null;
    }
}
