/*
 * Expands one-byte gray samples into opaque packed ARGB ints by repeating each byte in red, green
 * and blue.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;

public class GrayReader extends PixelReader {
	public GrayReader(InputHandler sink, PngHeaderSource options) {
		super(sink, options);
	}

	@Override
	protected int[] decodePixels(byte[] data) {
		int[] result = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			// Alpha is set to 0xFF because the input carries none, so byte 0x7F gives 0xFF7F7F7F.
			result[i] = (0xFF << 24) | (((int)data[i] & 0xFF) << 16) | (((int)data[i] & 0xFF) << 8) |
					(int)data[i] & 0xFF;
		}

		return result;
	}
}
