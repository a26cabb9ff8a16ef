/*
 * Parses and resolves flood-opacity in the same way as FillOpacityProperty, with two differences:
 * it is not inherited, and parse accepts only two node types, with no branch that divides by 100.
 * The UnitConverter base class resolves the value, and resolve then clamps it to the range 0 to 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class FloodOpacityProperty extends UnitConverter
{
    @Override
    public String getName()
    {
        return "flood-opacity";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.FLOOD_OPACITY;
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
    public CSSValue parse(ValueNode sourceNode, StyleResolver resolver)
    {
        // Integer nodes and float nodes both become a LengthValue that keeps the number unchanged.
        // Any other node type raises unexpectedToken.
        switch (sourceNode.getType())
        {
            case 13: return new LengthValue(sourceNode.getIntegerValue(),1);
            case 14: return new LengthValue(sourceNode.getFloatValue(),1);
            default:
                throw CssErrors.unexpectedToken(sourceNode.getType());
        }
    }


    @Override
    public CSSValue resolve(Element element, StyleResolver resolver, String originalName, ComputedStyle2 style, CSSValue value, int deadline)
    {
        // The cast assumes that the base class returns a LengthValue. Example: 2 resolves to the
        // shared ONE, -1 resolves to ZERO, and 0.3 comes back as the resolved result.
        LengthValue result = (LengthValue) super.resolve(element, resolver, originalName, style, value, deadline);
        float opacity = result.getFloatValue(result.getPrimitiveType());
        if (opacity < 0)
            return CssValueConstants.ZERO;

        if (opacity > 1)
            return CssValueConstants.ONE;

        return result;
    }
}
