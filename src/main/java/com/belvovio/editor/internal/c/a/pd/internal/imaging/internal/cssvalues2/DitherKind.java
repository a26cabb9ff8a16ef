package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Two codes, 0 and 1, registered when the class loads.
 */
public final class DitherKind extends EnumBase<DitherKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static DitherKind VALUE_0 = new DitherKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static DitherKind VALUE_1 = new DitherKind(CODE_1);

	// The names the CSS converter uses for these codes.
	public static final DitherKind SCROLL = new DitherKind(0);
	public static final DitherKind FIXED = new DitherKind(1);

	static { register(DitherKind.class); }

	/**
	 * Public; the code is set by EnumValue's default constructor.
	 */
	public DitherKind()
	{
	}

	protected DitherKind(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
