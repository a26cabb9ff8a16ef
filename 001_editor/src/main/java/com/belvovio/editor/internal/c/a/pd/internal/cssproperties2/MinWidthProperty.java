/*
 * Describes the min-width property: not inherited, initially AUTO, with "auto" as its only
 * keyword. Parsing runs the base NamedValueFallbackParser and then rejects negative numbers and
 * lengths. At resolve time AUTO becomes ZERO unless the computed display of the chosen element is
 * FLEX or INLINE_FLEX. Every other value goes to the base resolveValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MinWidthProperty extends NamedValueFallbackParser
{
    private static final StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("auto", CssValueConstants.AUTO);
    }
    
    @Override
    public String getName()
    {
        return "min-width";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.MIN_WIDTH;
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
        return keywordValues;
    }
    
    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver resolver)
    {
        // The base parser runs first, and its result is checked only when it is a NumericValue or
        // a LengthValue.
        CSSValue value = super.parse(valueNode, resolver);
        
        // negative numbers and lengths are rejected
        AbstractPrimitiveValue primitiveValue = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
        if (primitiveValue != null)
        {
            if (TypeHelper.isType(primitiveValue, NumericValue.class)
                    || TypeHelper.isType(primitiveValue, LengthValue.class))
            {
                // The comparison uses the value's own units with no conversion. Zero is accepted,
                // and anything below it throws negativeValue carrying the value's CSS text.
                if (primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0)
                {
                    throw CssErrors.negativeValue(primitiveValue.getCSSText());
                }
            }
        }
        
        return value;
    }
    
    @Override
    public CSSValue resolveValue(Element element, StyleResolver resolver, String pseudoElement,
                                 ComputedStyle2 computed, CSSValue value, int priority)
    {
        if (CSSValue.op_Equality(value, CssValueConstants.AUTO))
        {
            // "auto" is kept only when the containing element's display allows it, otherwise it becomes zero
            Element ancestor = pseudoElement == null ? element.getParentElement() : element;
            if (ancestor != null)
            {
                // Asks the resolver for the chosen element's computed display, with no
                // pseudo-element, using the display property registered with the resolver.
                CSSValue display = resolver.getComputedValue(ancestor, null, resolver.getProperty(CssPropertyIds.DISPLAY));
                if (CSSValue.op_Equality(display, CssValueConstants.FLEX) || CSSValue.op_Equality(display, CssValueConstants.INLINE_FLEX))
                {
                    return value;
                }
            }
            
            // Reached when the chosen element is null, for example a parentless element with no
            // pseudo-element. It is also reached when that element's display is anything but the
            // two flex values, so auto under a block parent resolves to ZERO.
            return CssValueConstants.ZERO;
        }
        else
        {
            // Non-auto values, including lengths already sign-checked in parse, are resolved by
            // the base class.
            return super.resolveValue(element, resolver, pseudoElement, computed, value, priority);
        }
    }
}
