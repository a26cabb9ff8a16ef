/*
 * Resolves the palette indexes of a decoded PNG row to ARGB ints, taking alpha from the
 * transparency table when there is one and making pixels opaque otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngmeta.ColorPalette2;

import java.awt.image.BufferedImage;

class PaletteConverter extends PngRowConverter {

	private boolean hasTrns;
	private int[] alphaTable;

	PaletteConverter(PngDecoder reader, BufferedImage image) {
		super(reader, image);
		hasTrns = reader.getPngInfo().getTransparency() != null;

		if (hasTrns)
			alphaTable = reader.getPngInfo().getTransparency().getAlphas();
	}

	@Override
	protected void convertRow(PixelRow row, int[] imageRow) {
		// Indexes are read one per pixel position x, so the row is first brought into normalized
		// form.
		if (!row.normalized)
			row = row.normalize();
		final boolean byteType = row.sampleType == PixelRow.SampleType.BYTE;
		ColorPalette2 palette = reader.getPngInfo().getPalette();

		int[] rgb = new int[3];
		for (int x = 0; x < imageRow.length; x++) {
			// Byte samples are masked so they read as unsigned; for example, byte -1 reads as
			// index 255.
			final int idx = byteType ? row.byteSamples[x] & 255 : row.intSamples[x];
			if (idx >= palette.getCount()) {
				// index outside the palette: black
				rgb[0] = rgb[1] = rgb[2] = 0;
			} else
				palette.fillRgb(idx, rgb);

			imageRow[x] = rgb[0] << 16 | rgb[1] << 8 | rgb[2];
			if (hasTrns) {
				// The alpha table may be shorter than the palette; indexes beyond its end stay
				// opaque (255).
				int alpha = idx < alphaTable.length ? alphaTable[idx] : 255;
				imageRow[x] |= alpha << 24;
			} else
				imageRow[x] |= 0xFF000000;
		}
	}
}
