package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class AlphaMode extends EnumBase<AlphaMode>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static AlphaMode VALUE_0 = new AlphaMode(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static AlphaMode VALUE_1 = new AlphaMode(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static AlphaMode VALUE_2 = new AlphaMode(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final AlphaMode BASELINE = new AlphaMode(0);
	public static final AlphaMode SUB = new AlphaMode(1);
	public static final AlphaMode SUPER = new AlphaMode(2);

	static { register(AlphaMode.class); }

	/**
	 * Public no-argument constructor; its code comes from EnumValue's default constructor.
	 */
	public AlphaMode()
	{
	}

	protected AlphaMode(int value)
	{
		super(value);
	}
}
