/*
 * Wraps each incoming float in its own SVGNumber and keeps them in arrival order. scaleLastValue
 * adjusts only the most recent entry, so it must follow the addValue it belongs to. getNumbers
 * hands out the list itself rather than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * Collects a list of SVGNumber values.
 */
public class NumberListValue extends ValueBase
{

	private final GenericList<SVGNumber> numbers;

	public NumberListValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
		numbers = new GenericList<SVGNumber>();
	}

	public void addValue(float value)
	{
		numbers.addItem(new SVGNumber(value));
	}

	public void scaleLastValue(long exponent)
	{
		// Reads the last number's value, multiplies it and writes it back into the same SVGNumber,
		// so 2.5 with exponent 3 becomes 2500.
		numbers.get_Item(numbers.size() - 1).setValue(numbers.get_Item(numbers.size() - 1).getValue() * (float) MathUtil.pow(10.0, exponent));
	}

	public GenericList<SVGNumber> getNumbers()
	{
		return numbers;
	}

	@Override
	public Object getValueObject()
	{
		return getNumbers();
	}
}
