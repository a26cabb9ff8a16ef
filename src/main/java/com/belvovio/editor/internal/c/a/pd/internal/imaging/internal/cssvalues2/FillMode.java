package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Four codes, 0 to 3, each wrapped by the VALUE of the same number.
 */
public final class FillMode extends EnumBase<FillMode>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static FillMode VALUE_0 = new FillMode(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static FillMode VALUE_1 = new FillMode(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static FillMode VALUE_2 = new FillMode(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static FillMode VALUE_3 = new FillMode(CODE_3);

	// The names the CSS converter uses for these codes.
	public static final FillMode FILL = new FillMode(0);
	public static final FillMode HIDDEN = new FillMode(1);
	public static final FillMode MEET = new FillMode(2);
	public static final FillMode SLICE = new FillMode(3);

	static { register(FillMode.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can create instances
	 * beyond the four constants.
	 */
	protected FillMode()
	{
	}

	protected FillMode(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
