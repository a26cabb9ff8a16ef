/*
 * Reduces each ARGB int to one gray byte, dropping alpha, with the same weighted sum as
 * GrayAlphaWriter.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;

public class GrayWriter extends PixelWriter {
	public GrayWriter(ColorData sink) {
		super(sink);
	}

	@Override
	protected byte[] encodePixels(int[] pixels) {
		byte[] result = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int value = pixels[i];
			// The clamp keeps the truncated value in 0..255 before the byte cast. Values above 127
			// become negative bytes but read back as 128..255 once masked with 0xFF.
			int gray = (int)MathUtils.max(0.0, MathUtils.min(255.0, (0.21 * ((value >> 16) & 0xFF)) +
					(0.71 * ((value >> 8) & 0xFF)) + (0.07 * (value & 0xFF))));
			result[i] = (byte)gray;
		}

		return result;
	}
}
