package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Twelve codes, 0x0 through 0xB, with no gaps. CODE_10 and CODE_11 are 0xA and 0xB, so the names
 * use decimal.
 */
public final class TileLayout extends EnumBase<TileLayout>
{
	// Der Wert 0x0.
	public static final int CODE_0 = 0x0;
	// Der Wert 0x0.
	public final static TileLayout VALUE_0 = new TileLayout(CODE_0);

	// Der Wert 0x1.
	public static final int CODE_1 = 0x1;
	// Der Wert 0x1.
	public final static TileLayout VALUE_1 = new TileLayout(CODE_1);

	// Der Wert 0x2.
	public static final int CODE_2 = 0x2;
	// Der Wert 0x2.
	public final static TileLayout VALUE_2 = new TileLayout(CODE_2);

	// Der Wert 0x3.
	public static final int CODE_3 = 0x3;
	// Der Wert 0x3.
	public final static TileLayout VALUE_3 = new TileLayout(CODE_3);

	// Der Wert 0x4.
	public static final int CODE_4 = 0x4;
	// Der Wert 0x4.
	public final static TileLayout VALUE_4 = new TileLayout(CODE_4);

	// Der Wert 0x5.
	public static final int CODE_5 = 0x5;
	// Der Wert 0x5.
	public final static TileLayout VALUE_5 = new TileLayout(CODE_5);

	// Der Wert 0x6.
	public static final int CODE_6 = 0x6;
	// Der Wert 0x6.
	public final static TileLayout VALUE_6 = new TileLayout(CODE_6);

	// Der Wert 0x7.
	public static final int CODE_7 = 0x7;
	// Der Wert 0x7.
	public final static TileLayout VALUE_7 = new TileLayout(CODE_7);

	// Der Wert 0x8.
	public static final int CODE_8 = 0x8;
	// Der Wert 0x8.
	public final static TileLayout VALUE_8 = new TileLayout(CODE_8);

	// Der Wert 0x9.
	public static final int CODE_9 = 0x9;
	// Der Wert 0x9.
	public final static TileLayout VALUE_9 = new TileLayout(CODE_9);

	// Der Wert 0xA.
	public static final int CODE_10 = 0xA;
	// Der Wert 0xA.
	public final static TileLayout VALUE_10 = new TileLayout(CODE_10);

	// Der Wert 0xB.
	public static final int CODE_11 = 0xB;
	// Der Wert 0xB.
	public final static TileLayout VALUE_11 = new TileLayout(CODE_11);

	// The names the CSS converter uses for these codes.
	public static final TileLayout BASELINE = new TileLayout(0);
	public static final TileLayout USE_SCRIPT = new TileLayout(1);
	public static final TileLayout BEFORE_EDGE = new TileLayout(2);
	public static final TileLayout TEXT_BEFORE_EDGE = new TileLayout(3);
	public static final TileLayout AFTER_EDGE = new TileLayout(4);
	public static final TileLayout TEXT_AFTER_EDGE = new TileLayout(5);
	public static final TileLayout CENTRAL = new TileLayout(6);
	public static final TileLayout MIDDLE = new TileLayout(7);
	public static final TileLayout IDEOGRAPHIC = new TileLayout(8);
	public static final TileLayout ALPHABETIC = new TileLayout(9);
	public static final TileLayout HANGING = new TileLayout(10);
	public static final TileLayout MATHEMATICAL = new TileLayout(11);

	static { register(TileLayout.class); }

	/**
	 * Public no-argument constructor; the code of such an instance comes from EnumValue's default
	 * constructor.
	 */
	public TileLayout()
	{
	}

	/**
	 * Protected in a final class, so only this package can make other codes, e.g. new
	 * TileLayout(12).
	 */
	protected TileLayout(int value)
	{
		super(value);
	}

	public int getCode()
	{
		return getValue();
	}
}
