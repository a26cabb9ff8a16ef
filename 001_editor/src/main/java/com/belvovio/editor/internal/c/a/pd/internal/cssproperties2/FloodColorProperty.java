/*
 * Resolves flood-color on top of ColorParser, which does the parsing. The property is not
 * inherited, and its initial value is BLACK. resolve passes ordinary colors to the base class. For
 * null, inherit and currentColor, it returns the value of the element's color property instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class FloodColorProperty extends ColorParser
{
    @Override
    public String getName()
    {
        return "flood-color";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.FLOOD_COLOR;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.BLACK;
    }

    @Override
    public CSSValue resolve(Element element, StyleResolver resolver, String originalName, ComputedStyle2 style, CSSValue value, int deadline)
    {
        // Only a value that is non-null and is neither INHERIT nor CURRENT_COLOR goes to the base
        // resolve.
        if (value != null &&
                !CSSValue.op_Equality(CssValueConstants.INHERIT,value)
                && !CSSValue.op_Equality(CssValueConstants.CURRENT_COLOR,value))
            return super.resolve(element, resolver, originalName, style, value, deadline);

        // Gets the property name for the COLOR id from the resolver, then asks the resolver for
        // that property's value on the element, passing originalName along.
        return resolver.getPropertyValue(
                element,
                originalName,
                resolver.getPropertyName(CssPropertyIds.COLOR));
    }
}
