/*
 * Declares the border-top-right-radius property, with isReference false, and resolves its value as
 * a list. Each term in the chain goes through the numeric base resolver and is appended to one
 * composite, so two radii give a two-item composite in the order written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderTopRightRadiusProperty extends NumericOperandResolver
{
    @Override
    public String getName()
    {
        return "border-top-right-radius";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.BORDER_TOP_RIGHT_RADIUS;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // The default is a new composite holding the single zero constant, the same list shape
        // that resolve produces. A fresh instance is built on every call.
        return new CompositeValue(CssConstants.Values.VALUE_0);
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        CompositeValue list = new CompositeValue();
        // Walks the linked terms until getNext yields null. A null starting term gives an empty
        // composite, not an error.
        for (; term != null; term = term.getNext())
        {
            list.add(super.resolve(term, resolver));
        }
        return list;
    }
}
