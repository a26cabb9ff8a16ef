/*
 * Unpacks 3-byte R, G, B pixels into opaque packed ARGB ints for the PixelReader base.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;

public class Rgb24Reader extends PixelReader {
	public Rgb24Reader(InputHandler sink, PngHeaderSource options) {
		super(sink, options);
	}

	@Override
	protected int[] decodePixels(byte[] data) {
		int[] result = new int[data.length / 3];
		int rPos = 0;
		for (int i = 0; i < data.length; i += 3) {
			// Alpha is fixed at 0xFF, and each step reads three bytes, so the length must be a
			// multiple of 3; bytes 1, 2, 3 give 0xFF010203.
			result[rPos] = (0xFF << 24) | (((int)data[i] & 0xFF) << 16) |
					(((int)data[i + 1] & 0xFF) << 8) | (int)data[i + 2] & 0xFF;
			rPos++;
		}

		return result;
	}
}
