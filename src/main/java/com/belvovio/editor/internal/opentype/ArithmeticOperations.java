/*
 * Static double helpers for the basic operators, with square root and floor taken from MathHelper.
 * Java double rules apply, so dividing by zero gives an infinity or NaN instead of throwing.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.globalization.MathHelper;

public class ArithmeticOperations
{
	public static double add(double left, double right)
	{
		return left + right;
	}

	public static double subtract(double left, double right)
	{
		return left - right;
	}

	public static double sqrt(double value)
	{
		return MathHelper.sqrt(value);
	}

	public static double negate(double value)
	{
		return -value;
	}

	public static double divide(double left, double right)
	{
		return left / right;
	}

	public static double multiply(double left, double right)
	{
		return left * right;
	}

	public static double floor(double value)
	{
		return MathHelper.floor(value);
	}
}
