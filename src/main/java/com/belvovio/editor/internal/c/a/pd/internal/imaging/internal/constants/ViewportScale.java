/*
 * Lists viewport scale choices as 33 short constants, numbered consecutively from 0 to 32, and
 * registers a name for each with EnumBase when the class initializes. Each registered name is its
 * field name in mixed case without underscores, so SCALE_1_TO_128_SEC is registered as
 * Scale1To128Sec. The private constructor limits the class to its constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ViewportScale extends EnumBase
{

	static
	{
		register(new  ViewportScaleEntries());
	}

	private static final class  ViewportScaleEntries extends
			ConstantEnumBuilder
	{
		public ViewportScaleEntries()
		{
			super(ViewportScale.class, Short.class);

			// Value 0 is ScaledToFit; each of the other entries names a fixed scale.
			addConstant("ScaledToFit", 0L);
			// Entries 1 to 15 carry a Sec or Min suffix.
			addConstant("Scale1To128Sec", 1L);
			addConstant("Scale1To64Sec", 2L);
			addConstant("Scale1To32Sec", 3L);
			addConstant("Scale1To16Sec", 4L);

			addConstant("Scale3To32Sec", 5L);
			addConstant("Scale1To8Sec", 6L);
			addConstant("Scale3To16Sec", 7L);
			addConstant("Scale1To4Sec", 8L);
			addConstant("Scale3To8Sec", 9L);
			addConstant("Scale1To2Sec", 10L);
			addConstant("Scale3To4Sec", 11L);
			addConstant("Scale1Sec", 12L);
			addConstant("Scale3Sec", 13L);
			addConstant("Scale6Sec", 14L);
			addConstant("Scale1Min", 15L);

			// Entries 16 to 32 are plain ratios: 1To1 through 1To100 run up to 26, then 2To1
			// through 1000To1 start at 27.
			addConstant("Scale1To1", 16L);
			addConstant("Scale1To2", 17L);
			addConstant("Scale1To4", 18L);
			addConstant("Scale1To8", 19L);
			addConstant("Scale1To10", 20L);
			addConstant("Scale1To16", 21L);
			addConstant("Scale1To20", 22L);
			addConstant("Scale1To30", 23L);
			addConstant("Scale1To40", 24L);
			addConstant("Scale1To50", 25L);
			addConstant("Scale1To100", 26L);
			addConstant("Scale2To1", 27L);
			addConstant("Scale4To1", 28L);
			addConstant("Scale8To1", 29L);
			addConstant("Scale10To1", 30L);
			addConstant("Scale100To1", 31L);
			addConstant("Scale1000To1", 32L);
		}
	}

	/**
	 * Each field value must equal the number registered under its matching name above, because the
	 * two lists are written out separately.
	 */
	public static final short SCALED_TO_FIT = 0;

	public static final short SCALE_1_TO_128_SEC = 1;

	public static final short SCALE_1_TO_64_SEC = 2;

	public static final short SCALE_1_TO_32_SEC = 3;

	public static final short SCALE_1_TO_16_SEC = 4;

	public static final short SCALE_3_TO_32_SEC = 5;

	public static final short SCALE_1_TO_8_SEC = 6;

	public static final short SCALE_3_TO_16_SEC = 7;

	public static final short SCALE_1_TO_4_SEC = 8;

	public static final short SCALE_3_TO_8_SEC = 9;

	public static final short SCALE_1_TO_2_SEC = 10;

	public static final short SCALE_3_TO_4_SEC = 11;

	public static final short SCALE_1_SEC = 12;

	public static final short SCALE_3_SEC = 13;

	public static final short SCALE_6_SEC = 14;

	public static final short SCALE_1_MIN = 15;

	public static final short SCALE_1_TO_1 = 16;

	public static final short SCALE_1_TO_2 = 17;

	public static final short SCALE_1_TO_4 = 18;

	public static final short SCALE_1_TO_8 = 19;

	public static final short SCALE_1_TO_10 = 20;

	public static final short SCALE_1_TO_16 = 21;

	public static final short SCALE_1_TO_20 = 22;

	public static final short SCALE_1_TO_30 = 23;

	public static final short SCALE_1_TO_40 = 24;

	public static final short SCALE_1_TO_50 = 25;

	public static final short SCALE_1_TO_100 = 26;

	public static final short SCALE_2_TO_1 = 27;

	public static final short SCALE_4_TO_1 = 28;

	public static final short SCALE_8_TO_1 = 29;

	public static final short SCALE_10_TO_1 = 30;

	public static final short SCALE_100_TO_1 = 31;

	public static final short SCALE_1000_TO_1 = 32;

	private ViewportScale()
	{
	}
}
