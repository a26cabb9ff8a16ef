/*
 * Fills the colour of fully transparent pixels from their non-transparent neighbours, so edges do
 * not blend toward a stray colour. The bitmap is locked, copied to a byte array, processed in
 * passes, then written back and unlocked. Each pass spreads horizontally, then vertically, then
 * commits alpha.
 */
package com.belvovio.editor.internal.imaging.tiff;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.graphics.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * ALPHA matting: Alpha blends image edges by colors of neighbour pixels
 */
public class AlphaEdgeBleeder {

	/**
	 * Performs edge alpha blending.
	 *
	 * @param bmp    The bitmap.
	 * @param passes Number of run operations
	 */
	public static void bleedEdges(RasterBitmap bmp, int passes) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		RawBitmap raw = bmp.lockRegion(new LabelInfo(0, 0, width, height).toRectangle(), 3, 2498570);

		Guid2 stm = raw.getPixelData();
		// The absolute stride is used so every row starts at y * rawStride in the copied buffer.
		int rawStride = MathHelper.abs(raw.getStride());
		int rawSize = rawStride * height;

		byte[] plain = new byte[rawSize];
		BufferCopy.copyBytesFrom(stm, plain, 0, rawSize);

		// Pixels are taken as 4 bytes with alpha at offset 3. An entry stays zero unless its pixel
		// received a neighbour's colour.
		byte[] alphaPlain = new byte[rawSize >> 2]; // one byte per pixel
		{
			// spread edge pixels into the visible area
			for (int pass = 0; pass < passes; pass++) {
				// horizontal spread
				for (int y = 0; y < height; y++) {
					int yIndex = y * rawStride;
					// Stopping at width - 1 keeps p2, the right-hand neighbour, inside the same
					// row.
					for (int x = 0; x < width - 1; x++) {
						int p1 = yIndex;
						int p2 = yIndex + 4;
						byte alpha1 = plain[p1 + 3];
						byte alpha2 = plain[p2 + 3];
		
						// Only a pixel with alpha exactly 0 is filled, and only from a neighbour
						// whose alpha is non-zero.
						if (((alpha1) & 0xFF) == 0 && ((alpha2) & 0xFF) != 0) {
							plain[p1 + 0] = plain[p2 + 0];
							plain[p1 + 1] = plain[p2 + 1];
							plain[p1 + 2] = plain[p2 + 2];	
							alphaPlain[p1 >> 2] = alpha2;
						}
						if (((alpha2) & 0xFF) == 0 && ((alpha1) & 0xFF) != 0) {
							plain[p2 + 0] = plain[p1 + 0];
							plain[p2 + 1] = plain[p1 + 1];
							plain[p2 + 2] = plain[p1 + 2];
							alphaPlain[p2 >> 2] = alpha1;
						}
		
						yIndex += 4; // next pixel
					}
				}

				// vertical spread
				for (int y = 0; y < height - 1; y++) {
					int yIndex = y * rawStride;
					for (int x = 0; x < width; x++) {
						int p1 = yIndex;
						int p2 = yIndex + rawStride;
						byte alpha1 = plain[p1 + 3];
						byte alpha2 = plain[p2 + 3];
		
						if (((alpha1) & 0xFF) == 0 && ((alpha2) & 0xFF) != 0) {
							plain[p1 + 0] = plain[p2 + 0];
							plain[p1 + 1] = plain[p2 + 1];
							plain[p1 + 2] = plain[p2 + 2];
							alphaPlain[p1 >> 2] = alpha2;
						}
						if (((alpha2) & 0xFF) == 0 && ((alpha1) & 0xFF) != 0) {
							plain[p2 + 0] = plain[p1 + 0];
							plain[p2 + 1] = plain[p1 + 1];
							plain[p2 + 2] = plain[p1 + 2];
							alphaPlain[p2 >> 2] = alpha1;
						}
		
						yIndex += 4; // next pixel
					}
				}

				// restore original alpha (to keep image effect)
				for (int y = 0; y < height; y++) {
					int yIndex = y * rawStride;
					for (int x = 0; x < width; x++) {
						if (((alphaPlain[yIndex >> 2]) & 0xFF) != 0) {
							plain[yIndex + 3] = alphaPlain[yIndex >> 2];
						}
						yIndex += 4; // next pixel
					}
				}
			}
		}
		// Results must be copied back before unlockRegion releases the locked pixel data.
		BufferCopy.copyBytesTo(plain, 0, stm, rawSize);
		
		bmp.unlockRegion(raw);
	}
}
