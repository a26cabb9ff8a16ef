/*
 * Defines the right border's width property: three width keywords, a medium initial value,
 * stricter parsing and a computed value tied to the border style. parseValue lets
 * NamedValueFallbackParser parse first. It then throws the invalid-value error for one primitive
 * type and for any negative number or length. computeValue first asks the resolver for the
 * element's computed border-right-style, so that property must be resolvable whenever width is
 * computed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BorderRightWidthProperty extends NamedValueFallbackParser
{
    /**
     * Keywords accepted besides numeric values. They are exposed through getValueTable, which is
     * how shorthands sort identifier tokens into width.
     */
    private static StringCache<CSSValue> widthKeywords = new StringCache<>(CSSValue.class);

    static
    {
        widthKeywords.set("thin", CssValueConstants.THIN);
        widthKeywords.set("medium", CssValueConstants.MEDIUM);
        widthKeywords.set("thick", CssValueConstants.THICK);
    }

    @Override
    public String getName()
    {
        return "border-right-width";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_RIGHT_WIDTH;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.MEDIUM;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return widthKeywords;
    }

    @Override
    public CSSValue parseValue(ValueNode value, StyleResolver styleResolver)
    {
        CSSValue parsedValue = super.parseValue(value, styleResolver);
        // A result of CSS value type 1 with primitive type 2 is rejected even though the base
        // parse accepted it.
        if (parsedValue.getCSSValueType() == 1 && ((CSSPrimitiveValue) parsedValue).getPrimitiveType() == 2)
        {
            throw CssErrors.invalidPropertyValue(parsedValue.getCSSText());
        }

        // tryCast gives null when the result is not an AbstractPrimitiveValue, and such values
        // skip the sign check below.
        AbstractPrimitiveValue primitiveValue = TypeHelper.tryCast(parsedValue, AbstractPrimitiveValue.class);

        // Negative widths are invalid
        if (primitiveValue != null && (TypeHelper.isInstance(primitiveValue, NumericValue.class)
            || (TypeHelper.isInstance(primitiveValue, LengthValue.class))) && primitiveValue
            .getFloatValue(primitiveValue.getPrimitiveType()) < 0.0F)
        {
            // The value is read in its own unit, so '-2px' reads as -2 and throws. '0px' passes,
            // since only values below zero fail.
            throw CssErrors.invalidPropertyValue(primitiveValue.getCSSText());
        }

        return parsedValue;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver styleResolver, String pseudoElement,
                                 ComputedStyle2 computedStyle, CSSValue declaredValue, int level)
    {
        // Width depends on the computed style: none or hidden forces zero whatever was declared.
        // So 'border-right: thick none' computes a zero width.
        CSSValue borderStyle = styleResolver.getPropertyValue(element, pseudoElement,
            styleResolver.getPropertyIdOf(CssPropertyIds.BORDER_RIGHT_STYLE));

        if (CSSValue.op_Equality(CssValueConstants.NONE, borderStyle) || CSSValue.op_Equality(
            CssValueConstants.HIDDEN, borderStyle))
        {
            return CssValueConstants.ZERO;
        }

        // Any other style leaves the declared width to the base computation.
        return super.computeValue(element, styleResolver, pseudoElement, computedStyle, declaredValue, level);
    }
}
