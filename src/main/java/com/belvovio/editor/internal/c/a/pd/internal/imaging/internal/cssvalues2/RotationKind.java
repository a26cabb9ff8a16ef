package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Eleven codes, 0x0 through 0xA, with no gaps. CODE_2 is written as 0x02, which is the same value
 * 2.
 */
public final class RotationKind extends EnumBase<RotationKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static RotationKind VALUE_0 = new RotationKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static RotationKind VALUE_1 = new RotationKind(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x02;
	// Der Wert 0x2.
	public final static RotationKind VALUE_2 = new RotationKind(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static RotationKind VALUE_3 = new RotationKind(CODE_3);

	// Der Wert 0x4.
	public static final int CODE_4 = 0x4;
	// Der Wert 0x4.
	public final static RotationKind VALUE_4 = new RotationKind(CODE_4);


	// Der Wert 0x5.
	public static final int CODE_5 = 0x5;
	// Der Wert 0x5.
	public final static RotationKind VALUE_5 = new RotationKind(CODE_5);

	// Der Wert 0x6.
	public static final int CODE_6 = 0x6;
	// Der Wert 0x6.
	public final static RotationKind VALUE_6 = new RotationKind(CODE_6);

	// Der Wert 0x7.
	public static final int CODE_7 = 0x7;
	// Der Wert 0x7.
	public final static RotationKind VALUE_7 = new RotationKind(CODE_7);

	// Der Wert 0x8.
	public static final int CODE_8 = 0x8;
	// Der Wert 0x8.
	public final static RotationKind VALUE_8 = new RotationKind(CODE_8);

	// Der Wert 0x9.
	public static final int CODE_9 = 0x9;
	// Der Wert 0x9.
	public final static RotationKind VALUE_9 = new RotationKind(CODE_9);

	// Der Wert 0xA.
	public static final int CODE_10 = 0xA;
	// Der Wert 0xA.
	public final static RotationKind VALUE_10 = new RotationKind(CODE_10);

	// The names the CSS converter uses for these codes.
	public static final RotationKind LEFT_SIDE = new RotationKind(0);
	public static final RotationKind FAR_LEFT = new RotationKind(1);
	public static final RotationKind LEFT = new RotationKind(2);
	public static final RotationKind CENTER_LEFT = new RotationKind(3);
	public static final RotationKind CENTER = new RotationKind(4);
	public static final RotationKind CENTER_RIGHT = new RotationKind(5);
	public static final RotationKind RIGHT = new RotationKind(6);
	public static final RotationKind FAR_RIGHT = new RotationKind(7);
	public static final RotationKind RIGHT_SIDE = new RotationKind(8);
	public static final RotationKind LEFTWARDS = new RotationKind(9);
	public static final RotationKind RIGHTWARDS = new RotationKind(10);

	static { register(RotationKind.class); }

	/**
	 * Public no-argument constructor; the code of such an instance comes from EnumValue's default
	 * constructor.
	 */
	public RotationKind()
	{
	}

	/**
	 * Protected in a final class, so only this package can make codes beyond 0xA, e.g. new
	 * RotationKind(11).
	 */
	protected RotationKind(int value)
	{
		super(value);
	}
}
