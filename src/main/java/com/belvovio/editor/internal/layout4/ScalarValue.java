/*
 * A value paired with a custom-or-default flag, with static arithmetic that carries the flag into
 * each result.
 */
package com.belvovio.editor.internal.layout4;

/// <summary>
/// Holds a value together with a flag that tells whether it is custom or default.
/// </summary>
final class ScalarValue
{
	static ScalarValue ZERO = new ScalarValue(0, false);

	private double value;
	private boolean custom;

	ScalarValue(double value, boolean custom)
	{
		this.value = value;
		this.custom = custom;
	}

	final double getValue()
	{
		return this.value;
	}

	final boolean isCustom()
	{
		return this.custom;
	}

	@Override
	public final String toString()
	{
		// Gives e.g. "1.5; default".
		return this.value + "; " + (this.custom ? "custom" : "default");
	}

	/**
	 * The result is custom if either operand is, e.g. 2 default plus 3 custom gives 5 custom.
	 */
	public static ScalarValue add(ScalarValue a, ScalarValue b)
	{
		return new ScalarValue(a.value + b.value, a.custom || b.custom);
	}

	public static ScalarValue negate(ScalarValue value)
	{
		// Negation keeps the flag unchanged.
		return new ScalarValue(-value.value, value.custom);
	}

	public static ScalarValue subtract(ScalarValue a, ScalarValue b)
	{
		return new ScalarValue(a.value - b.value, a.custom || b.custom);
	}
}
