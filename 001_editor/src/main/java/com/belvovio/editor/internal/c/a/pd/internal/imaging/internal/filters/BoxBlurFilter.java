/*
 * Blurs the filter region by replacing each pixel with the scaled sum of each of its A, R, G and B
 * channels over a box window. processPixels first calls accumulateRows to build running sums for
 * the first window rows and the first window columns, along with the two accumulators. It then
 * calls sumWindow to total the top-left window. Finally writeBlurred slides that total down with
 * the ColumnAccumulator and right with the RowAccumulator. The two accumulator objects come back
 * from accumulateRows through one-element arrays, and writeBlurred relies on processNextRow being
 * called once per output row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Item;

public class BoxBlurFilter extends RasterFilter
{
	private final int windowWidth;
	private final int windowHeight;
	/**
	 * Each output channel is (sum * multiplier) >> shift; for a 3x3 window of channel value 200
	 * the sum is 1800, and multiplier 7282 with shift 16 gives 13107600 >> 16 = 200.
	 */
	private final int multiplier;
	private final int shift;

	public BoxBlurFilter(int windowWidth, int windowHeight, int multiplier, int shift)
	{
		super(new Item());

		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		this.multiplier = multiplier;
		this.shift = shift;
	}

	@Override
	protected void processPixels(CodecInfo source, CodecInfo target)
	{
		Rectangle2 region = this.getRegion();
		// One-element arrays act as out parameters so accumulateRows can hand back both
		// accumulators alongside its Size2 result.
		RowAccumulator[] rowAccumulator = new RowAccumulator[] { null };
		ColumnAccumulator[] columnAccumulator = new ColumnAccumulator[] { null };
		Size2 size = accumulateRows(source, region, rowAccumulator, columnAccumulator);
		writeBlurred(target, source, region, rowAccumulator[0], columnAccumulator[0], sumWindow(source, region, size));
	}

	// Builds the per-column channel sums of the first window rows and the per-row sums of the first window columns.
	private Size2 accumulateRows(CodecInfo source, Rectangle2 region, RowAccumulator[] rowAccumulator, ColumnAccumulator[] columnAccumulator)
	{
		// Four ints per pixel hold the A, R, G, B sums in that order, so pixel j owns indices j*4
		// to j*4+3.
		int[] row = new int[region.getWidth() << 2];
		int[] column = new int[region.getHeight() << 2];
		// The window is clamped to the region so a region smaller than the window is summed only
		// over the pixels it has.
		int rows = Math.min(windowHeight, region.getHeight());
		int cols = Math.min(windowWidth, region.getWidth());
		int width = region.getWidth();
		for (int i = 0; i < rows; i++)
		{
			int lengthIndex = i * width;
			for (int j = 0; j < width; j++)
			{
				// The source is read as a row-major buffer of region width whose index 0 is the
				// region's top-left pixel.
				int argb = source.getIntAt(j + lengthIndex);
				int baseIdx = j << 2;
				// Masking after the byte cast yields the unsigned channel value 0 to 255.
				row[baseIdx++] += ((byte) ((argb >> 24) & 0xff)) & 0xff;
				row[baseIdx++] += ((byte) ((argb >> 16) & 0xff)) & 0xff;
				row[baseIdx++] += ((byte) ((argb >> 8) & 0xff)) & 0xff;
				row[baseIdx++] += ((byte) ((argb) & 0xff)) & 0xff;
				if (j < cols)
				{
					baseIdx = i << 2;
					column[baseIdx++] += ((byte) ((argb >> 24) & 0xff)) & 0xff;
					column[baseIdx++] += ((byte) ((argb >> 16) & 0xff)) & 0xff;
					column[baseIdx++] += ((byte) ((argb >> 8) & 0xff)) & 0xff;
					column[baseIdx] += ((byte) ((argb) & 0xff)) & 0xff;
				}
			}
		}

		int height = region.getHeight();
		// Rows below the first window add only to the per-row sums of the first cols columns.
		for (int i = rows; i < height; i++)
		{
			int lengthIndex = i * width;
			for (int j = 0; j < cols; j++)
			{
				int argb = source.getIntAt(j + lengthIndex);
				int baseIdx = i << 2;
				column[baseIdx++] += ((byte) ((argb >> 24) & 0xff)) & 0xff;
				column[baseIdx++] += ((byte) ((argb >> 16) & 0xff)) & 0xff;
				column[baseIdx++] += ((byte) ((argb >> 8) & 0xff)) & 0xff;
				column[baseIdx] += ((byte) ((argb) & 0xff)) & 0xff;
			}
		}

		rowAccumulator[0] = new RowAccumulator(row, region, source, windowHeight);
		columnAccumulator[0] = new ColumnAccumulator(column);

		// The returned size is the clamped window, width cols by height rows, which sumWindow uses
		// as its block.
		return new Size2(cols, rows);
	}

	/**
	 * Totals each channel over the top-left w by h block of the source, giving the starting window
	 * sum for writeBlurred.
	 */
	private static int[] sumWindow(CodecInfo source, Rectangle2 region, Size2 size)
	{
		int[] sums = new int[4];
		int width = region.getWidth();
		int w = size.getWidth();
		int h = size.getHeight();
		for (int i = 0; i < h; i++)
		{
			int lengthIndex = i * width;
			for (int j = 0; j < w; j++)
			{
				int argb = source.getIntAt(j + lengthIndex);
				int baseIdx = 0;
				sums[baseIdx++] += ((byte) ((argb >> 24) & 0xff)) & 0xff;
				sums[baseIdx++] += ((byte) ((argb >> 16) & 0xff)) & 0xff;
				sums[baseIdx++] += ((byte) ((argb >> 8) & 0xff)) & 0xff;
				sums[baseIdx++] += ((byte) ((argb) & 0xff)) & 0xff;
			}
		}

		return sums;
	}

	private void writeBlurred(
		CodecInfo target, CodecInfo source, Rectangle2 region, RowAccumulator rowAccumulator,
		ColumnAccumulator columnAccumulator, int[] sums)
	{
		int[] row = new int[4];
		int height = region.getHeight();
		int w = region.getWidth();
		for (int i = 0; i < height; i++)
		{
			// Slide the window one row down
			if ((i > 0) && (i + windowHeight < height - 1))
			{
				// The wrapper lets accumulate swap in a new sums array. Sliding is skipped on the
				// first row and once i + windowHeight reaches height - 1; for height 10 and
				// windowHeight 3 it slides for i = 1 to 5 and later rows reuse the last sums.
				int[][] sumsRef = new int[][] { sums };
				columnAccumulator.accumulate(i - 1, i - 1 + windowHeight, sumsRef);
				sums = sumsRef[0];
			}

			int offset = i * w;
			// Each row restarts horizontal sliding from the current vertical window total.
			System.arraycopy(sums, 0, row, 0, sums.length);
			for (int j = 0; j < w; j++)
			{
				// Slide the window one column to the right
				if ((j > 0) && (j + windowWidth < w - 1))
				{
					int[][] rowRef = new int[][] {row};
					rowAccumulator.accumulate(j - 1, j - 1 + windowWidth, rowRef);
					row = rowRef[0];
				}

				// A positive shift selects the averaged output; otherwise the source pixel is
				// copied unchanged.
				if (shift > 0)
				{
					int alpha = (row[0] * multiplier) >> shift;
					int red = (row[1] * multiplier) >> shift;
					int green = (row[2] * multiplier) >> shift;
					int blue = (row[3] * multiplier) >> shift;
					target.setIntAt(j + offset, (alpha << 24) | (red << 16) | (green << 8) | blue);
				}
				else
				{
					target.setIntAt(j + offset, source.getIntAt(j + (i * w)));
				}
			}

			// Keeps the row accumulator aligned with row i; it must advance exactly once per
			// output row.
			rowAccumulator.processNextRow();
		}
	}
}
