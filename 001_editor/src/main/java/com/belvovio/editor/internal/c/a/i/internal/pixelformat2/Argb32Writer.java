/*
 * Unpacks each ARGB int into four bytes written in R, G, B, A order, the layout Argb32Reader
 * reads, so the output is four times the pixel count.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;

public class Argb32Writer extends PixelWriter {
	public Argb32Writer(ColorData sink) {
		super(sink);
	}

	@Override
	protected byte[] encodePixels(int[] pixels) {
		byte[] result = new byte[pixels.length * 4];
		int pos = 0;
		for (int i = 0; i < pixels.length; i++) {
			int val = pixels[i];
			// Alpha is taken from the top 8 bits but stored last, at offset 3 of each 4-byte
			// group.
			result[pos + 3] = (byte)((val >> 24) & 0xFF);
			result[pos] = (byte)((val >> 16) & 0xFF);
			result[pos + 1] = (byte)((val >> 8) & 0xFF);
			result[pos + 2] = (byte)(val & 0xFF);
			pos += 4;
		}

		return result;
	}
}
