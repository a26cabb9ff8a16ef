/*
 * Describes the non-inherited padding-left property, with initial value ZERO and lengths parsed by
 * the UnitConverter base. parseValue rejects negative numeric and length results after the base
 * parse. When the element has no specified rule, resolveValue reads the value from a logical
 * padding property, chosen by the element's computed direction.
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

public class PaddingLeftProperty extends UnitConverter {
    @Override
    public String getPropertyName() {
        return "padding-left";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.PADDING_LEFT;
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
        // Parsing is delegated first, and the base's errors propagate unchanged. The result is
        // then checked in its own primitive type: -4px reads as -4 and throws invalidPropertyValue
        // carrying the value's CSS text. 0px is kept, and a value whose cast yields null skips the
        // check.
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
        // A specified active rule takes priority and goes through base resolution. Otherwise, a
        // DIRECTION equal to LTR reads padding-inline-start, and any other direction value,
        // including a missing match, reads padding-inline-end, for the same element and
        // pseudo-element.
        if (rule != null && rule.isSpecified()) {
            return super.resolveValue(element, resolver, pseudoElement, style, initial, propertyId);
        }
        // The source property depends on the text direction.
        return resolver.getPropertyValue(element, pseudoElement, resolver.getPropertyIdOf(CSSValue.op_Equality(style.getValue(CssPropertyIds.DIRECTION), CssValueConstants.LTR) ? CssPropertyIds.PADDING_INLINE_START : CssPropertyIds.PADDING_INLINE_END));
    }
}
