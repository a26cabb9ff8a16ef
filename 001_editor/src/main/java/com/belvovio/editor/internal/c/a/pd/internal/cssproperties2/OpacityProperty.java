/*
 * Describes the opacity property: not inherited, initially ONE. Parsing accepts just two node
 * types, a number and a percentage, and wraps either in a LengthValue. Resolution runs the base
 * UnitConverter logic and then clamps the result to the range 0 to 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class OpacityProperty extends UnitConverter
{
    @Override
    public String getName()
    {
        return "opacity";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.OPACITY;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.ONE;
    }
    
    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver resolver)
    {
        // Type 13 is read with getNumber and type 14 with getPercentage, and both are stored with
        // the same second constructor argument. Any other node type throws unexpectedToken with
        // that type.
        switch (valueNode.getType())
        {
            case 13:
                return new LengthValue(valueNode.getNumber(), 1);
            
            case 14:
                return new LengthValue(valueNode.getPercentage(), 1);
            
            default:
                throw CssErrors.unexpectedToken(valueNode.getType());
        }
    }
    
    @Override
    public CSSValue resolveValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 computed, CSSValue value, int priority)
    {
        // The base result must be a LengthValue, or this cast fails.
        LengthValue result = (LengthValue)super.resolveValue(element, resolver, pseudoElement, computed, value, priority);
        float numberValue = result.getFloatValue(result.getPrimitiveType());
        
        // clamp to the range [0, 1]
        if (numberValue < 0)
        {
            // For example, -0.2 resolves to the shared ZERO constant and 1.5 to ONE, while 0.4
            // returns the resolved object itself.
            return CssValueConstants.ZERO;
        }
        else if (numberValue > 1)
        {
            return CssValueConstants.ONE;
        }
        else
        {
            return result;
        }
    }
}
