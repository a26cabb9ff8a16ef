/*
 * Typed enumeration of alignment values. Each value is declared as an int code plus a shared
 * instance wrapping that code, and NullValue, 5, is the empty case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class WxAlignType extends EnumValue<WxAlignType>
{
	// Constants
	public static final int _Left = 0;
	public static final WxAlignType Left = new WxAlignType(_Left);
	public static final int _Center = 1;
	public static final WxAlignType Center = new WxAlignType(_Center);
	public static final int _Right = 2;
	public static final WxAlignType Right = new WxAlignType(_Right);
	public static final int _Inside = 3;
	public static final WxAlignType Inside = new WxAlignType(_Inside);
	public static final int _Outside = 4;
	public static final WxAlignType Outside = new WxAlignType(_Outside);
	public static final int _NullValue = 5;
	public static final WxAlignType NullValue = new WxAlignType(_NullValue);

	/**
	 * Runs after the constant fields above, because static initializers run in textual order, so
	 * all six instances already exist when the class registers.
	 */
	static
	{
		register(WxAlignType.class);
	}

	/**
	 * Constructs empty reference.
	 */
	public WxAlignType()
	{
	}

	public WxAlignType(int value)
	{
		super(value);
	}
}
