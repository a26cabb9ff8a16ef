/*
 * Sequential codes 0 through 7 for how a condition threshold is given. Unlike condition types they
 * are not bits and cannot be combined; FORMULA is zero.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FormatConditionValueType
{
	private FormatConditionValueType() {}

	public static final int FORMULA = 0x0;

	public static final int MAX = 0x1;

	public static final int MIN = 0x2;

	public static final int NUMBER = 0x3;

	public static final int PERCENT = 0x4;

	public static final int PERCENTILE = 0x5;

	public static final int AUTOMATIC_MAX = 0x6;

	public static final int AUTOMATIC_MIN = 0x7;

}
