/*
 * Defines six integer-coded constants, codes 0 through 5, each as a VALUE_n built from CODE_n and
 * as a named instance built from the same literal. The static block calls register with the class
 * when it loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class PaletteType extends EnumBase<PaletteType>
{
	public static final int CODE_0 = 0x0;
	public final static PaletteType VALUE_0 = new PaletteType(CODE_0);

	public static final int CODE_1 = 0x1;
	public final static PaletteType VALUE_1 = new PaletteType(CODE_1);

	public static final int CODE_2 = 0x2;
	public final static PaletteType VALUE_2 = new PaletteType(CODE_2);

	public static final int CODE_3 = 0x3;
	public final static PaletteType VALUE_3 = new PaletteType(CODE_3);

	public static final int CODE_4 = 0x4;
	public final static PaletteType VALUE_4 = new PaletteType(CODE_4);

	public static final int CODE_5 = 0x5;
	public final static PaletteType VALUE_5 = new PaletteType(CODE_5);

	// The names the CSS converter uses for these codes.
	public static final PaletteType FLEX_START = new PaletteType(0);
	/**
	 * FLEX_END and VALUE_1 are distinct objects that both hold code 1, so compare by code and not
	 * by reference.
	 */
	public static final PaletteType FLEX_END = new PaletteType(1);
	public static final PaletteType CENTER = new PaletteType(2);
	public static final PaletteType SPACE_BETWEEN = new PaletteType(3);
	public static final PaletteType SPACE_AROUND = new PaletteType(4);
	public static final PaletteType STRETCH = new PaletteType(5);

	static { register(PaletteType.class); }

	/**
	 * The stored code is whatever EnumBase's no-argument constructor leaves.
	 */
	protected PaletteType()
	{
	}

	/**
	 * Every constant in the class is built through this constructor.
	 */
	protected PaletteType(int value)
	{
		super(value);
	}
}
