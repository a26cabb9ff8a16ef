/*
 * Maps one-byte palette indices to packed colors taken from a ColorMap2, and the PixelReader base
 * forwards the result. decodePixels looks up every byte directly. decodeWithOptions runs when the
 * base receives PaletteOptions: it checks each index against the palette size and then either
 * stops or substitutes a fallback color.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorMap2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resample.PaletteOptions;

public class IndexedReader extends PixelReader {

	private final ColorMap2 palette;

	public IndexedReader(InputHandler sink, ColorMap2 palette, PngHeaderSource options) {
		super(sink, options);
		this.palette = palette;
	}

	@Override
	protected int[] decodePixels(byte[] data) {
		int[] result = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF keeps indices 128..255 positive instead of sign-extending them to
			// negative values.
			result[i] = palette.getColor((int)data[i] & 0xFF);
		}

		return result;
	}

	@Override
	protected int[] decodeWithOptions(byte[] data, PaletteOptions options) {
		int[] result = new int[data.length];
		// A fallback color of 0 is treated as absent, so palette entry 0 is used instead.
		int defaultVal = options.getFallbackColor() != 0 ? options.getFallbackColor() : palette.getColor(0);
		int palSize = palette.getColorCount();
		// A mode other than 1 or 2 matches no case, and the method returns an array of zeros.
		switch (options.getMode()) {
			case 1: // stop at the first index outside the palette
				for (int i = 0; i < data.length; i++) {
					if (((int)data[i] & 0xFF) < palSize) {
						result[i] = palette.getColor((int)data[i] & 0xFF);
					} else {
						// Breaking here leaves this entry and every later one at the array's
						// default value of 0.
						break;
					}
				}
				break;
			case 2: // indices outside the palette get the fallback color
				for (int i = 0; i < data.length; i++) {
					// With a 16-color palette, index 0xF0 (240) fails this check and receives
					// defaultVal.
					if (((int)data[i] & 0xFF) < palSize) {
						result[i] = palette.getColor((int)data[i] & 0xFF);
					} else {
						result[i] = defaultVal;
					}
				}
				break;
		}

		return result;
	}
}
