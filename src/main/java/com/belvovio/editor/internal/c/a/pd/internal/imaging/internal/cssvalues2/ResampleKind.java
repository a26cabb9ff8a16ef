package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Two codes, 0 and 1.
 */
public final class ResampleKind extends EnumBase<ResampleKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static ResampleKind VALUE_0 = new ResampleKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static ResampleKind VALUE_1 = new ResampleKind(CODE_1);

	// The names the CSS converter uses for these codes.
	public static final ResampleKind RUNNING = new ResampleKind(0);
	public static final ResampleKind PAUSED = new ResampleKind(1);

	static { register(ResampleKind.class); }

	/**
	 * Public no-argument constructor; its code comes from EnumValue's default constructor.
	 */
	public ResampleKind()
	{
	}

	protected ResampleKind(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
