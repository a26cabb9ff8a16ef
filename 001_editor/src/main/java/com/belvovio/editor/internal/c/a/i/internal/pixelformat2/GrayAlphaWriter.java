/*
 * Converts ARGB ints to 2-byte pixels, a gray byte from a weighted sum of red, green and blue
 * followed by the alpha byte copied unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;

public class GrayAlphaWriter extends PixelWriter {
	public GrayAlphaWriter(ColorData sink) {
		super(sink);
	}

	@Override
	protected byte[] encodePixels(int[] pixels) {
		byte[] result = new byte[pixels.length * 2];
		int pos = 0;
		for (int i = 0; i < pixels.length; i++) {
			int value = pixels[i];
			// Weights 0.21, 0.71 and 0.07 apply to red, green and blue, and the sum is clamped to
			// 0..255 and then truncated; RGB 100, 200, 50 gives 21+142+3.5=166.5, stored as 166.
			int gray = (int)MathUtils.max(0.0, MathUtils.min(255.0, (0.21 * ((value >> 16) & 0xFF)) +
					(0.71 * ((value >> 8) & 0xFF)) + (0.07 * (value & 0xFF))));
			result[pos] = (byte)gray;
			result[pos + 1] = (byte)((value >> 24) & 0xFF);
			pos += 2;
		}

		return result;
	}
}
