package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Two codes, 0 and 1; each VALUE constant wraps the CODE of the same number.
 */
public final class Unit2 extends EnumBase<Unit2>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static Unit2 VALUE_0 = new Unit2(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static Unit2 VALUE_1 = new Unit2(CODE_1);

	// The names the CSS converter uses for these codes.
	public static final Unit2 NONE = new Unit2(0);
	public static final Unit2 ALL = new Unit2(1);

	static { register(Unit2.class); }

	protected Unit2()
	{
	}

	protected Unit2(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
