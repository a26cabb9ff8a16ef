/*
 * Holds the luma weights and the fixed-point lookup tables shared by YCbCr pixel packers. The
 * constructor reads optional luma coefficients from the TIFF options as rationals, turns them into
 * doubles and passes them to setCoefficients. That method either keeps the default weights or
 * replaces them, then rebuilds lookupTable through buildTables. Subclasses read the weights and
 * the table.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion2;

import com.belvovio.editor.internal.codecs.PixelPacker;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public abstract class YCbCrConverter extends PixelPacker.BufferedPacker {
	protected YCbCrConverter(int width, int bps, int srcBitsPerPixel, int bytesPerPixel, TiffOptions2 options) {
		super(options, width, bps, srcBitsPerPixel, bytesPerPixel);

		double[] lumaCoefficients = null;
		Rational3[] coefficients = options.getLumaCoefficients();
		if (coefficients != null) {
			lumaCoefficients = new double[coefficients.length];
			for (int i = 0; i < coefficients.length; i++) {
				lumaCoefficients[i] = coefficients[i].toDouble();
			}
		}

		// Field initializers run after the super call and before this body, so the default weights
		// are already set when setCoefficients runs; null keeps them.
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
				// Any count other than three throws here, before buildTables runs.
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
		final double cr2r = this.redWeight / (2 - 2 * this.blueWeight);
		// With the default weights the divisors are 2 - 2*0.114 = 1.772 and 2 - 2*0.299 = 1.402,
		// giving cr2r ≈ 0.1687, cr2g ≈ 0.3313, cb2r ≈ 0.4187 and cr2b ≈ 0.0813; cb2g and cb2b
		// reduce to 0.5 for any weight below 1.
		final double cr2g = this.greenWeight / (2 - 2 * this.blueWeight);
		final double cb2g = (1 - this.blueWeight) / (2 - 2 * this.blueWeight);
		final double cb2b = (1 - this.redWeight) / (2 - 2 * this.redWeight);
		final double cb2r = this.greenWeight / (2 - 2 * this.redWeight);
		final double cr2b = this.blueWeight / (2 - 2 * this.redWeight);

		// Nine rows of 256 entries, row k at indices k*256 to k*256+255, each entry a coefficient
		// times the byte value i in fixed point with SHIFT fractional bits.
		this.lookupTable = new int[256 * 9];
		for (int i = 0; i < 256; i++) {
			// Y table
			this.lookupTable[0 * 256 + i] = YCbCrConverter.toFixedPoint(this.redWeight) * i;
			this.lookupTable[1 * 256 + i] = YCbCrConverter.toFixedPoint(this.greenWeight) * i;
			this.lookupTable[2 * 256 + i] = YCbCrConverter.toFixedPoint(this.blueWeight) * i;

			this.lookupTable[3 * 256 + i] = YCbCrConverter.toFixedPoint(cb2b) * i;
			this.lookupTable[4 * 256 + i] = -YCbCrConverter.toFixedPoint(cb2r) * i;
			// 1024*1024*8 is 128 << 16, an offset of 128 in the same fixed point, carried only by
			// rows 5 and 8.
			this.lookupTable[5 * 256 + i] = -YCbCrConverter.toFixedPoint(cr2b) * i + 1024 * 1024 * 8;

			this.lookupTable[6 * 256 + i] = -YCbCrConverter.toFixedPoint(cr2r) * i;
			this.lookupTable[7 * 256 + i] = -YCbCrConverter.toFixedPoint(cr2g) * i;
			this.lookupTable[8 * 256 + i] = YCbCrConverter.toFixedPoint(cb2g) * i + 1024 * 1024 * 8;
		}
	}

	private static int toFixedPoint(final double value) {
		// Scales by 2^16 and adds 0.5 before the integer conversion; 0.299 gives 19595.76 at that
		// point.
		return TypeHelper.toInt(value * (1 << SHIFT) + 0.5, 14);
	}

	private static final int SHIFT = 16;
}
