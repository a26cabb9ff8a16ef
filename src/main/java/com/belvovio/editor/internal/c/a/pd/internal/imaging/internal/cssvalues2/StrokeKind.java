package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class StrokeKind extends EnumBase<StrokeKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static StrokeKind VALUE_0 = new StrokeKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static StrokeKind VALUE_1 = new StrokeKind(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static StrokeKind VALUE_2 = new StrokeKind(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final StrokeKind THIN = new StrokeKind(0);
	public static final StrokeKind MEDIUM = new StrokeKind(1);
	public static final StrokeKind THICK = new StrokeKind(2);

	static { register(StrokeKind.class); }

	/**
	 * Public no-argument constructor; its code comes from EnumValue's default constructor.
	 */
	public StrokeKind()
	{
	}

	protected StrokeKind(int value)
	{
		super(value);
	}
}
