/*
 * Packs each gray-plus-alpha pixel of a decoded PNG row into an ARGB int; the reader uses it for
 * PNG color type 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;

import java.awt.image.BufferedImage;

class GrayAlphaConverter extends PngRowConverter {

	GrayAlphaConverter(PngDecoder reader, BufferedImage image) {
		super(reader, image);
	}

	@Override
	protected void convertRow(PixelRow row, int[] imageRow) {
		for (int i = 0; i < imageRow.length; i++) {
			// Gray is the pixel's first sample and alpha the next one; gray fills the red, green
			// and blue bits alike.
			int j = i * reader.header.bytesPerPixel;
			int gray = row.intSamples[j];
			imageRow[i] = row.intSamples[j + 1] << 24 | gray << 16 | gray << 8 | gray;
		}

	}

}
