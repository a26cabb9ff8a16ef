/*
 * Defines int constants 0 to 4 for the baseline categories that ImageTypeClassifier.classify
 * returns, where UNKNOWN (0) means no rule fit. A nested table registers a name for each constant
 * with EnumBase at class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JpegProcessType extends EnumBase
{
	public static final int UNKNOWN = 0;
	public static final int BASELINE_BILEVEL = 1;
	public static final int BASELINE_GRAYSCALE = 2;
	public static final int BASELINE_PALETTE_COLOR = 3;
	public static final int BASELINE_RGB_FULL_COLOR = 4;

	private JpegProcessType()
	{
		// not used
	}

	static private final class JpegProcessTypeTable extends ConstantEnumBuilder
	{
		JpegProcessTypeTable()
		{
			// Integer is the value type because these constants are ints, unlike the Byte table in
			// FaxCodes.
			super(JpegProcessType.class, Integer.class);
			addConstant("Unknown", UNKNOWN);
			addConstant("BaselineBilevel", BASELINE_BILEVEL);
			addConstant("BaselineGrayscale", BASELINE_GRAYSCALE);
			addConstant("BaselinePaletteColor", BASELINE_PALETTE_COLOR);
			addConstant("BaselineRgbFullColor", BASELINE_RGB_FULL_COLOR);
		}
	}

	static
	{
		register(new JpegProcessTypeTable());
	}
}
