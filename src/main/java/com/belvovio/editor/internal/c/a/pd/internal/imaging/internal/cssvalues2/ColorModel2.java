/*
 * Defines five integer-coded constants, codes 0 through 4. Each code has a VALUE_n built from
 * CODE_n and a named instance built from the same literal, and the static block calls register
 * with the class. There is no getCode here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ColorModel2 extends EnumBase<ColorModel2>
{
	public static final int CODE_0 = 0x0;
	public final static ColorModel2 VALUE_0 = new ColorModel2(CODE_0);

	public static final int CODE_1 = 0x1;
	public final static ColorModel2 VALUE_1 = new ColorModel2(CODE_1);

	public static final int CODE_2 = 0x2;
	public final static ColorModel2 VALUE_2 = new ColorModel2(CODE_2);

	public static final int CODE_3 = 0x3;
	public final static ColorModel2 VALUE_3 = new ColorModel2(CODE_3);

	public static final int CODE_4 = 0x4;
	public final static ColorModel2 VALUE_4 = new ColorModel2(CODE_4);

	// The names the CSS converter uses for these codes.
	public static final ColorModel2 LEFT = new ColorModel2(0);
	/**
	 * RIGHT and VALUE_1 are two separate objects that both hold code 1, so reference comparison
	 * tells them apart.
	 */
	public static final ColorModel2 RIGHT = new ColorModel2(1);
	public static final ColorModel2 TOP = new ColorModel2(2);
	public static final ColorModel2 BOTTOM = new ColorModel2(3);
	public static final ColorModel2 CENTER = new ColorModel2(4);

	static { register(ColorModel2.class); }

	/**
	 * Public no-argument constructor; its code comes from EnumValue's default constructor.
	 */
	public ColorModel2()
	{
	}

	/**
	 * Every constant in the class is built through this constructor.
	 */
	protected ColorModel2(int value)
	{
		super(value);
	}
}
