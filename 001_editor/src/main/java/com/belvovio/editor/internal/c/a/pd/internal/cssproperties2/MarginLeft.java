/*
 * Describes the non-inherited margin-left property, with an initial value of zero and "auto" as
 * its only keyword. When no applicable rule sets margin-left, its computed value is borrowed from
 * a logical inline margin chosen by the element's direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class MarginLeft extends NamedValueFallbackParser {
    private static StringCache<CSSValue> keywords;

    static {
        keywords = new StringCache<CSSValue>(CSSValue.class);
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "margin-left";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.MARGIN_LEFT;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.ZERO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 style, CSSValue value, int propertyId) {
        // The rule for this property id shows whether margin-left itself was declared for the
        // element.
        ActiveRule rule = style.getRule(propertyId);

        // The fallback reads the direction from the style being computed. It picks
        // margin-inline-start when that direction equals LTR and margin-inline-end for any other
        // value. For example, with direction rtl and "margin-inline-end: 5px" but no margin-left,
        // margin-left resolves through margin-inline-end. The result therefore depends on the
        // direction value the style holds at this point.
        if (rule == null || !rule.isApplicable()) {
            return resolver.getPropertyValue(element, pseudoElement, resolver.getPropertyIdOf(CSSValue.op_Equality(style.getValue(CssPropertyIds.DIRECTION), CssValues.CssValueConstants.LTR) ? CssPropertyIds.MARGIN_INLINE_START : CssPropertyIds.MARGIN_INLINE_END));
        }
        return super.computeValue(element, resolver, pseudoElement, style, value, propertyId);
    }
}
