/*
 * Computes one output pixel as the kernel-weighted sum of its neighbourhood in an array holding
 * one int per channel, with edgeMode deciding how taps outside the image are read.
 */
package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/*

	<summary>
		Convolves a single pixel with a kernel, treating pixels outside the image according to the edge mode.
	</summary>
*/
public class EdgeConvolution {

	static private final int ALPHA_INDEX = 3;
	static private final int RED_INDEX = 2;
	static private final int GREEN_INDEX = 1;
	static private final int BLUE_INDEX = 0;

	/**
	 * Clamps value into 0..max-1, pinning taps to the nearest edge pixel or, with max 256, fitting
	 * results into 0..255.
	 */
	static int clampIndex(int value, int max) {
		return MathUtil.min(MathUtil.max(value, 0), max - 1);
	}

	private static final class EdgeMode extends EnumBase {
		static {
			EnumBase.register(new EnumBase.EnumRegistration(EdgeMode.class, Integer.class) {
				{
					addValue("EDGEMODE_DUPLICATE", 0L);
					addValue("EDGEMODE_WRAP", 1L);
					addValue("EDGEMODE_NONE", 2L);
				}
			});
		}

		/**
		 * convolvePixels compares only against these ints; with NONE or any other value, taps
		 * outside the image add nothing.
		 */
		public static final int DUPLICATE = 0;
		public static final int WRAP = 1;
		public static final int NONE = 2;
	}

	public static void convolvePixels(int[] inputPixels, int[] outputPixels, int width, int height, int stride, int x, int y, int edgeMode, float[] kernel, float divisor, float scale, boolean opaque, int xMax, int yMax, int mx, int my) {


		float[] sum = new float[] {0, 0, 0, 0};
		float divScale = 255.0f;
		int[] offsets = new int[] {RED_INDEX, GREEN_INDEX, BLUE_INDEX, ALPHA_INDEX};

		// When opaque is set, only red, green and blue are summed, and alpha is copied from the
		// input afterwards.
		int maxComponent = opaque ? ALPHA_INDEX - 1 : ALPHA_INDEX;

		for (int iy = 0; iy < yMax; ++iy) {
			// Tap (ix, iy) reads the pixel at (x+ix-mx, y+iy-my), and the kernel is row-major with
			// xMax columns.
			boolean rowIn = (iy + y - my >= 0) && (iy + y - my < height);
			for (int ix = 0; ix < xMax; ++ix) {
				boolean colIn = ix + x - mx >= 0 && ix + x - mx < width;

				for (int i = 0; i <= maxComponent; ++i) {
					if (rowIn && colIn) {
						sum[i] += inputPixels[(iy + y - my) * stride + 4 * (ix + x - mx) + offsets[i]] * kernel[xMax * iy + ix];
					} else if (edgeMode == EdgeMode.DUPLICATE) {
						int cx, cy;
						cx = clampIndex(ix + x - mx, width);
						cy = clampIndex(iy + y - my, height);
						sum[i] += inputPixels[cy * stride + 4 * cx + offsets[i]] * kernel[xMax * iy + ix];
					} else if (edgeMode == EdgeMode.WRAP) {
						// Java's % keeps the dividend's sign, so a negative remainder is shifted
						// up, e.g. -1 % 100 = -1 becomes 99.
						int cx = (ix + x - mx) % width;
						int cy = (iy + y - my) % height;
						if (cx < 0) {
							cx += width;
						}
						if (cy < 0) {
							cy += height;
						}
						sum[i] += inputPixels[cy * stride + 4 * cx + offsets[i]] * kernel[xMax * iy + ix];
					}
				}
			}
		}

		int pos = y * stride + 4 * x;
		for (int i = 0; i <= maxComponent; ++i) {
			// Each sum is divided by divisor, raised by divScale, truncated and clamped to 0..255.
			outputPixels[pos + offsets[i]] = clampIndex((int) (sum[i] / divisor + divScale), 256);
		}

		if (opaque) {
			pos = y * stride + 4 * x + ALPHA_INDEX;
			outputPixels[pos] = inputPixels[pos];
		}
	}

}
