package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Four codes, 0 to 3, each wrapped by the VALUE of the same number.
 */
public final class ChannelKind extends EnumBase<ChannelKind>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static ChannelKind VALUE_0 = new ChannelKind(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static ChannelKind VALUE_1 = new ChannelKind(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static ChannelKind VALUE_2 = new ChannelKind(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static ChannelKind VALUE_3 = new ChannelKind(CODE_3);

	// The names the CSS converter uses for these codes.
	public static final ChannelKind NONE = new ChannelKind(0);
	public static final ChannelKind FORWARDS = new ChannelKind(1);
	public static final ChannelKind BACKWARDS = new ChannelKind(2);
	public static final ChannelKind BOTH = new ChannelKind(3);

	static { register(ChannelKind.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can create instances
	 * beyond the four constants.
	 */
	protected ChannelKind()
	{
	}

	protected ChannelKind(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
