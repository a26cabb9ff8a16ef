/*
 * Parses and resolves fill-opacity, an inherited property whose initial value is ONE. parse
 * accepts three node types and builds a LengthValue from each. resolve first lets the
 * UnitConverter base class resolve the value, then clamps the result to the range 0 to 1 by
 * returning the shared ZERO or ONE constants.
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

public class FillOpacityProperty extends UnitConverter
{
    @Override
    public String getName()
    {
        return "fill-opacity";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.FILL_OPACITY;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.ONE;
    }

    @Override
    public CSSValue parse(ValueNode sourceNode, StyleResolver resolver)
    {
        // The branch for type 23 divides by 100, so a node with a float value of 50 becomes 0.5.
        // The other two branches keep the integer or float value unchanged.
        switch (sourceNode.getType())
        {
            case 13: return new LengthValue(sourceNode.getIntegerValue(),1);
            case 23: return new LengthValue(sourceNode.getFloatValue() / 100f, 2);
            case 14: return new LengthValue(sourceNode.getFloatValue(),1);
            // Any other node type raises unexpectedToken.
            default:
                throw CssErrors.unexpectedToken(sourceNode.getType());
        }
    }


    @Override
    public CSSValue resolve(Element element, StyleResolver resolver, String originalName, ComputedStyle2 style, CSSValue value, int deadline)
    {
        // The cast assumes that the base class returns a LengthValue, and the number is read in
        // that value's own primitive type. Example: 1.5 resolves to ONE, -0.2 resolves to ZERO,
        // and 0.4 returns the resolved result as it is.
        LengthValue result = (LengthValue) super.resolve(element, resolver, originalName, style, value, deadline);
        float opacity = result.getFloatValue(result.getPrimitiveType());
        if (opacity < 0)
            return CssValueConstants.ZERO;

        if (opacity > 1)
            return CssValueConstants.ONE;

        return result;
    }
}
