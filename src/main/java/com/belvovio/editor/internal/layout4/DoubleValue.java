/*
 * Holds a double as a typed value with type code 6 and value-based equality.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class DoubleValue extends TypedValue
{
	@Override
	final int getType()
	{
		return 6;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (super.equals(obj) == false)
		{
			return false;
		}

		// Values are compared with NumberUtil.doubleEquals only after the base comparison passes.
		return NumberUtil.doubleEquals(((DoubleValue)obj).value, this.value);
	}

	@Override
	public final int hashCode()
	{
		// The base hash is XOR-combined with the value's hash.
		return super.hashCode() ^ HashUtil.hash(value);
	}

	final double getValue()
	{
		return value;
	}

	final void setValue(double value)
	{
		this.value = value;
	}

	private double value;
}
