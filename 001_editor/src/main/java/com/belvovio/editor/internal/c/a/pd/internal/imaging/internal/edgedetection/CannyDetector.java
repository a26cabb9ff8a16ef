/*
 * Canny edge detection over one rectangular area of a raster image. apply blurs the source with a
 * Gaussian kernel and then runs three passes over the area's pixels. computeGradients fills a
 * magnitude grid and a quantized direction for each interior pixel. suppressNonMaxima keeps only
 * pixels no weaker than both neighbours along their direction, and suppressWeakPixels applies the
 * low and high thresholds. Pixel indexes are relative to the area, the one-pixel border is never
 * processed, only the red channel is read, and the passes hand results on through one-element
 * arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection;

import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors.getRed;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Shading2;

/**
 * Class of Canny Edge Detector
 */
public class CannyDetector {
	/**
	 * Holds a CannyOptions for the detector's whole life; it supplies the Gaussian kernel size and
	 * sigma and the two thresholds.
	 */
	private final CannyOptions options;

	/**
	 * Initializes a new instance of the CannyDetector class
	 * 
	 * @param options
	 *            Filter options.
	 */
	public CannyDetector(Model options) {

		// For any Model that is not a CannyOptions, this is null and the constructor throws, so a
		// detector always has options of the right type.
		this.options = TypeHelper.tryCast(options, CannyOptions.class);
		if (this.options == null)
			throw new ArgumentException("Filter options error");
	}

	/**
	 * Apply Canny Edge Detector
	 * 
	 * @param source
	 *            The source image
	 * @param output
	 *            The output image
	 * @param area
	 *            Area for processing.
	 */
	public final void apply(RasterImage source, RasterImage output, Rectangle area) {
		// Detect edges
		int startX = 1;
		int startY = 1;
		// The loops run from 1 up to but excluding width-1 and height-1, skipping the outer border
		// so every 3x3 neighbourhood stays inside the pixel array. An area of width 10 processes
		// columns 1 to 8.
		int stopX = startX + area.getWidth() - 1 - 1;
		int stopY = startY + area.getHeight() - 1 - 1;

		int columns = area.getWidth() - 2;
		int rows = area.getHeight() - 2;

		// This is always 2: after a row of interior pixels, adding it skips the right border pixel
		// of this row and the left border pixel of the next. With width 10, row 1 starts at index
		// 11 and ends at 19, and 19 + 2 = 21 is row 2, column 1.
		int offset = area.getWidth() - columns;

		Shading2 gaussianFilter = new Shading2(options.getKernelSize(), options.getSigma());
		// The blur is applied before the pixels are loaded, so the gradients are computed from the
		// smoothed values.
		source.filter(area, gaussianFilter);

		byte[] directions = new byte[columns * rows]; // direction of gradient
		// Indexed [x][y] over the full area size, so border cells stay 0 and the direction
		// neighbours of the outermost interior pixels read those zeros. directions instead holds
		// one byte per interior pixel in row order.
		float[][] magnitudes = new float[area.getWidth()][area.getHeight()]; // magnitude of gradient
		float localMax = Float.NEGATIVE_INFINITY;

		float neighbour1Magnitude = 0;
		float neighbour2Magnitude = 0;
		int[] srcPixels = source.loadArgb32Pixels(area);
		// One-element arrays act as out parameters: computeGradients returns the largest magnitude
		// through tempLocalMax, and suppressNonMaxima returns the new pixel array through
		// dstPixels.
		float[] tempLocalMax = new float[] { localMax };
		computeGradients(srcPixels, area.getWidth(), offset, startY, startX, stopY, stopX, magnitudes, directions,
				tempLocalMax);
		localMax = tempLocalMax[0];

		int[][] dstPixels = new int[][] { null };
		suppressNonMaxima(srcPixels, area.getWidth(), startY, startX, stopY, stopX, directions, neighbour1Magnitude,
				magnitudes, neighbour2Magnitude, localMax, offset, dstPixels);

		// hysteresis thresholding
		suppressWeakPixels(area.getWidth(), startY, startX, stopY, stopX, dstPixels[0], offset);

		output.saveArgb32Pixels(area, dstPixels[0]);
	}

