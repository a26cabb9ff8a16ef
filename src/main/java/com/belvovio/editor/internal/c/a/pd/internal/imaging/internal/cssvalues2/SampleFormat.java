package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Twelve codes, 0x0 through 0xB, with no gaps. CODE_10 and CODE_11 are 0xA and 0xB, so the names
 * use decimal.
 */
public final class SampleFormat extends EnumBase<SampleFormat>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static SampleFormat VALUE_0 = new SampleFormat(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static SampleFormat VALUE_1 = new SampleFormat(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static SampleFormat VALUE_2 = new SampleFormat(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static SampleFormat VALUE_3 = new SampleFormat(CODE_3);

	// Der Wert 0x4.
	public static final int CODE_4 = 0x4;
	// Der Wert 0x4.
	public final static SampleFormat VALUE_4 = new SampleFormat(CODE_4);

	// Der Wert 0x5.
	public static final int CODE_5 = 0x5;
	// Der Wert 0x5.
	public final static SampleFormat VALUE_5 = new SampleFormat(CODE_5);

	// Der Wert 0x6.
	public static final int CODE_6 = 0x6;
	// Der Wert 0x6.
	public final static SampleFormat VALUE_6 = new SampleFormat(CODE_6);

	// Der Wert 0x7.
	public static final int CODE_7 = 0x7;
	// Der Wert 0x7.
	public final static SampleFormat VALUE_7 = new SampleFormat(CODE_7);

	// Der Wert 0x8.
	public static final int CODE_8 = 0x8;
	// Der Wert 0x8.
	public final static SampleFormat VALUE_8 = new SampleFormat(CODE_8);

	// Der Wert 0x9.
	public static final int CODE_9 = 0x9;
	// Der Wert 0x9.
	public final static SampleFormat VALUE_9 = new SampleFormat(CODE_9);

	// Der Wert 0xA.
	public static final int CODE_10 = 0xA;
	// Der Wert 0xA.
	public final static SampleFormat VALUE_10 = new SampleFormat(CODE_10);

	// Der Wert 0xB.
	public static final int CODE_11 = 0xB;
	// Der Wert 0xB.
	public final static SampleFormat VALUE_11 = new SampleFormat(CODE_11);

	// The names the CSS converter uses for these codes.
	public static final SampleFormat AUTO = new SampleFormat(0);
	public static final SampleFormat BASELINE = new SampleFormat(1);
	public static final SampleFormat BEFORE_EDGE = new SampleFormat(2);
	public static final SampleFormat TEXT_BEFORE_EDGE = new SampleFormat(3);
	public static final SampleFormat CENTRAL = new SampleFormat(4);
	public static final SampleFormat MIDDLE = new SampleFormat(5);
	public static final SampleFormat AFTER_EDGE = new SampleFormat(6);
	public static final SampleFormat TEXT_AFTER_EDGE = new SampleFormat(7);
	public static final SampleFormat IDEOGRAPHIC = new SampleFormat(8);
	public static final SampleFormat ALPHABETIC = new SampleFormat(9);
	public static final SampleFormat HANGING = new SampleFormat(10);
	public static final SampleFormat MATHEMATICAL = new SampleFormat(11);

	static { register(SampleFormat.class); }

	/**
	 * Public no-argument constructor; the code of such an instance comes from EnumValue's default
	 * constructor.
	 */
	public SampleFormat()
	{
	}

	/**
	 * Protected in a final class, so only this package can make other codes, e.g. new
	 * SampleFormat(12).
	 */
	protected SampleFormat(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
