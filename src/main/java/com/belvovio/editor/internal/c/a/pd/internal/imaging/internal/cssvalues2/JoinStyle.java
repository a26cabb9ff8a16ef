package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Three codes, 0 to 2, each wrapped by the VALUE of the same number.
 */
public final class JoinStyle extends EnumBase<JoinStyle>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static JoinStyle VALUE_0 = new JoinStyle(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static JoinStyle VALUE_1 = new JoinStyle(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static JoinStyle VALUE_2 = new JoinStyle(CODE_2);

	// The names the CSS converter uses for these codes.
	public static final JoinStyle BORDER_BOX = new JoinStyle(0);
	public static final JoinStyle PADDING_BOX = new JoinStyle(1);
	public static final JoinStyle CONTENT_BOX = new JoinStyle(2);

	static { register(JoinStyle.class); }

	/**
	 * Both constructors are protected in a final class, so only this package can make more
	 * instances.
	 */
	protected JoinStyle()
	{
	}

	protected JoinStyle(int value)
	{
		super(value);
	}
}
