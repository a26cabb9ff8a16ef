/*
 * Builds Gaussian blur kernels and runs a 2D convolution over a bitmap's 4-byte pixels.
 * applyConvolution copies the source pixels into a byte array and takes a kernel-weighted sum of
 * every channel of each interior pixel. It then scales, offsets and clamps each sum and writes the
 * results into a new bitmap of the same size, leaving the source unchanged.
 */
package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Class provides possibility to apply Convolution algorithm to image.
 */
public class Convolution {
	public static final float UNIT_FLOAT = 1.0f;
	public static final double UNIT_DOUBLE = 1.0d;
	public static final int ZERO = 0;

	/**
	 Creates a normalized Gaussian kernel for a given size and standard deviation.

	 @param size  an int.
	 @param sigma a double.
	 @return The Gaussian kernel.
	 */
	public static double[][] createGaussianKernel(int size, double sigma) {
		double[][] kernel = new double[size][size];
		double sum = 0;
		double s = 0;
		// n is the kernel radius; the loops fill indices 0..2n, which matches the array only when
		// size is odd, e.g. size 5 gives n = 2 and offsets -2..2.
		int n = size / 2;
		double a = UNIT_DOUBLE / (2 * Math.PI * MathUtil.pow(sigma, 2));
		for (int i = -n; i <= n; i++) {
			for (int j = -n; j <= n; j++) {
				kernel[i + n][j + n] = a * MathUtil.exp(-((i * i + j * j) / (2 * (sigma * sigma))));
				sum += kernel[i + n][j + n];
			}
		}
		// Dividing by the total makes the weights sum to 1, so the constant factor a cancels out;
		// for size 3 and sigma 1 the centre weight comes out near 0.204.
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				kernel[i][j] = kernel[i][j] * (UNIT_DOUBLE / sum);
			}
		}
		return kernel;
	}

	/**
	 Applies Convolution algorithm to image.

	 @param source     A BitmapImage to which to apply Convolution algorithm.
	 @param kernel     a double[][].
	 @param alphaRange a float.
	 @param unitRgb    factor applied to each convolved channel.
	 @param offset     value added to each convolved channel.
	 @return A new BitmapImage holding the result.
	 */
	public static BitmapImage applyConvolution(BitmapImage source, double[][] kernel, float alphaRange, double unitRgb, int offset) {
		BitmapBuffer bitmapData = source.lockPixels(new Rectangle3(ZERO, ZERO, source.getWidth(), source.getHeight()), 1, 2498570);
		// Both buffers span stride times height bytes; resultBuffer starts all zero, so the border
		// pixels the loops skip stay zero in every channel.
		byte[] sourceBuffer = new byte[bitmapData.getStride() * bitmapData.getHeight()];
		byte[] resultBuffer = new byte[bitmapData.getStride() * bitmapData.getHeight()];
		MarshalUtil.readArray(bitmapData.getBuffer(), sourceBuffer, 0, sourceBuffer.length);
		source.hasNext(bitmapData);
		double sumRed = ZERO;
		double sumGreen = ZERO;
		double sumBlue = ZERO;
		double alpha = 0;
		int k = Array2.wrapRank(kernel, 2).getDimensionLength(1);
		Array2.wrapRank(kernel, 2).getDimensionLength(0);
		// A 3-column kernel gives radius 1, so the loops start one pixel in from every edge and
		// every tap stays inside the buffer.
		int kernelRadius = (k - 1) / 2;
		// Byte offsets inside each 4-byte pixel: blue, green, red, alpha.
		int startB = 0, startG = 1, startR = 2, startA = 3;
		for (int i = kernelRadius; i < source.getHeight() - kernelRadius; i++) {
			for (int j = kernelRadius; j < source.getWidth() - kernelRadius; j++) {
				double _r = ZERO, _g = ZERO, _b = ZERO, _a = ZERO;
				int position = i * bitmapData.getStride() + j * 4;
				for (int myy = -kernelRadius; myy <= kernelRadius; myy++) {
					for (int mxx = -kernelRadius; mxx <= kernelRadius; mxx++) {
						// Each tap moves 4 bytes per column and one stride per row, e.g. mxx = -1
						// and myy = 1 reads the pixel below and to the left.
						int idst = position + (mxx * 4) + (myy * bitmapData.getStride());
						_r += TypeHelper.toDouble(sourceBuffer[idst + startR], 6) * kernel[kernelRadius + myy][kernelRadius + mxx];
						_g += TypeHelper.toDouble(sourceBuffer[idst + startG], 6) * kernel[kernelRadius + myy][kernelRadius + mxx];
						_b += TypeHelper.toDouble(sourceBuffer[idst + startB], 6) * kernel[kernelRadius + myy][kernelRadius + mxx];
						_a += TypeHelper.toDouble(sourceBuffer[idst + startA], 6) * kernel[kernelRadius + myy][kernelRadius + mxx];
					}
				}
				// unitRgb scales and offset shifts each sum before it is clamped to 0..255;
				// unitRgb 1 with offset 0 keeps a normalized kernel's weighted average unchanged.
				sumRed = (unitRgb * _r) + offset;
				sumGreen = (unitRgb * _g) + offset;
				sumBlue = (unitRgb * _b) + offset;
				alpha = (unitRgb * _a) + offset;
				sumRed = sumRed > 255 ? 255 : sumRed < 0 ? 0 : sumRed;
				sumGreen = sumGreen > 255 ? 255 : sumGreen < 0 ? 0 : sumGreen;
				sumBlue = sumBlue > 255 ? 255 : sumBlue < 0 ? 0 : sumBlue;
				alpha = alpha > 255 ? 255 : alpha < 0 ? 0 : alpha;
				resultBuffer[position + startR] = TypeHelper.castToByte(Double.valueOf(sumRed), 14);
				resultBuffer[position + startG] = TypeHelper.castToByte(Double.valueOf(sumGreen), 14);
				resultBuffer[position + startB] = TypeHelper.castToByte(Double.valueOf(sumBlue), 14);
				// alphaRange is applied after clamping, e.g. an alpha of 200 with alphaRange 0.5
				// stores 100.
				resultBuffer[position + startA] = TypeHelper.castToByte(Double.valueOf(alpha * alphaRange), 14);
			}
		}
		BitmapImage resultBitmap = new BitmapImage(source.getWidth(), source.getHeight());
		BitmapBuffer resultBitmapData = resultBitmap.lockPixels(new Rectangle3(ZERO, ZERO, resultBitmap.getWidth(), resultBitmap.getHeight()), 2, 2498570);
		// The whole result buffer, borders included, is copied into the new bitmap in one call.
		MarshalUtil.writeArray(resultBuffer, 0, resultBitmapData.getBuffer(), resultBuffer.length);
		resultBitmap.hasNext(resultBitmapData);
		return resultBitmap;
	}
}
