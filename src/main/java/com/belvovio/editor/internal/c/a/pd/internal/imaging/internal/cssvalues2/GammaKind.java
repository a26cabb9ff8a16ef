package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Four codes, 0 to 3, each wrapped by the VALUE of the same number.
 */
public final class GammaKind extends EnumBase<GammaKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static GammaKind VALUE_0 = new GammaKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static GammaKind VALUE_1 = new GammaKind(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static GammaKind VALUE_2 = new GammaKind(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static GammaKind VALUE_3 = new GammaKind(CODE_3);

	// The names the CSS converter uses for these codes.
	public static final GammaKind STRETCH = new GammaKind(0);
	public static final GammaKind REPEAT = new GammaKind(1);
	public static final GammaKind ROUND = new GammaKind(2);
	public static final GammaKind SPACE = new GammaKind(3);

	static { register(GammaKind.class); }

	/**
	 * Public no-argument constructor; the code it gets comes from EnumValue's default constructor.
	 */
	public GammaKind()
	{
	}

	protected GammaKind(int value)
	{
		super(value);
	}
}
