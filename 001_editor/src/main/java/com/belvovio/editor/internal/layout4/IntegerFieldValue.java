/*
 * Holds an integer field result and exposes it as a number, boolean, string or formatted value,
 * delegating formatting to the shared numeric formatter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

final class IntegerFieldValue extends ResultValue
{
	IntegerFieldValue(int value)
	{
		this.value = value;
	}

	@Override
	final ResourceRef2 formatValue(FormattedString format, int cultureInfo, IFieldResultFormatter resultFormatter)
	{
		return NumericFieldValue.formatValue(value, format, cultureInfo, resultFormatter);
	}

	@Override
	final boolean assignTo(RefDouble refOutput)
	{
		refOutput.set(value);
		// Every int converts exactly to a double, so this assignment always reports success.
		return true;
	}

	@Override
	final double doubleValue()
	{
		return value;
	}

	@Override
	final boolean toBoolean()
	{
		// Zero reads as false and every other value, negative ones included, as true.
		return value != 0;
	}

	@Override
	final String asString()
	{
		return Integer.toString(value);
	}

	@Override
	final int getKind()
	{
		// Kind code 1 identifies this result as an integer for callers that switch on the kind.
		return 1;
	}

	private int value;
}
