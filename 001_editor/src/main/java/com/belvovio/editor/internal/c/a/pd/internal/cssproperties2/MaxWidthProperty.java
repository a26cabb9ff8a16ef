/*
 * Describes the max-width property: not inherited, initially NONE, with "none" as its only
 * keyword. Parsing first runs the inherited NamedValueFallbackParser logic and then adds one
 * check. Whatever the base class accepts is returned unchanged unless it is a negative number or
 * length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MaxWidthProperty extends NamedValueFallbackParser
{
    /**
     * Holds a single entry, and getValueTable returns this same table to every instance.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("none", CssValueConstants.NONE);
    }
    
    @Override
    public String getName()
    {
        return "max-width";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.MAX_WIDTH;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.NONE;
    }
    
    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywordValues;
    }
    
    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver resolver)
    {
        // The base parser runs first, so its own errors surface before the sign check below.
        CSSValue value = super.parse(valueNode, resolver);
        
        // negative numbers and lengths are rejected
        AbstractPrimitiveValue primitiveValue = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
        // Values that are not an AbstractPrimitiveValue pass through, as do primitive values other
        // than NumericValue or LengthValue.
        if (primitiveValue != null)
        {
            if (TypeHelper.isType(primitiveValue, NumericValue.class)
                    || TypeHelper.isType(primitiveValue, LengthValue.class))
            {
                // The number is read in the value's own primitive type, so no unit conversion
                // happens: -5 in any unit throws, while 0 passes because only strictly negative
                // values are rejected.
                if (primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0)
                {
                    throw CssErrors.negativeValue(primitiveValue.getCSSText());
                }
            }
        }
        
        return value;
    }
}
