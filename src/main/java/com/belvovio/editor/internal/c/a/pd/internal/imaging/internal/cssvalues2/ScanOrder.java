package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Five codes, 0 to 4, each wrapped by the VALUE of the same number.
 */
public final class ScanOrder extends EnumBase<ScanOrder>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static ScanOrder VALUE_0 = new ScanOrder(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static ScanOrder VALUE_1 = new ScanOrder(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static ScanOrder VALUE_2 = new ScanOrder(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static ScanOrder VALUE_3 = new ScanOrder(CODE_3);

	// Der Wert 0x4.
	public static final int CODE_4 = 0x4;
	// Der Wert 0x4.
	public final static ScanOrder VALUE_4 = new ScanOrder(CODE_4);

	// The names the CSS converter uses for these codes.
	public static final ScanOrder FLEX_START = new ScanOrder(0);
	public static final ScanOrder FLEX_END = new ScanOrder(1);
	public static final ScanOrder CENTER = new ScanOrder(2);
	public static final ScanOrder BASELINE = new ScanOrder(3);
	public static final ScanOrder STRETCH = new ScanOrder(4);

	static { register(ScanOrder.class); }

	/**
	 * This no-argument constructor is public, unlike the int one. The code it gets is set by
	 * EnumValue's default constructor.
	 */
	public ScanOrder()
	{
	}

	protected ScanOrder(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