	private static void computeGradients(int[] srcPixels, int pixPerRow, int offset, int startY, int startX, int stopY,
			int stopX, float[][] magnitudes, byte[] directions, float[] tempLocalMax) {
		// compute gradients
		int directionsOffset = 0;
		int pos = pixPerRow * startY + startX;
		for (int y = startY; y < stopY; y++) {
			for (int x = startX; x < stopX; x++) {
				// gradient from Sobel operators 3x3
				int p0 = getRed(srcPixels[pos - pixPerRow + 1]);
				int p1 = getRed(srcPixels[pos + pixPerRow + 1]);
				int n0 = getRed(srcPixels[pos - pixPerRow - 1]);
				int n1 = getRed(srcPixels[pos + pixPerRow - 1]);

				// deltaX is the right column minus the left column and deltaY the top row minus
				// the bottom row, each with the middle pixel weighted 2, as in the 3x3 Sobel
				// kernels.
				double deltaX = p0 + p1 - n0 - n1 + 2.0 * (getRed(srcPixels[pos + 1]) - getRed(srcPixels[pos - 1]));
				double deltaY = n0 + p0 - n1 - p1 + 2.0 * (getRed(srcPixels[pos - pixPerRow]) - getRed(srcPixels[pos + pixPerRow]));
				// The magnitude is not clamped here; suppressNonMaxima later scales it against the
				// largest value found in this pass.
				magnitudes[x][y] = (float) ExtendedMath.sqrt(deltaX * deltaX + deltaY * deltaY);

				if (magnitudes[x][y] > tempLocalMax[0])
					tempLocalMax[0] = magnitudes[x][y];

				double angle = 0;
				// This branch avoids dividing by zero: a purely vertical gradient gets 90 and a
				// flat spot gets 0.
				if (deltaX == 0) {
					// compute the vertical direction
					angle = deltaY == 0 ? 0 : 90;
				} else {
					double div = deltaY / deltaX;
					// Negative slopes map to 180 minus the angle, so every direction falls between
					// 0 and 180. Example: deltaX 10 and deltaY -10 give div -1, and 180 - 45 =
					// 135.
					if (div < 0) {
						angle = 180 - ExtendedMath.atan(-div) * (180 / Math.PI);
					} else {
						angle = ExtendedMath.atan(div) * (180 / Math.PI);
					}

					// Snaps to the nearest of 0, 45, 90 or 135; anything at or above 157.5 is
					// nearly horizontal and wraps to 0.
					if (angle < 22.5) {
						angle = 0;
					} else if (angle < 67.5) {
						angle = 45;
					} else if (angle < 112.5) {
						angle = 90;
					} else if (angle < 157.5) {
						angle = 135;
					} else {
						angle = 0;
					}
				}

				// 135 does not fit a signed Java byte, which is why the switch in
				// suppressNonMaxima matches it as (byte)135.
				directions[directionsOffset] = TypeHelper.toByte(angle);

				pos++;
				directionsOffset++;
			}

			pos += offset;
		}
	}

	private static void suppressNonMaxima(int[] srcPixels, int pixPerRow, int startY, int startX, int stopY, int stopX,
			byte[] directions, float neighbour1Magnitude, float[][] magnitudes, float neighbour2Magnitude,
			float localMax, int offset, int[][] dstPixels) {
		// non-maximum suppression
		dstPixels[0] = new int[srcPixels.length];

		int directionsOffset = 0;
		int pos = (startY) * pixPerRow + startX;

		for (int y = startY; y < stopY; y++) {
			for (int x = startX; x < stopX; x++) {
				// Picks the two neighbours that lie along the quantized gradient direction of this
				// pixel.
				switch (directions[directionsOffset]) {
				case 0:
					neighbour1Magnitude = magnitudes[x - 1][y];
					neighbour2Magnitude = magnitudes[x + 1][y];
					break;
				case 45:
					neighbour1Magnitude = magnitudes[x - 1][y + 1];
					neighbour2Magnitude = magnitudes[x + 1][y - 1];
					break;
				case 90:
					neighbour1Magnitude = magnitudes[x][y + 1];
					neighbour2Magnitude = magnitudes[x][y - 1];
					break;
				case (byte) 135:
					neighbour1Magnitude = magnitudes[x + 1][y + 1];
					neighbour2Magnitude = magnitudes[x - 1][y - 1];
					break;
				}

				// A pixel weaker than either neighbour is not a ridge and becomes opaque black; a
				// tie keeps the pixel.
				if (magnitudes[x][y] < neighbour1Magnitude || magnitudes[x][y] < neighbour2Magnitude) {
					dstPixels[0][pos] = 0xFF000000; // opaque black
				} else {
					// Scales against the largest magnitude so the strongest edge maps to 255. A
					// magnitude of 50 with localMax 200 gives 63.75 before conversion.
					int color = TypeHelper.toInt(magnitudes[x][y] / localMax * 255f);
					dstPixels[0][pos] = ArgbColors.fromRgb(color, color, color);
				}

				pos++;
				directionsOffset++;
			}

			pos += offset;
		}
	}

	private void suppressWeakPixels(int pixPerRow, int startY, int startX, int stopY, int stopX, int[] dstPixels,
			int offset) {
		int offset2 = 0;
		int pos = pixPerRow * (startY) + startX;
		// Masking with 0xff reads the byte thresholds as 0 to 255; a high threshold stored as
		// (byte)200 is -56 and becomes 200 here.
		int hThresh = options.getHighThreshold() & 0xff;
		int lThresh = options.getLowThreshold() & 0xff;
		for (int y = startY; y < stopY; y++) {
			for (int x = startX; x < stopX; x++) {
				int color = getRed(dstPixels[pos]);
				// Pixels at or above the high threshold are kept as they are, and pixels below the
				// low threshold turn black.
				if (color < hThresh) {
					if (color < lThresh) {
						dstPixels[pos] = 0xFF000000;
					} else {
						// A pixel between the thresholds survives only if at least one of its 8
						// neighbours reaches the high threshold.
						int negativeCount = 0;
						// check 8-neighbours
						int n1 = getRed(dstPixels[pos - 1]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos + 1]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos - pixPerRow - 1]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos - pixPerRow]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos - pixPerRow + 1]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos + pixPerRow - 1]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos + pixPerRow]);
						if (n1 < hThresh)
							negativeCount++;
						n1 = getRed(dstPixels[pos + pixPerRow + 1]);
						if (n1 < hThresh)
							negativeCount++;

						if (negativeCount == 8) {
							// Blacking a pixel here cannot change later decisions, because the
							// pixel was already below the high threshold, so the row-by-row order
							// does not affect the result.
							dstPixels[pos] = 0xFF000000;
						}
					}
				}

				pos++;
				offset2++;
			}

			pos += offset;
		}
	}
}
