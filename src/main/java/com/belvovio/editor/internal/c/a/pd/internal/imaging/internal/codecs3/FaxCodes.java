/*
 * Defines byte constants 0 through 12 for fax code kinds. A nested table pairs each constant with
 * a name string, and the class registers that table with EnumBase when it initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FaxCodes extends EnumBase
{
	public static final byte NULL = 0;
	public static final byte PASS = 1;
	public static final byte HORIZONTAL = 2;
	public static final byte CODE_4 = 3;
	public static final byte CODE_5 = 4;
	public static final byte CODE_6 = 5;
	public static final byte CODE_7 = 6;
	public static final byte TERM_WHITE = 7;
	public static final byte TERM_BLACK = 8;
	public static final byte CODE_10 = 9;
	public static final byte CODE_11 = 10;
	public static final byte MAKE_UP = 11;
	public static final byte CODE_13 = 12;

	private FaxCodes()
	{
		// not used
	}

	/**
	 * The table uses Byte as its value type to match the byte fields, and it adds all 13 constants
	 * in value order.
	 */
	static private final class FaxCodeTable extends ConstantEnumBuilder
	{
		FaxCodeTable()
		{
			super(FaxCodes.class, Byte.class);
			addConstant("Null", NULL);
			addConstant("Pass", PASS);
			addConstant("Horiz", HORIZONTAL);
			addConstant("", CODE_4);
			addConstant("", CODE_5);
			addConstant("", CODE_6);
			addConstant("", CODE_7);
			addConstant("TermW", TERM_WHITE);
			addConstant("TermB", TERM_BLACK);
			addConstant("", CODE_10);
			addConstant("", CODE_11);
			addConstant("MakeUp", MAKE_UP);
			addConstant("", CODE_13);
		}
	}

	/**
	 * Registration runs once, on class initialization; the constant fields are compile-time values
	 * and are already set.
	 */
	static
	{
		register(new FaxCodeTable());
	}
}
