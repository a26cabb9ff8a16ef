/*
 * Parses height on top of NamedValueFallbackParser. Auto is the only keyword and also the initial
 * value, and the property is not inherited. parse lets the base class build the value, then
 * rejects negative numbers and negative lengths before returning.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HeightProperty extends NamedValueFallbackParser
{
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);
    static
    {
        keywords.set("auto",CssValueConstants.AUTO);
    }
    @Override
    public String getName()
    {
        return "height";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.HEIGHT;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywords;
    }

    @Override
    public CSSValue parse(ValueNode sourceNode, StyleResolver resolver)
    {
        // The result of super.parse is checked only when it is an AbstractPrimitiveValue. Any
        // other value is returned unchanged.
        CSSValue value = super.parse(sourceNode, resolver);
        AbstractPrimitiveValue primitive = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
        // Only NumericValue and LengthValue results are checked, each read in its own primitive
        // type. A value of -5 in either type raises invalidPropertyValue with its CSS text. Zero
        // is allowed, because the test is strictly less than zero.
        if (primitive != null && (TypeHelper.isInstance(primitive, NumericValue.class) || TypeHelper.isInstance(primitive, LengthValue.class)) && primitive.getFloatValue(primitive.getPrimitiveType()) < 0)
            throw CssErrors.invalidPropertyValue(primitive.getCSSText());

        return value;
    }
}
