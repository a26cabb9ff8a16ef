/*
 * Defines ten integer-coded constants, codes 0 through 9. Each code has two instances: VALUE_n
 * built from CODE_n, and a named one built from the same literal. The static block calls register
 * with the class once it loads. Both constructors are protected in a final class, so only code in
 * this package can create further instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class LayerKind extends EnumBase<LayerKind>
{
	/**
	 * CODE_n equals n throughout, from CODE_0 = 0 up to CODE_9 = 9.
	 */
	public static final int CODE_0 = 0x0;
	public final static LayerKind VALUE_0 = new LayerKind(CODE_0);

	public static final int CODE_1 = 0x1;
	public final static LayerKind VALUE_1 = new LayerKind(CODE_1);

	public static final int CODE_2 = 0x2;
	public final static LayerKind VALUE_2 = new LayerKind(CODE_2);

	public static final int CODE_3 = 0x3;
	public final static LayerKind VALUE_3 = new LayerKind(CODE_3);

	public static final int CODE_4 = 0x4;
	public final static LayerKind VALUE_4 = new LayerKind(CODE_4);

	public static final int CODE_5 = 0x5;
	public final static LayerKind VALUE_5 = new LayerKind(CODE_5);

	public static final int CODE_6 = 0x6;
	public final static LayerKind VALUE_6 = new LayerKind(CODE_6);

	public static final int CODE_7 = 0x7;
	public final static LayerKind VALUE_7 = new LayerKind(CODE_7);

	public static final int CODE_8 = 0x8;
	public final static LayerKind VALUE_8 = new LayerKind(CODE_8);

	public static final int CODE_9 = 0x9;
	public final static LayerKind VALUE_9 = new LayerKind(CODE_9);

	// The names the CSS converter uses for these codes.
	public static final LayerKind NONE = new LayerKind(0);
	/**
	 * The named constants follow code order: HIDDEN is 1, as is VALUE_1, and OUTSET is 9, as is
	 * VALUE_9.
	 */
	public static final LayerKind HIDDEN = new LayerKind(1);
	public static final LayerKind DOTTED = new LayerKind(2);
	public static final LayerKind DASHED = new LayerKind(3);
	public static final LayerKind SOLID = new LayerKind(4);
	public static final LayerKind DOUBLE = new LayerKind(5);
	public static final LayerKind GROOVE = new LayerKind(6);
	public static final LayerKind RIDGE = new LayerKind(7);
	public static final LayerKind INSET = new LayerKind(8);
	public static final LayerKind OUTSET = new LayerKind(9);

	static { register(LayerKind.class); }

	/**
	 * No code is passed here, so the stored code is whatever EnumBase's no-argument constructor
	 * leaves.
	 */
	protected LayerKind()
	{
	}

	/**
	 * Every constant in the class is built through this constructor.
	 */
	protected LayerKind(int value)
	{
		super(value);
	}
}
