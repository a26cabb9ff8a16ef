package com.belvovio.editor.internal.pdf.writer;

/**
 * Values of the PDF /Predictor decode parameter: 1 is none, 2 is TIFF, and 10 to 15 are PNG
 * filters.
 */
public final class PredictorType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	// -- Constants --

	/**
	 * No prediction scheme used before coding.
	 */
	public static final int NoPrediction = 1;

	/**
	 * TIFF predictor.
	 */
	public static final int TiffPredictor2 = 2;

	/**
	 * PNG prediction (on encoding, PNG None on all rows).
	 */
	public static final int PngNone = 10;

	/**
	 * PNG prediction (on encoding, PNG Sub on all rows).
	 */
	public static final int PngSub = 11;

	/**
	 * PNG prediction (on encoding, PNG Up on all rows).
	 */
	public static final int PngUp = 12;

	/**
	 * PNG prediction (on encoding, PNG Average on all rows).
	 */
	public static final int PngAverage = 13;

	/**
	 * PNG prediction (on encoding, PNG Paeth on all rows).
	 */
	public static final int PngPaeth = 14;

	/**
	 * PNG prediction (on encoding, select PNG filter on a per-row basis).
	 */
	public static final int PngOptimum = 15;

	// -- Private Constructors --

	private PredictorType()
	{
	}

	// -- Inner Types --

	private static final class PredictorTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		PredictorTypeValues()
		{
			super(PredictorType.class, Integer.class);

			// Registered names and values must stay identical to the public constants above, so
			// name and value lookups agree.
			addConstant("NoPrediction", 1L);
			addConstant("TiffPredictor2", 2L);
			addConstant("PngNone", 10L);
			addConstant("PngSub", 11L);
			addConstant("PngUp", 12L);
			addConstant("PngAverage", 13L);
			addConstant("PngPaeth", 14L);
			addConstant("PngOptimum", 15L);
		}
	}

	// -- Static Constructor --

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new PredictorTypeValues());
	}
}
