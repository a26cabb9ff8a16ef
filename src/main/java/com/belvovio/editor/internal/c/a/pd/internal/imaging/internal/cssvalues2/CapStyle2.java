package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class CapStyle2 extends EnumBase<CapStyle2>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static CapStyle2 VALUE_0 = new CapStyle2(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static CapStyle2 VALUE_1 = new CapStyle2(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static CapStyle2 VALUE_2 = new CapStyle2(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final CapStyle2 CONTENT_BOX = new CapStyle2(0);
	public static final CapStyle2 PADDING_BOX = new CapStyle2(1);
	public static final CapStyle2 BORDER_BOX = new CapStyle2(2);

	static { register(CapStyle2.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can make more
	 * instances.
	 */
	protected CapStyle2()
	{
	}

	protected CapStyle2(int value)
	{
		super(value);
	}
}
