/*
 * Builds a square Gaussian kernel and convolves a four-byte-per-pixel bitmap with any square
 * kernel. convolve copies the source pixels into a byte array and releases the source lock. It
 * then weights each interior pixel's neighbourhood channel by channel and writes the resulting
 * bytes into a new bitmap of the same size.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class GaussianBlur2 {	
	public static final double UNIT = 1.0;	
	public static final int ZERO = 0;

	private GaussianBlur2() {
	}
	
	/**
	 * Samples norm·exp(-(r²+c²)/(2·weight²)) at integer offsets from the centre, where norm is
	 * 1/(2π·weight²). length is expected to be odd so that offsets -half..half fill exactly length
	 * cells; for example, length 5 gives half 2 and indices 0..4.
	 */
	public static double[][] gaussianKernel(int length, double weight) {
		double[][] realKernel = new double[length][length];
		double sum = 0.0;
		int halfLength = length / 2;
		double norm = 1 / (6.283185307179586 * MathUtils.pow(weight, 2));
		for (int row = -halfLength; row <= halfLength; row++) {
			for (int col = -halfLength; col <= halfLength; col++) {
				realKernel[row + halfLength][col + halfLength] = norm *
						MathUtils.exp(-(col * col + row * row) / (2 * (weight * weight)));
				sum += realKernel[row + halfLength][col + halfLength];
			}
		}
		// Rescales the entries so they add up to 1, so a flat area keeps its value. A sum below
		// 1e-10 is left unscaled rather than divided by.
		if (sum != ZERO && Math.abs(sum) >= 1e-10) {
			for (int rloop = ZERO; rloop < length; rloop++)
				for (int cloop = ZERO; cloop < length; cloop++)
					realKernel[rloop][cloop] = realKernel[rloop][cloop] * (UNIT / sum);
		}

		return realKernel;
	}

	public static Bitmap2 convolve(Bitmap2 src, double[][] kernel, float alphaMod, double factor, int bias) {
		// lock src bitmap to perform engine
		BitmapData2 bmSrc1 = src.lockRegion(new Rectangle2(0, 0, src.getWidth11(), src.getHeight7()), 1,
				2498570);
		// Both buffers use the source stride, so a pixel's offset is the same in each, and bytes
		// that are never written stay zero.
		byte[] bytesSrc = new byte[bmSrc1.getStride() * bmSrc1.getHeight()];
		byte[] bytesDest = new byte[bmSrc1.getStride() * bmSrc1.getHeight()];

		PointerMarshal.copyToArray(bmSrc1.getBuffer(), bytesSrc, ZERO, bytesSrc.length);
		src.releaseRegion(bmSrc1);

		// Kernel radius, for example 2 for a 5x5 kernel. The loops below skip a border this wide
		// so that every neighbour offset stays inside the buffer, which leaves that border as zero
		// bytes in the result.
		int filterOffset = (kernel[0].length - 1) / 2;
		int calcOffset;
		int byteOffset;

		double blueSum;
		double greenSum;
		double redSum;
		double alphaSum;

		// start row iteration
		int rowPostfixHeight = src.getHeight7() -  filterOffset;
		// iteration of columns
		int colPostfixWidth = src.getWidth11() - filterOffset;
		for (int filterY = filterOffset; filterY < rowPostfixHeight; filterY++) {
			for (int filterX = filterOffset; filterX < colPostfixWidth; filterX++) {
				blueSum = ZERO;
				greenSum = ZERO;
				redSum = ZERO;
				alphaSum = ZERO;
				// For stride 400 and pixel (10, 5), this gives 5*400 + 10*4 = 2040.
				byteOffset = filterY * bmSrc1.getStride() + filterX * 4;

				// start filter matrix iteration
				for (int filterY2 = -filterOffset; filterY2 <= filterOffset; filterY2++) {
					for (int filterX2 = -filterOffset; filterX2 <= filterOffset; filterX2++) {
						calcOffset = byteOffset + filterX2 * 4 + filterY2 * bmSrc1.getStride();
						// Masking with 0xFF reads each byte as 0..255 instead of a negative signed
						// value.
						blueSum += (bytesSrc[calcOffset]  & 0xFF) * kernel[filterY2 + filterOffset][filterX2 + filterOffset];
						greenSum += (bytesSrc[calcOffset + 1]  & 0xFF) * kernel[filterY2 + filterOffset][filterX2 + filterOffset];
						redSum += (bytesSrc[calcOffset + 2]  & 0xFF) * kernel[filterY2 + filterOffset][filterX2 + filterOffset];
						alphaSum += (bytesSrc[calcOffset + 3]  & 0xFF) * kernel[filterY2 + filterOffset][filterX2 + filterOffset];
					}
				}
				// factor and bias are applied before clamping, so a sum of 200 with factor 1.5 and
				// bias 0 becomes 300 and is stored as 255.
				blueSum = factor * blueSum + bias;
				greenSum = factor * greenSum + bias;
				redSum = factor * redSum + bias;
				alphaSum = factor * alphaSum + bias;

				if (blueSum > 255) {
					blueSum = 255;
				} else if (blueSum < 0) {
					blueSum = 0;
				}

				if (greenSum > 255) {
					greenSum = 255;
				} else if (greenSum < 0) {
					greenSum = 0;
				}

				if (redSum > 255) {
					redSum = 255;
				} else if (redSum < 0) {
					redSum = 0;
				}

				if (alphaSum > 255) {
					alphaSum = 255;
				} else if (alphaSum < 0) {
					alphaSum = 0;
				}

				bytesDest[byteOffset] = TypeHelper.toByte(blueSum);
				bytesDest[byteOffset + 1] = TypeHelper.toByte(greenSum);
				bytesDest[byteOffset + 2] = TypeHelper.toByte(redSum);
				// alphaMod scales alpha after clamping, so it acts on the final 0..255 value.
				bytesDest[byteOffset + 3] = TypeHelper.toByte(alphaSum * alphaMod);
			}
		}
		//create new bitmap to prepare daata
		Bitmap2 bitmapDst = new Bitmap2(src.getWidth11(), src.getHeight7());
		BitmapData2 bmSrc2 = bitmapDst.lockRegion(new Rectangle2(0, 0, bitmapDst.getWidth11(), bitmapDst.getHeight7()), 2,
				2498570);
		//copy data to buffer 
		PointerMarshal.copyToPointer(bytesDest, ZERO, bmSrc2.getBuffer(), bytesDest.length);
		bitmapDst.releaseRegion(bmSrc2);
		//return resultant bitmap
		return bitmapDst;	
	}

}
