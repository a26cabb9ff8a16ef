package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Four codes, 0 to 3, each wrapped by the VALUE of the same number.
 */
public final class BlendMode2 extends EnumBase<BlendMode2>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static BlendMode2 VALUE_0 = new BlendMode2(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static BlendMode2 VALUE_1 = new BlendMode2(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static BlendMode2 VALUE_2 = new BlendMode2(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static BlendMode2 VALUE_3 = new BlendMode2(CODE_3);

	// The names the CSS converter uses for these codes.
	public static final BlendMode2 NORMAL = new BlendMode2(0);
	public static final BlendMode2 REVERSE = new BlendMode2(1);
	public static final BlendMode2 ALTERNATE = new BlendMode2(2);
	public static final BlendMode2 ALTERNATE_REVERSE = new BlendMode2(3);

	static { register(BlendMode2.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can create instances
	 * beyond the four constants.
	 */
	protected BlendMode2()
	{
	}

	protected BlendMode2(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
