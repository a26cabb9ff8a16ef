/*
 * Declares the number-parsing style flags as int bit masks. Single-bit options run from 1 to 512,
 * and named combinations are built by OR-ing them. A static block registers every name with its
 * numeric value in the Enum flagged-enum registry.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class NumberStyles extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int None = 0x00000000;
	public static final int AllowLeadingWhite = 0x00000001;
	public static final int AllowTrailingWhite = 0x00000002;
	public static final int AllowLeadingSign = 0x00000004;
	public static final int AllowTrailingSign = 0x00000008;
	public static final int AllowParentheses = 0x00000010;
	public static final int AllowDecimalPoint = 0x00000020;
	public static final int AllowThousands = 0x00000040;
	public static final int AllowExponent = 0x00000080;
	public static final int AllowCurrencySymbol = 0x00000100;
	public static final int AllowHexSpecifier = 0x00000200;

	/**
	 * Composites OR together single bits, and the leading 0x00000000 (None) adds nothing. Integer
	 * allows white space at both ends plus a leading sign, value 7.
	 */
	public static final int Integer = 0x00000000 | 0x00000001 | 0x00000002 | 0x00000004;

	/**
	 * Hex parsing allows surrounding white space but no sign: 1 | 2 | 512 = 515.
	 */
	public static final int HexNumber = 0x00000000 | 0x00000001 | 0x00000002 | 0x00000200;

	/**
	 * 111 = 1+2+4+8+32+64, allowing signs at either end, a decimal point and thousands separators.
	 */
	public static final int Number =
		0x00000000 | 0x00000001 | 0x00000002 | 0x00000004 | 0x00000008 | 0x00000020 | 0x00000040;

	/**
	 * 167 adds the exponent bit but leaves out thousands separators and a trailing sign.
	 */
	public static final int Float =
		0x00000000 | 0x00000001 | 0x00000002
			| 0x00000004 | 0x00000020 | 0x00000080;

	/**
	 * 383 is everything in Number plus parentheses and the currency symbol.
	 */
	public static final int Currency =
		0x00000000 | 0x00000001 | 0x00000002 | 0x00000004
					   | 0x00000008 | 0x00000010 | 0x00000020 | 0x00000040 | 0x00000100;

	/**
	 * 511 sets every single flag except AllowHexSpecifier.
	 */
	public static final int Any =
		0x00000000 | 0x00000001 | 0x00000002 | 0x00000004
				   | 0x00000008 | 0x00000010 | 0x00000020 | 0x00000040 | 0x00000080 | 0x00000100;

	static
	{
		// The registered values must match the constants above; composite names are registered
		// with their combined values, e.g. Currency as 383.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(NumberStyles.class,
				Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("AllowLeadingWhite", 1L);
				addConstant("AllowTrailingWhite", 2L);
				addConstant("AllowLeadingSign", 4L);
				addConstant("AllowTrailingSign", 8L);
				addConstant("AllowParentheses", 16L);
				addConstant("AllowDecimalPoint", 32L);
				addConstant("AllowThousands", 64L);
				addConstant("AllowExponent", 128L);
				addConstant("AllowCurrencySymbol", 256L);
				addConstant("AllowHexSpecifier", 512L);
				addConstant("Integer", 7L);
				addConstant("HexNumber", 515L);
				addConstant("Number", 111L);
				addConstant("Float", 167L);
				addConstant("Currency", 383L);
				addConstant("Any", 511L);
			}
		});
	}
}
