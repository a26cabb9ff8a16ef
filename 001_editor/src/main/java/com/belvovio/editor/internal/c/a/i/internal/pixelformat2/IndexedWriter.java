/*
 * Maps each ARGB int to a one-byte palette index through a CachedPalette built once from the given
 * palette, then PixelWriter passes the bytes on.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;

public class IndexedWriter extends PixelWriter {

	private final ColorMap2 palette;
	private final CachedPalette indexer;

	public IndexedWriter(ColorData sink, ColorMap2 palette) {
		super(sink);
		this.palette = palette;
		indexer = new CachedPalette(palette);
	}

	@Override
	protected byte[] encodePixels(int[] pixels) {
		byte[] result = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			// The byte cast keeps only the low 8 bits of the returned index, so an index above 255
			// wraps around.
			result[i] = (byte) indexer.mapIndex(pixels[i]);
		}

		return result;
	}
}
