/*
 * Describes the non-inherited padding-top property, with initial value ZERO and lengths parsed by
 * the UnitConverter base. parseValue screens the base result for negative numbers. resolveValue
 * uses base resolution only for a specified rule, and otherwise uses the resolver's value for
 * PADDING_TOP_FALLBACK.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class PaddingTopProperty extends UnitConverter {
    @Override
    public String getPropertyName() {
        return "padding-top";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.PADDING_TOP;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.ZERO;
    }

    @Override
    public CSSValue parseValue(ValueNode node, StyleResolver resolver) {
        // The base parse runs before the sign check. A NumericValue or LengthValue is compared in
        // its own unit, so -1em gives -1 and throws invalidPropertyValue with the value's CSS
        // text. Exactly zero is allowed, and a null cast result is returned unchecked.
        CSSValue value = super.parseValue(node, resolver);
        // Negative padding values are rejected.
        AbstractPrimitiveValue absValue = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
        if (absValue != null && ((TypeHelper.isInstance(absValue, NumericValue.class) || TypeHelper.isInstance(absValue, LengthValue.class)) && absValue.getFloatValue(absValue.getPrimitiveType()) < 0.0f)) {
            throw CssErrors.invalidPropertyValue(absValue.getCSSText());
        }
        return value;
    }

    @Override
    public CSSValue resolveValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 style, CSSValue initial, int propertyId) {
        ActiveRule rule = style.getActiveRule(propertyId);
        // Both a null rule and an unspecified rule send the lookup to the fallback property for
        // the same element and pseudo-element. The initial argument is used only on the
        // base-resolution branch.
        return (rule == null || !rule.isSpecified()) ? resolver.getPropertyValue(element, pseudoElement, resolver.getPropertyIdOf(CssPropertyIds.PADDING_TOP_FALLBACK)) : super.resolveValue(element, resolver, pseudoElement, style, initial, propertyId);
    }
}
