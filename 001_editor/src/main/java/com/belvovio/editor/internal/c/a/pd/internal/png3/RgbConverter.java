/*
 * Copies decoded RGB PNG pixels into ARGB ints. Pixels whose color equals the transparency key
 * keep alpha 0, and all others get 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngSamples;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;

import java.awt.image.BufferedImage;

class RgbConverter extends PngRowConverter {

	private boolean hasTransparentKey;
	private int transparentKey = 0;
	private boolean is16Bit;

	RgbConverter(PngDecoder reader, BufferedImage image) {
		super(reader, image);
		this.hasTransparentKey = reader.getPngInfo().getTransparency() != null;
		if (hasTransparentKey) {
			int[] rgb = reader.getPngInfo().getTransparency().getRgb();
			transparentKey = rgb[0] << 16 | rgb[1] << 8 | rgb[2];
		}
		// Three 8-bit channels give 24 bits per pixel and 16-bit channels give 48, so above 32
		// means 16-bit samples.
		is16Bit = reader.header.bitsPerPixel > 32;
	}

	@Override
	protected void convertRow(PixelRow row, int[] imageRow) {
		for (int i = 0; i < imageRow.length; i++) {
			if (is16Bit)
				imageRow[i] = PngSamples.sample16(row, i);
			else
				imageRow[i] = PngSamples.sample8(row, i);

			// The key test runs before alpha is added, while the pixel still holds only RGB.
			if (!hasTransparentKey || imageRow[i] != transparentKey)
				imageRow[i] |= 255 << 24;
		}
	}
}
