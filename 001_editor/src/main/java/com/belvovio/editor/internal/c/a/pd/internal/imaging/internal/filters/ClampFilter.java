/*
 * Smooths each RGB channel with a bilateral-style filter. Each neighbor in a square window is
 * weighted by a spatial factor for its distance from the center and by a range factor for its
 * channel difference. The constructor requires Settings options and builds both weight tables
 * once. processPixels then reuses them for every pixel and writes a weighted mean per channel,
 * keeping the center pixel's alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Settings;

public class ClampFilter extends RasterFilter
{
	private static final int LEVELS = 256;

	/**
	 * Indexed [offsetX + half][offsetY + half]; it has (windowSize + 1) entries per side.
	 */
	private final double[][] spatialWeights;
	/**
	 * A 256 x 256 table indexed [neighbor level][center level].
	 */
	private final double[][] rangeWeights;
	private final int windowSize;

	public ClampFilter(Model options)
	{
		super(options);
		// Any options object that is not a Settings instance makes the constructor throw.
		Settings settings = TypeHelper.<Settings>asType(this.options, Settings.class);
		if (settings == null)
		{
			throw new ArgumentException("Error filter options");
		}

		this.windowSize = settings.getCount();
		this.spatialWeights = ClampFilter.createSpatialWeights(this.windowSize, settings.getLimit(), settings.getRatio());
		this.rangeWeights = ClampFilter.createRangeWeights(settings.getAngle(), settings.getThreshold());
	}

	@Override
	protected void processPixels(CodecInfo source, CodecInfo destination)
	{
		Rectangle2 area = this.getRegion().Clone();

		int windowHalfSpan = this.windowSize / 2;
		// Source length divided by the area width gives the number of source rows, which the
		// neighbor test below uses as its vertical limit.
		int sourceStride = (int) source.getLength() / area.getWidth();
		int imageHeight = area.getHeight();
		int imageWidth = area.getWidth();

		double[][] fw = this.rangeWeights;
		double[][] sw = this.spatialWeights;

		for(int y = 0; y < imageHeight; y++)
		{
			for(int x = 0; x < imageWidth; x++)
			{
				int flatIndex = y * imageWidth + x;

				double redWeight = 0.0;
				double greenWeight = 0.0;
				double blueWeight = 0.0;
				double separationR = 0.0;
				double separationG = 0.0;
				double separationB = 0.0;

				int centralColor = source.getIntAt(flatIndex);

				byte cr = (byte)((centralColor >> 16) & 0xFF);
				byte cg = (byte)((centralColor >> 8) & 0xFF);
				byte cb = (byte)(centralColor & 0xFF);

				for(int offsetY = -windowHalfSpan; offsetY <= windowHalfSpan; offsetY++)
				{
					int rowIndex = offsetY * imageWidth;
					for(int offsetX = -windowHalfSpan; offsetX <= windowHalfSpan; offsetX++)
					{
						int index = flatIndex + offsetX + rowIndex;

						// A neighbor is used only when its flat index is above 0, its column is
						// below the width and its row is below the source row count.
						if (index > 0 && x + offsetX < imageWidth && y + offsetY < sourceStride)
						{
							int color = source.getIntAt(index);
							byte pr = (byte)((color >> 16) & 0xFF);
							byte pg = (byte)((color >> 8) & 0xFF);
							byte pb = (byte)(color & 0xFF);

							double wr = sw[offsetX + windowHalfSpan][offsetY + windowHalfSpan] * fw[(int)(pr & 0xff)][(int)(cr & 0xff)];
							double wg = sw[offsetX + windowHalfSpan][offsetY + windowHalfSpan] * fw[(int)(pg & 0xff)][(int)(cg & 0xff)];
							double wb = sw[offsetX + windowHalfSpan][offsetY + windowHalfSpan] * fw[(int)(pb & 0xff)][(int)(cb & 0xff)];

							redWeight += wr;
							greenWeight += wg;
							blueWeight += wb;
							separationR += wr * (int)(pr & 0xff);
							separationG += wg * (int)(pg & 0xff);
							separationB += wb * (int)(pb & 0xff);
						}
					}
				}

				// A channel with no weight falls back to 1 to avoid dividing by zero; its weighted
				// sum is then also 0, so that channel becomes 0.
				if (redWeight <= 0.0)
				{
					redWeight = 1.0;
				}

				if (greenWeight <= 0.0)
				{
					greenWeight = 1.0;
				}

				if (blueWeight <= 0.0)
				{
					blueWeight = 1.0;
				}

				destination.setIntAt(flatIndex, ((centralColor & 0xFF000000)
				| (int)((TypeHelper.round(separationR / redWeight) & 0xFF) << 0x10)
				| (int)((TypeHelper.round(separationG / greenWeight) & 0xFF) << 8)
				| (TypeHelper.round(separationB / blueWeight) & 0xFF)));
			}
		}
	}

	private static double[][] createRangeWeights(double angleDegrees, double ratio)
	{
		double[][] weights = new double[LEVELS][LEVELS];

		for(int x = 0; x < LEVELS; x++)
		{
			for(int y = 0; y < LEVELS; y++)
			{
				// weight = exp(-0.5 * (|x - y| / angleDegrees)^ratio). For a gap of 10 with
				// angleDegrees 10 and ratio 2, this is exp(-0.5), about 0.607. Equal levels always
				// get 1.
				weights[x][y] = ExtendedMath.exp(-0.5 * ExtendedMath.pow(((ExtendedMath.abs(x - y)) / angleDegrees), ratio));
			}
		}

		return weights;
	}

	private static double[][] createSpatialWeights(int windowSize, double boundary, double sharpness)
	{
		int halfSpan = windowSize >> 1;
		double[][] weights = new double[windowSize + 1][windowSize + 1];

		for(int x = 0; x < windowSize + 1; x++)
		{
			int xx = (x - halfSpan) * (x - halfSpan);

			// The inner loop stops at windowSize, so entries with y == windowSize stay 0.0. For an
			// even windowSize, this gives zero weight to the last row of window offsets.
			for(int y = 0; y < windowSize; y++)
			{
				int yy = (y - halfSpan) * (y - halfSpan);
				// A squared distance of 4 with boundary 4 and sharpness 2 gives exp(-0.5 * 1^2),
				// about 0.607.
				double sqrt = ExtendedMath.sqrt(((double)(xx + yy)) / boundary);
				weights[x][y] = ExtendedMath.exp(-0.5 * ExtendedMath.pow(sqrt, sharpness));
			}
		}

		return weights;
	}
}
