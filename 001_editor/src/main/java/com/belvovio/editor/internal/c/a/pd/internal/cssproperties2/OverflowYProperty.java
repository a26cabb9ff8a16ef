/*
 * Describes the non-inherited overflow-y property: its name, category id, initial value VISIBLE
 * and a four-keyword table that the StrictNamedValueParser base reads through getValueTable.
 * resolveValue adds one rule, replacing the CLIP constant with the initial value before base
 * resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class OverflowYProperty extends StrictNamedValueParser {
    /**
     * Static table shared by every instance and filled once in the static block below; each
     * keyword string maps to its CssValueConstants value.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<>(CSSValue.class);

    static {
        keywordValues.set("visible", CssValueConstants.VISIBLE);
        keywordValues.set("hidden", CssValueConstants.HIDDEN);
        keywordValues.set("scroll", CssValueConstants.SCROLL);
        keywordValues.set("auto", CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "overflow-y";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.OVERFLOW_Y;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.VISIBLE;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywordValues;
    }

    @Override
    public CSSValue resolveValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 style, CSSValue value, int propertyId) {
        // A CLIP value never reaches the base resolver, so a cascaded CLIP resolves to VISIBLE.
        // Every other value, including the four table keywords, goes to super.resolveValue
        // unchanged.
        if (CSSValue.op_Equality(value, CssValueConstants.CLIP)) {
            return getInitialValue();
        }
        return super.resolveValue(element, resolver, pseudoElement, style, value, propertyId);
    }
}
