/*
 * Describes the border-top-left-radius property. It is not marked as a reference and defaults to a
 * composite holding only the zero value. A value is resolved by walking the chain of terms,
 * passing each one to the inherited numeric resolver, and collecting the results, in order, into
 * one composite value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderTopLeftRadiusProperty extends NumericOperandResolver
{

	@Override
	public String getName()
	{
		return "border-top-left-radius";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_TOP_LEFT_RADIUS;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}


    @Override
	public CssValue getDefault()
    {
        return new CompositeValue(CssConstants.Values.VALUE_0);
    }

    @Override
	public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        // A new composite is built on every call. If the term is null, the loop never runs and the
        // result is an empty composite.
        CompositeValue value = new CompositeValue();
        // Terms keep their source order: a two-term chain gives a composite whose first entry
        // comes from the first term and whose second entry comes from the next term.
        for (CssTerm2 tmp = term; tmp != null; tmp = tmp.getNext()) value.add(super.resolve(tmp, resolver));

        return value;
	}
}
