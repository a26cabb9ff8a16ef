/*
 * Expands 2-byte gray-plus-alpha pixels into packed ARGB ints for the PixelReader base to forward.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;

public class GrayAlphaReader extends PixelReader {
	public GrayAlphaReader(InputHandler sink, PngHeaderSource options) {
		super(sink, options);
	}

	@Override
	protected int[] decodePixels(byte[] data) {
		int[] result = new int[data.length / 2];
		int pos = 0;
		for (int i = 0; i < data.length; i += 2) {
			// The first byte fills red, green and blue and the second becomes alpha, so bytes
			// 0x80, 0x40 give 0x40808080.
			result[pos] = (((int)data[i + 1] & 0xFF) << 24) | (((int)data[i] & 0xFF) << 16) |
					(((int)data[i] & 0xFF) << 8) | (int)data[i] & 0xFF;
			pos++;
		}

		return result;
	}
}
