/*
 * Packs ARGB ints into 3-byte R, G, B pixels and drops alpha, so the output is three times the
 * pixel count.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;

public class Rgb24Writer extends PixelWriter {
	public Rgb24Writer(ColorData sink) {
		super(sink);
	}

	@Override
	protected byte[] encodePixels(int[] pixels) {
		byte[] result = new byte[pixels.length * 3];
		int wpos = 0;
		for (int i = 0; i < pixels.length; i++) {
			int val = pixels[i];
			// Each pixel fills bytes wpos to wpos+2 in red, green, blue order.
			result[wpos] = (byte)((val >> 16) & 0xFF);
			result[wpos + 1] = (byte)((val >> 8) & 0xFF);
			result[wpos + 2] = (byte)(val & 0xFF);
			wpos += 3;
		}

		return result;
	}
}
