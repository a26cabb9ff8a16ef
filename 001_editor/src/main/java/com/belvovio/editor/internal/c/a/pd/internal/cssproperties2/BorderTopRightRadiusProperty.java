/*
 * Defines the top-right corner radius property, whose value is a list of one or two radii.
 * parseValue parses each node of the chain through the UnitConverter base and collects the results
 * in a CSSValueList. computeValue widens a one-entry list to two before handing it to the base
 * computation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BorderTopRightRadiusProperty extends UnitConverter
{
    @Override
    public String getName()
    {
        return "border-top-right-radius";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_TOP_RIGHT_RADIUS;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        // A fresh one-entry list holding zero is built on each call, so callers never share the
        // initial list.
        return new CSSValueList(new CSSValue[]{CssValueConstants.ZERO});
    }

    @Override
    public CSSValue parseValue(ValueNode value, StyleResolver styleResolver)
    {
        CSSValueList list = new CSSValueList();
        ValueNode current = value;
        while (current != null)
        {
            // Each node is parsed on its own, so an invalid radius throws from the base parser
            // before the count check runs.
            list.add(super.parseValue(current, styleResolver));
            current = current.getNext();
        }

        // At most a horizontal and a vertical radius
        if (list.getLength() > 2)
        {
            // A third radius, as in '1px 2px 3px', fails, with the whole list's text in the error.
            throw CssErrors.invalidPropertyValue(list.getCSSText());
        }

        return list;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver styleResolver, String pseudoElement,
                                 ComputedStyle2 computedStyle, CSSValue declaredValue, int level)
    {
        // Expects the list produced by parseValue or getInitialValue; any other type throws
        // ClassCastException.
        CSSValueList list = (CSSValueList) declaredValue;
        if (list.getLength() == 1)
        {
            // A single radius '4px' becomes '4px 4px', serving as both the horizontal and the
            // vertical radius. The entry is added to the declared list itself.
            list.add(list.get_Item(0));
        }

        return super.computeValue(element, styleResolver, pseudoElement, computedStyle, list, level);
    }
}
