/*
 * Blurs a 4-byte-per-pixel bitmap in two passes, first along rows and then along columns. The
 * weights rise quadratically toward the middle sample. buildTriangleWeights precomputes, for each
 * sample position, the weight times every byte value 0..255. triangleBlur splits the locked bytes
 * into four arrays by byte position, sums weighted row samples into intermediate arrays, and then
 * sums column samples of those. Samples that fall outside the image repeat the nearest edge pixel.
 * Each sum is divided by the total weight with truncation, and the bytes are written into a new
 * bitmap of format 2498570.
 */
package com.belvovio.editor.internal.imaging.filters;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.dotnet.System2.Guid2;

public class TriangleBlur {

	/**
	 * The source must be laid out as four bytes per pixel with unpadded rows; it is read but not
	 * changed.
	 */
	public static RasterBitmap triangleBlur(RasterBitmap img, int blurRadius) {
		
		RasterBitmap mainPixels = new RasterBitmap(img.getWidth32(), img.getHeight20(), 2498570);

		int[] weights = null; // weights will specify how much weight will be given to each sample
		int totalWeight = 0; // totalWeight will be calculated so the samples can be normalized.
		int[][] clut = null; // color lookup table: sample weight times channel value

		// These single-element arrays serve as out-parameters that buildTriangleWeights fills.
		int[][] weightsArray = new int[][]{weights};
		int[] totalWeightArray = new int[]{totalWeight};
		int[][][] clutArray = new int[][][]{clut};
		buildTriangleWeights(blurRadius, weightsArray, totalWeightArray, clutArray);
		weights = weightsArray[0];
		totalWeight = totalWeightArray[0];
		clut = clutArray[0];
		//get rectangle with parameters of the current image
		Rectangle2 rectangleRgba32 = new Rectangle2(0, 0, img.getWidth32(), img.getHeight20());
		//returns the pixels in a specified format and stores it in returned raw bitmap
		RawBitmap rawBmp = img.lockRegion(rectangleRgba32.copy(), 1, img.getPixelFormat());
		int numPixels = rawBmp.getWidth() * rawBmp.getHeight();
		
		// one array per channel
		int[] orange1 = new int[numPixels];
		int[] orange2 = new int[numPixels];
		int[] orange3 = new int[numPixels];
		int[] orange4 = new int[numPixels];

		int[] red = new int[numPixels];
		int[] green = new int[numPixels];
		int[] blue = new int[numPixels];
		int[] alpha = new int[numPixels];
		
		// put each channel into its own array
		extractChannels(orange1, orange2, orange3, orange4, rawBmp);
		img.unlockRegion(rawBmp);

		// number of samples per pixel, including the middle one
		int samples = weights.length;

		// horizontal pass
		int backwardCounter = 0;
		// forwardCounter runs across rows without resetting, so it always equals yi × width + xi.
		int forwardCounter = 0;
		// moreIndex is the flat index where the current row starts; maxIndex is one past its last
		// pixel.
		int moreIndex = 0;
		int maxIndex;
		for (int yi = 0; yi < rawBmp.getHeight(); ++yi) {
			maxIndex = moreIndex + rawBmp.getWidth();
			for (int xi = 0; xi < rawBmp.getWidth(); ++xi) {
				// set values to 0.
				int newOrange1 = 0, newOrange2 = 0, newOrange3 = 0, newOrange4 = 0;
				// The window starts blurRadius pixels to the left. With radius 2 at xi = 0, the
				// first two samples fall before the row and repeat pixel 0.
				backwardCounter = forwardCounter - blurRadius;

				// get each channel and add calulations
				for (int i = 0; i < samples; ++i) {
					// Samples left of the row reuse its first pixel, and samples right of it reuse
					// the last pixel (maxIndex - 1), so rows never bleed into each other.
					if (backwardCounter < moreIndex) {
						newOrange1 = newOrange1 + clut[i][orange1[moreIndex]];
						newOrange2 = newOrange2 + clut[i][orange2[moreIndex]];
						newOrange3 = newOrange3 + clut[i][orange3[moreIndex]];
						newOrange4 = newOrange4 + clut[i][orange4[moreIndex]];
					} else if (backwardCounter > (moreIndex + rawBmp.getWidth() - 1)) {
						newOrange1 += clut[i][orange1[maxIndex-1]];
						newOrange2 += clut[i][orange2[maxIndex-1]];
						newOrange3 += clut[i][orange3[maxIndex-1]];
						newOrange4 += clut[i][orange4[maxIndex-1]];
					} else {
						newOrange1 += clut[i][orange1[backwardCounter]];
						newOrange2 += clut[i][orange2[backwardCounter]];
						newOrange3 += clut[i][orange3[backwardCounter]];
						newOrange4 += clut[i][orange4[backwardCounter]];
					}
					++backwardCounter;
				}
				// calculate new value and move to next pixel
				red[forwardCounter] = newOrange1 / totalWeight;
				green[forwardCounter] = newOrange2 / totalWeight;
				blue[forwardCounter] = newOrange3 / totalWeight;
				alpha[forwardCounter] = newOrange4 / totalWeight;
				forwardCounter++;
			}
			moreIndex = moreIndex + rawBmp.getWidth();
		}
		

		// now the vertical
		int upCounter = 0;
		int downCounter = 0;
		int downIndex = 0;
		int maxHeightIndex = 0;
		int origH = rawBmp.getHeight();
		int origW = rawBmp.getWidth();
		
		// The output is written strictly in sequence, four bytes per pixel, so its rows must also
		// be unpadded.
		RawBitmap helpBmp = mainPixels.lockRegion(rectangleRgba32.copy(), 2, img.getPixelFormat());
		Guid2 byteArray = helpBmp.getPixelData();
		int alphaPixel = 0;
		
		for (int yi = 0; yi < origH; ++yi) {
			// downIndex is negative while the window starts above the image, but it is only used
			// once upCounter is inside the image.
			upCounter = yi - blurRadius;
			downIndex = upCounter * origW;
			for (int xi = 0; xi < origW; ++xi) {
				int newred = 0, green1 = 0, blue1 = 0, alpha1 = 0;
				// calculate the index to start sampling.
				downCounter = downIndex + xi;
				upCounter = yi - blurRadius;
				// Work a column
				for (int i = 0; i < samples; ++i) {
					if (upCounter < 0) { // off top
						newred += clut[i][red[xi]];
						green1 += clut[i][green[xi]];
						blue1 += clut[i][blue[xi]];
						alpha1 += clut[i][alpha[xi]];
					} else if (upCounter > origH - 1) { // off bottom
						// numPixels - (origW - xi) is the same column in the last row. For
						// example, with a 10×5 image at xi = 3, this is 50 - 7 = 43.
						maxHeightIndex = numPixels - (origW - xi);
						newred += clut[i][red[maxHeightIndex]];
						green1 += clut[i][green[maxHeightIndex]];
						blue1 += clut[i][blue[maxHeightIndex]];
						alpha1 += clut[i][alpha[maxHeightIndex]];
					} else { // everything is fine.
						newred += clut[i][red[downCounter]];
						green1 += clut[i][green[downCounter]];
						blue1 += clut[i][blue[downCounter]];
						alpha1 += clut[i][alpha[downCounter]];
					}
					downCounter += origW;
					upCounter = upCounter + 1;
				}
				// Each quotient is a weighted average of values from 0 to 255, so it fits in the
				// byte written.
				com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.writeByte(byteArray, alphaPixel++, (byte) (newred / totalWeight));
				com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.writeByte(byteArray, alphaPixel++, (byte) (green1 / totalWeight));
				com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.writeByte(byteArray, alphaPixel++, (byte) (blue1 / totalWeight));
				com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.writeByte(byteArray, alphaPixel++, (byte) (alpha1 / totalWeight));
			}
		}
		mainPixels.unlockRegion(helpBmp);
		
		return mainPixels;
	}

