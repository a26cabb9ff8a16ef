package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class FilterMode extends EnumBase<FilterMode>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static FilterMode VALUE_0 = new FilterMode(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static FilterMode VALUE_1 = new FilterMode(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static FilterMode VALUE_2 = new FilterMode(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final FilterMode HORIZONTAL_TB = new FilterMode(0);
	public static final FilterMode VERTICAL_RL = new FilterMode(1);
	public static final FilterMode VERTICAL_LR = new FilterMode(2);

	static { register(FilterMode.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can make more
	 * instances.
	 */
	protected FilterMode()
	{
	}

	protected FilterMode(int value)
	{
		super(value);
	}
}
