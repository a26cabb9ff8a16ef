package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The unit of a CSS number: 0 unitless, 1 %, then em, ex, px, cm, mm, in, pt, pc, deg, rad, grad,
 * ms, s, Hz, kHz, dpi, dpcm and dppx (19), in the order CssLengthUnitConverter.format gives them.
 * UNIT_1 to UNIT_20 name the same twenty values by position (Length2 maps the DOM unit codes
 * 1-17 and 28-30 onto them); the default instance is the unitless value.
 */
public final class CssUnit extends EnumBase<CssUnit>
{
	public static final CssUnit UNIT_1 = new CssUnit(0);
	public static final CssUnit UNIT_2 = new CssUnit(1);
	public static final CssUnit UNIT_3 = new CssUnit(2);
	public static final CssUnit UNIT_4 = new CssUnit(3);
	public static final CssUnit UNIT_5 = new CssUnit(4);
	public static final CssUnit UNIT_6 = new CssUnit(5);
	public static final CssUnit UNIT_7 = new CssUnit(6);
	public static final CssUnit UNIT_8 = new CssUnit(7);
	public static final CssUnit UNIT_9 = new CssUnit(8);
	public static final CssUnit UNIT_10 = new CssUnit(9);
	public static final CssUnit UNIT_11 = new CssUnit(10);
	public static final CssUnit UNIT_12 = new CssUnit(11);
	public static final CssUnit UNIT_13 = new CssUnit(12);
	public static final CssUnit UNIT_14 = new CssUnit(13);
	public static final CssUnit UNIT_15 = new CssUnit(14);
	public static final CssUnit UNIT_16 = new CssUnit(15);
	public static final CssUnit UNIT_17 = new CssUnit(16);
	public static final CssUnit UNIT_18 = new CssUnit(17);
	public static final CssUnit UNIT_19 = new CssUnit(18);
	public static final CssUnit UNIT_20 = new CssUnit(19);

	// The names the CSS converters use for these values.
	public static final CssUnit NONE = UNIT_1;
	public static final CssUnit PERCENT = UNIT_2;
	public static final CssUnit EM = UNIT_3;
	public static final CssUnit EX = UNIT_4;
	public static final CssUnit PX = UNIT_5;
	public static final CssUnit CM = UNIT_6;
	public static final CssUnit MM = UNIT_7;
	public static final CssUnit IN = UNIT_8;
	public static final CssUnit PT = UNIT_9;
	public static final CssUnit PC = UNIT_10;
	public static final CssUnit DEG = UNIT_11;
	public static final CssUnit DEGREE = UNIT_11;
	public static final CssUnit RAD = UNIT_12;
	public static final CssUnit GRAD = UNIT_13;
	public static final CssUnit MS = UNIT_14;
	public static final CssUnit S = UNIT_15;
	public static final CssUnit HZ = UNIT_16;
	public static final CssUnit KHZ = UNIT_17;
	public static final CssUnit DPI = UNIT_18;
	public static final CssUnit DPCM = UNIT_19;
	public static final CssUnit DPPX = UNIT_20;

	static { register(CssUnit.class); }

	public CssUnit()
	{
	}

	private CssUnit(int value)
	{
		super(value);
	}

	/**
	 * The position of the unit, 0 to 19.
	 */
	public int getIndex()
	{
		return getValue();
	}
}