	/**
	 * Example with radius 2: weights are 1, 4, 9, 4, 1 (weights[i] = (i + 1)² up to the center),
	 * and the total is 19. Radius 0 gives the single weight 1, and the passes then copy values
	 * unchanged.
	 */
	static void buildTriangleWeights(int radius, int[][] weightsRef, int[] totalWeightRef, int[][][] clutRef) {
		int[] weights = new int[radius * 2 + 1];
		int center = radius;
		int totalWeight = 0;

		int channelCount = 1 + radius * 2;

		// There is one row per sample position, with 256 columns so that a masked byte value
		// indexes it directly.
		int[][] clut = new int[channelCount][256];

		for (int r = 1; r <= radius; r++) {
			int left = center - r;
			int right = center + r;

			int w = ((left + 1) * (left + 1));

			weights[left] = w;
			weights[right] = w;

			totalWeight += weights[left];
			totalWeight += weights[right];

			for (int i = 0; i < 256; i++) {
				int rsult = weights[right] * i;
				clut[left][i] = rsult;
				clut[right][i] = rsult;
			}
		}
		// The center weight (radius + 1)² is the largest, which makes the weight profile peak in
		// the middle.
		int max = (radius + 1) * (radius + 1);
		weights[center] = max;
		totalWeight += max;
		for (int j = 0; j < 256; j++) {
			clut[center][j] = max * j;
		}

		weightsRef[0] = weights;
		totalWeightRef[0] = totalWeight;
		clutRef[0] = clut;
	}

	/**
	 * Splits the locked pixel bytes into one array per channel.
	 */
	static void extractChannels(int[] red, int[] green, int[] blue, int[] alpha, RawBitmap rawBmp) {
		// Reads four bytes per pixel in sequence without using the stride; masking with 0xff gives
		// 0..255 to match the lookup-table columns.
		int index = 0;
		int byteCount = 0;
		Guid2 arrayByte = rawBmp.getPixelData();
		for (int yi = 0; yi < rawBmp.getHeight(); ++yi) {
			for (int xi = 0; xi < rawBmp.getWidth(); ++xi) {
				red[index] = com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.readByte(arrayByte, byteCount++) & 0xff; // unsigned value from 0 to 255
				green[index] = com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.readByte(arrayByte, byteCount++) & 0xff;
				blue[index] = com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.readByte(arrayByte, byteCount++) & 0xff;
				alpha[index] = com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy.readByte(arrayByte, byteCount++) & 0xff;
				++index;
			}
		}
	}

}
