/*
 * Defines five integer-coded constants, codes 0 through 4, each in two instance forms: VALUE_n
 * built from CODE_n, and a named one built from the same literal. The static block calls register
 * with the class once it loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ByteOrder2 extends EnumBase<ByteOrder2>
{
	/**
	 * VALUE_n carries CODE_n, so VALUE_3 holds 3. The named constant for that code, HIGHER, is a
	 * separate object.
	 */
	public static final int CODE_0 = 0x0;
	public final static ByteOrder2 VALUE_0 = new ByteOrder2(CODE_0);

	public static final int CODE_1 = 0x1;
	public final static ByteOrder2 VALUE_1 = new ByteOrder2(CODE_1);

	public static final int CODE_2 = 0x2;
	public final static ByteOrder2 VALUE_2 = new ByteOrder2(CODE_2);

	public static final int CODE_3 = 0x3;
	public final static ByteOrder2 VALUE_3 = new ByteOrder2(CODE_3);

	public static final int CODE_4 = 0x4;
	public final static ByteOrder2 VALUE_4 = new ByteOrder2(CODE_4);

	// The names the CSS converter uses for these codes.
	public static final ByteOrder2 BELOW = new ByteOrder2(0);
	public static final ByteOrder2 LEVEL = new ByteOrder2(1);
	public static final ByteOrder2 ABOVE = new ByteOrder2(2);
	public static final ByteOrder2 HIGHER = new ByteOrder2(3);
	public static final ByteOrder2 LOWER = new ByteOrder2(4);

	static { register(ByteOrder2.class); }

	/**
	 * Public no-argument constructor; the resulting code is whatever EnumValue's default constructor
	 * sets.
	 */
	public ByteOrder2()
	{
	}

	/**
	 * Every constant in the class is built through this constructor.
	 */
	protected ByteOrder2(int value)
	{
		super(value);
	}

	/**
	 * Returns the code stored by the int constructor.
	 */
	public int getCode()
	{
		return getValue();
	}
}
