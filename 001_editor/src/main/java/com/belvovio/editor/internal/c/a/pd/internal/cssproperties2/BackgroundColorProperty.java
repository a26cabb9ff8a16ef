/*
 * Describes the non-inherited background-color property on top of the inherited color parser, with
 * transparent as its initial value. Only the computed-value step changes, and it settles two
 * keyword cases before the base color computation runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BackgroundColorProperty extends ColorParser {
    @Override
    public String getName() {
        return "background-color";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.BACKGROUND_COLOR;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.TRANSPARENT;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver adapter, String pseudoElement, ComputedStyle2 rp, CSSValue value, int key) {
        // A missing value or initial becomes transparent and still passes through the base
        // computation. CurrentColor instead returns at once the element's computed color for the
        // same pseudo-element, and skips the base step.
        if (value == null || CSSValue.op_Equality(CssValues.CssValueConstants.INITIAL, value)) {
            value = CssValues.CssValueConstants.TRANSPARENT;
        } else if (CSSValue.op_Equality(CssValues.CssValueConstants.CURRENT_COLOR, value)) {
            return adapter.getPropertyValue(element, pseudoElement, adapter.getPropertyIdOf(CssPropertyIds.COLOR));
        }
        return super.computeValue(element, adapter, pseudoElement, rp, value, key);
    }
}
