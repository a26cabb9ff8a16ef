/*
 * Prepares the luma weights and fixed-point lookup tables for a raster filler working on YCbCr
 * samples. The constructor reads optional luma coefficients from the options. setCoefficients
 * keeps the defaults on null or takes exactly three values. buildTables then fills lookupTable
 * from the resulting weights.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.BufferFiller;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public abstract class YCbCrLegacyConverter extends BufferFiller.RasterFiller {
	protected YCbCrLegacyConverter(int width, int bps, int srcBitsPerPixel, Rectangle2 colorTable, TiffOptions2 options) {
		super(width, bps, srcBitsPerPixel, colorTable);

		double[] lumaCoefficients = null;
		Rational3[] srcCoefficients = options.getLumaCoefficients();
		if (srcCoefficients != null) {
			lumaCoefficients = new double[srcCoefficients.length];
			for (int i = 0; i < srcCoefficients.length; i++) {
				lumaCoefficients[i] = srcCoefficients[i].toDouble();
			}
		}

		// Runs after the default weight initializers, so a null array leaves 0.299, 0.587 and
		// 0.114 in place.
		this.setCoefficients(lumaCoefficients);
	}

	// Default Y' coefficients.
	protected double redWeight = 0.299;
	protected double greenWeight = 0.587;
	protected double blueWeight = 0.114;
	protected int[] lookupTable;

	/** Sets the Y' Cb Cr coefficients. */
	private void setCoefficients(final double[] yCbCrCoefficients) {
		if (yCbCrCoefficients != null) {
			if (yCbCrCoefficients.length == 3) {
				this.redWeight = yCbCrCoefficients[0];
				this.greenWeight = yCbCrCoefficients[1];
				this.blueWeight = yCbCrCoefficients[2];
			} else {
				throw new IndexException(
						StringHelper.format("Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3.",
								new Object[] { yCbCrCoefficients.length }));
			}
		}

		this.buildTables();
	}

	/** Builds the lookup table. */
	private void buildTables() {
		// Calculate the scaling constants
		final double redCb = 2 - 2 * this.redWeight;
		// With the default weights: redCb = 1.402, redCr = 0.114*1.772/0.587 ≈ 0.3441, blueCb =
		// 0.299*1.402/0.587 ≈ 0.7141, blueCr = 1.772.
		final double redCr = this.blueWeight * (2 - 2 * this.blueWeight) / this.greenWeight;
		final double blueCb = this.redWeight * (2 - 2 * this.redWeight) / this.greenWeight;
		final double blueCr = 2 - 2 * this.blueWeight;

		// Seven rows of 256: rows 0 to 2 hold i << 16 unchanged, and rows 3 to 6 hold a
		// coefficient times i - 128, so byte 128 maps to 0 in every chroma row and byte 0 to -128
		// times the coefficient.
		this.lookupTable = new int[256 * 7];
		for (int i = 0; i < 256; i++) {
			// Y' tables
			this.lookupTable[0 * 256 + i] = 0x10000 * i;
			this.lookupTable[1 * 256 + i] = 0x10000 * i;
			this.lookupTable[2 * 256 + i] = 0x10000 * i;

			this.lookupTable[3 * 256 + i] = YCbCrLegacyConverter.toFixedPoint(redCb) * (i - 128);
			this.lookupTable[4 * 256 + i] = -YCbCrLegacyConverter.toFixedPoint(redCr) * (i - 128);
			this.lookupTable[5 * 256 + i] = -YCbCrLegacyConverter.toFixedPoint(blueCb) * (i - 128);
			this.lookupTable[6 * 256 + i] = YCbCrLegacyConverter.toFixedPoint(blueCr) * (i - 128);
		}
	}

	private static int toFixedPoint(final double value) {
		// Same 16.16 scaling as the luma tables: value * 65536 + 0.5, so 1.402 gives about
		// 91881.97 before TypeHelper.toInt.
		return TypeHelper.toInt(value * (1 << SHIFT) + 0.5, 14);
	}

	private static final int SHIFT = 16;
}
