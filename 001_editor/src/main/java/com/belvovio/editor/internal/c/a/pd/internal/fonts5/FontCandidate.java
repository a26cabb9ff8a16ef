/*
 * Defines what a font must offer to serve one character for a requested declaration. Subclasses
 * report their size, style and weight descriptors, and resolve places a measurer in the caller's
 * one-element array. The shared createEntry builds a TextMeasurer2 from a declaration and a loaded
 * font, choosing bold, italic and small-caps settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.font.truetype.Font2;

public abstract class FontCandidate {
    public abstract int getSize();

    public abstract CSSValue getStyle();

    public abstract int getWeight();

    /**
     * The return value tells whether the font can serve c. The measurers array is an output slot
     * that is read only at index 0.
     */
    public abstract boolean resolve(char c, FontDeclaration fontDeclaration, DocumentBrowsingContext documentBrowsingContext, TextMeasurer2[] measurers);

    protected TextMeasurer2 createEntry(FontDeclaration fontDeclaration, Font2 font2) {
        // Style flags: 1 = bold, 2 = italic
        int i = fontDeclaration.weight >= 600 ? 1 : 0;
        if (CSSValue.op_Equality(fontDeclaration.styleValue, CssValueConstants.ITALIC) || CSSValue.op_Equality(fontDeclaration.styleValue, CssValueConstants.OBLIQUE)) {
            i |= 2;
        }
        // The declaration's index is divided by 1000 as floats, so an index of 16000 yields 16.0f.
        // Small-caps makes 2 rather than 1 the last FontInfo2 argument.
        FontInfo2 fontInfo2 = new FontInfo2(((float) fontDeclaration.index) / ((float) 1000), i, font2, CSSValue.op_Equality(fontDeclaration.variantValue, CssValueConstants.SMALL_CAPS) ? 2 : 1);
        // Small-caps also switches the measurer's last argument from 97 to 131.
        return new TextMeasurer2(new FontMetrics2(fontInfo2), fontDeclaration.index, CSSValue.op_Equality(fontDeclaration.variantValue, CssValueConstants.SMALL_CAPS) ? 131 : 97);
    }
}
