/*
 * Turns a buffer of 4-byte pixels stored in R, G, B, A order into packed ARGB ints, one per pixel,
 * which the PixelReader base then forwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;

public class Argb32Reader extends PixelReader {
	public Argb32Reader(InputHandler sink, PngHeaderSource options) {
		super(sink, options);
	}

	@Override
	protected int[] decodePixels(byte[] data) {
		int[] result = new int[data.length / 4];
		int rPos = 0;
		for (int i = 0; i < data.length; i += 4) {
			// Alpha comes from the last byte of each group but goes to the top 8 bits, so bytes
			// 10, 20, 30, 255 give 0xFF0A141E; the loop expects a length that is a multiple of 4.
			result[rPos] = (((int)data[i + 3] & 0xFF) << 24) | (((int)data[i] & 0xFF) << 16) |
					(((int)data[i + 1] & 0xFF) << 8) | (int)data[i + 2] & 0xFF;
			rPos++;
		}

		return result;
	}
}
