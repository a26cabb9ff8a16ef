/*
 * Holds a table of sixteen pixel predictors, each computing a packed 32-bit value from some of a
 * given pixel value and the row entries at pCol - 1, pCol and pCol + 1. Callers pick an entry by
 * its index into predictors, and slots 0, 14 and 15 return the same constant. Several predictors
 * combine their inputs through per-byte helpers: a carry-free average, a clamped gradient, a
 * clamped half-step away from an average, and a select that keeps one of two inputs based on
 * summed channel distances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class PngPredictors
{
	private PngPredictors()
	{
		//Intentionally left blank
	}

	/**
	 * Indices 0 to 15 follow the order of the array built below. A predictor that reads pCol - 1
	 * needs pCol of at least 1, and one that reads pCol + 1 needs pCol + 1 to lie within the row.
	 */
	static final PredictorOperation[] predictors;

	static
	{
		PredictorOperation black = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictBlack(pPixel, pRow, pCol);
			}
		};
		PredictorOperation pixel = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictPixel(pPixel, pRow, pCol);
			}
		};
		PredictorOperation current = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictCurrent(pPixel, pRow, pCol);
			}
		};
		PredictorOperation next = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictNext(pPixel, pRow, pCol);
			}
		};
		PredictorOperation previous = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictPrevious(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averagePixelCurrentNext = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAveragePixelCurrentNext(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averagePixelPrevious = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAveragePixelPrevious(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averagePixelCurrent = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAveragePixelCurrent(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averagePreviousCurrent = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAveragePreviousCurrent(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averageCurrentNext = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAverageCurrentNext(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averageOfFour = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAverageOfFour(pPixel, pRow, pCol);
			}
		};
		PredictorOperation select = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictSelect(pPixel, pRow, pCol);
			}
		};
		PredictorOperation gradient = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictGradient(pPixel, pRow, pCol);
			}
		};
		PredictorOperation averageGradient = new PredictorOperation()
		{
			@Override
			public int predict(int pPixel, int[] pRow, int pCol)
			{
				return PngPredictors.predictAverageGradient(pPixel, pRow, pCol);
			}
		};
		// The last two slots reuse the black predictor.
		predictors = new PredictorOperation[]{
			black, pixel, current, next, previous,
			averagePixelCurrentNext, averagePixelPrevious, averagePixelCurrent,
			averagePreviousCurrent, averageCurrentNext, averageOfFour,
			select, gradient, averageGradient, black, black
		};
	}

	/**
	 * Uses truncating division: a 100 and b 50 give 125, while a 10 and b 13 give 10 + (-3)/2 = 9.
	 */
	private static int clampAddSubtractHalf(int pA, int pB)
	{
		return clamp(pA + (pA - pB) / 2);
	}

	private static int clampAddSubtractFull(int pA, int pB, int pC)
	{
		return clamp(pA + pB - pC);
	}

	// Per-byte average of two packed values.
	private static int average2(int pA, int pB)
	{
		// Masking each byte with 0xFE drops its low bit before the shift, so no bit moves into the
		// byte below, and the result rounds down. Bytes 0x10 and 0x21: xor 0x31, mask 0x30, shift
		// 0x18, plus the and 0x00, giving 0x18 = 24.
		return (int)((((pA ^ pB) & 0xFEFEFEFEL) >> 1) + (pA & pB));
	}

	private static int average3(int pA, int pB, int pC)
	{
		// pA and pC each weigh a quarter and pB weighs half: with bytes pA 0, pB 100 and pC 0 the
		// result is 50.
		return average2(
			average2(pA, pC),
			pB);
	}

	private static int average4(int pA, int pB, int pC, int pD)
	{
		return average2(
			average2(pA, pB),
			average2(pC, pD));
	}

	private static int selectPaeth(int pA, int pB, int pC)
	{
		// Masking into a long makes the shifts unsigned, so the top byte comes out in the range 0
		// to 255.
		final long a = pA & 0xFFFFFFFFL;
		final long b = pB & 0xFFFFFFFFL;
		final long c = pC & 0xFFFFFFFFL;

		final int cost =
			channelCost((int)(a >> 24), (int)(b >> 24), (int)(c >> 24)) +
			channelCost((int)((a >> 16) & 0xFF), (int)((b >> 16) & 0xFF), (int)((c >> 16) & 0xFF)) +
			channelCost((int)((a >> 8) & 0xFF), (int)((b >> 8) & 0xFF), (int)((c >> 8) & 0xFF)) +
			channelCost((int)a & 0xFF, (int)(b & 0xFF), (int)(c & 0xFF));

		// A tie goes to pA. In predictSelect, pA is pRow[pCol], pB is the pixel and pC is
		// pRow[pCol - 1]. With one channel at 10, 50 and 12 and the other channels equal, cost is
		// |50 - 12| - |10 - 12| = 36, so the pixel is returned.
		if (cost <= 0)
		{
			return (int)(a & 0xFFFFFFFF);
		}
		else
		{
			return (int)(b & 0xFFFFFFFF);
		}
	}

	private static int gradientPerChannel(int pPixel, int pUp, int pLeft)
	{
		final long up = pUp & 0xFFFFFFFFL;
		final long left = pLeft & 0xFFFFFFFFL;
		final long pixel = pPixel & 0xFFFFFFFFL;

		// Computes pixel + up - left for each channel and clamps it: 200, 100, 50 gives 250, while
		// 200, 100, 20 gives 280, which clamps to 255.
		return
			(clampAddSubtractFull(
				(int)(pixel >> 24),
				(int)(up >> 24),
				(int)(left >> 24)) << 24) |
			(clampAddSubtractFull(
				(int)((pixel >> 16) & 0xFF),
				(int)((up >> 16) & 0xFF),
				(int)((left >> 16) & 0xFF)) << 16) |
			(clampAddSubtractFull(
				(int)((pixel >> 8) & 0xFF),
				(int)((up >> 8) & 0xFF),
				(int)((left >> 8) & 0xFF)) << 8) |
			(clampAddSubtractFull(
				(int)(pixel & 0xFF),
				(int)(up & 0xFF),
				(int)(left & 0xFF)));
	}

	private static int averagePerChannel(int pPixel, int pUp, int pLeft)
	{
		// The average is taken once over the whole packed values, then each byte steps away from
		// left by half their difference.
		final long avgPixel = average2(pUp, pPixel) & 0xFFFFFFFFL;
		final long left = pLeft & 0xFFFFFFFFL;

		return
			(clampAddSubtractHalf(
				(int)(avgPixel >> 24),
				(int)(left >> 24)) << 24) |
			(clampAddSubtractHalf(
				(int)((avgPixel >> 16) & 0xFF),
				(int)((left >> 16) & 0xFF)) << 16) |
			(clampAddSubtractHalf(
				(int)((avgPixel >> 8) & 0xFF),
				(int)((left >> 8) & 0xFF)) << 8) |
			(clampAddSubtractHalf(
			(int)(avgPixel & 0xFF),
			(int)(left & 0xFF)));
	}

	// Clamps a channel value to the range 0..255.
	private static int clamp(int pChannel)
	{
		// Reading the value as unsigned makes negatives exceed 255 as well, and both out-of-range
		// cases take the top byte of the complement. 280 (0x118) inverts to 0xFFFFFEE7 and gives
		// 255; -30 inverts to 0x1D and gives 0. This holds for inputs from -2^24 to 2^24 - 1,
		// which covers the -255 to 510 the callers produce.
		final long value = pChannel & 0xFFFFFFFFL;
		if (value < 256)
		{
			return pChannel;
		}
		else
		{
			final long inverted = 0xFFFFFFFFL & ~value;
			return (int)(inverted >>> 24);
		}
	}

	private static int channelCost(int pA, int pB, int pC)
	{
		// Positive when pA is closer to pC than pB is in this channel; selectPaeth returns pA when
		// the summed cost is at most zero.
		return ExtendedMath.abs(pB - pC) - ExtendedMath.abs(pA - pC);
	}

	private static int predictBlack(int pPixel, int[] pRow, int pCol)
	{
		// 0xFF << 24 sets the top byte to 255 and leaves the other three bytes at 0.
		return 0xFF << 24;
	}

	private static int predictPixel(int pPixel, int[] pRow, int pCol)
	{
		return pPixel;
	}

	private static int predictAverageOfFour(int pPixel, int[] pRow, int pCol)
	{
		// Averages the pixel with pRow[pCol - 1] and pRow[pCol] with pRow[pCol + 1], then averages
		// the two results.
		return average4(pPixel, pRow[pCol - 1], pRow[pCol], pRow[pCol + 1]);
	}

	private static int predictSelect(int pPixel, int[] pRow, int pCol)
	{
		return selectPaeth(pRow[pCol], pPixel, pRow[pCol - 1]);
	}

	private static int predictGradient(int pPixel, int[] pRow, int pCol)
	{
		return gradientPerChannel(pPixel, pRow[pCol], pRow[pCol - 1]);
	}

	private static int predictAverageGradient(int pPixel, int[] pRow, int pCol)
	{
		return averagePerChannel(pPixel, pRow[pCol], pRow[pCol - 1]);
	}

	private static int predictCurrent(int pPixel, int[] pRow, int pCol)
	{
		return pRow[pCol];
	}

	private static int predictNext(int pPixel, int[] pRow, int pCol)
	{
		return pRow[pCol + 1];
	}

	private static int predictPrevious(int pPixel, int[] pRow, int pCol)
	{
		return pRow[pCol - 1];
	}

	private static int predictAveragePixelCurrentNext(int pPixel, int[] pRow, int pCol)
	{
		return average3(pPixel, pRow[pCol], pRow[pCol + 1]);
	}

	private static int predictAveragePixelPrevious(int pPixel, int[] pRow, int pCol)
	{
		return average2(pPixel, pRow[pCol - 1]);
	}

	private static int predictAveragePixelCurrent(int pPixel, int[] pRow, int pCol)
	{
		return average2(pPixel, pRow[pCol]);
	}

	private static int predictAveragePreviousCurrent(int pPixel, int[] pRow, int pCol)
	{
		return average2(pRow[pCol - 1], pRow[pCol]);
	}

	private static int predictAverageCurrentNext(int pPixel, int[] pRow, int pCol)
	{
		return average2(pRow[pCol], pRow[pCol + 1]);
	}
}
