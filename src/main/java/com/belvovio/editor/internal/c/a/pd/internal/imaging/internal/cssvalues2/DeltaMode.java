package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class DeltaMode extends EnumBase<DeltaMode>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static DeltaMode VALUE_0 = new DeltaMode(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static DeltaMode VALUE_1 = new DeltaMode(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static DeltaMode VALUE_2 = new DeltaMode(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final DeltaMode NORMAL = new DeltaMode(0);
	public static final DeltaMode BREAK_ALL = new DeltaMode(1);
	public static final DeltaMode KEEP_ALL = new DeltaMode(2);

	static { register(DeltaMode.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can make more
	 * instances.
	 */
	protected DeltaMode()
	{
	}

	protected DeltaMode(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
