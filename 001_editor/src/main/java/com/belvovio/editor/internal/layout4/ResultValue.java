package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

/**
 * A value a field expression yields. Its kind says what it holds: 0 empty, 1 integer, 2 number,
 * 3 date, 4 boolean, 5 text, 6 a list of values, 7 an error, 8 a blank (aggregates read it as
 * empty). A value that does not hold a number, a text or a date answers that it has none (false,
 * null). A value is also an operand of a field expression, which resolves to itself.
 */
abstract class ResultValue implements ValueResolver
{
	abstract int getKind();

	/**
	 * A value stands for itself where an expression takes an operand.
	 */
	@Override
	public ResultValue resolve(FieldContext2 context)
	{
		return this;
	}

	final boolean isError()
	{
		return getKind() == 7;
	}

	final boolean isEmpty()
	{
		return getKind() == 0;
	}

	/**
	 * Puts the value's number into the reference; without a number the reference gets 0.0 and
	 * the answer is false.
	 */
	boolean assignTo(RefDouble result)
	{
		result.set(0.0);
		return false;
	}

	/**
	 * The value's number, 0.0 when it has none.
	 */
	double doubleValue()
	{
		RefDouble result = new RefDouble(0.0);
		assignTo(result);
		return result.get();
	}

	/**
	 * A value is true when its number is not zero.
	 */
	boolean toBoolean()
	{
		return doubleValue() != 0.0;
	}

	/**
	 * The value as text (an error's message), null when it has none.
	 */
	String asString()
	{
		return null;
	}

	/**
	 * The value under a numeric picture, null when it is not a number.
	 */
	ResourceRef2 formatValue(FormattedString picture, int flags, IFieldResultFormatter formatter)
	{
		return null;
	}

	/**
	 * The value under a date-time picture, null when it is not a date.
	 */
	String formatValue(String dateTimeFormat, int flags, IFieldResultFormatter formatter)
	{
		return null;
	}
}
