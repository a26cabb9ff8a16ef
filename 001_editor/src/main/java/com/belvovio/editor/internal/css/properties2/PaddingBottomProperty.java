/*
 * Defines padding-bottom as a BasicValueParser whose default is the zero-length constant.
 * computeValue lets the base class compute the value, then throws an invalid-value error when the
 * result is a UnitValue or CssLength with a negative amount. Other results are returned unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

public class PaddingBottomProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser
{

	@Override
	public String getName()
	{
		return "padding-bottom";
	}

	@Override
	public int getIndex()
	{
		return 199;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.length0;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token computeValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
	{
		com.belvovio.editor.internal.css.internal.values.Token value = super.computeValue(term, resolver);
		// A null from asType skips the sign check below.
		com.belvovio.editor.internal.css.internal.types.AbstractValue abstractValue = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value, com.belvovio.editor.internal.css.internal.types.AbstractValue.class);
		// negative lengths and unit values are rejected
		if (abstractValue	 != null && (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(abstractValue, com.belvovio.editor.internal.css.internal.types.UnitValue.class) || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(abstractValue, com.belvovio.editor.internal.css.internal.types.CssLength.class)) && abstractValue.getAmount(abstractValue.getType()) < 0.0f)
		{
			throw com.belvovio.editor.internal.css.lexicalunits.CssValueHelper.invalidPropertyValueError(abstractValue.describe());
		}
		return value;
	}

	public PaddingBottomProperty()
	{
	}
}
