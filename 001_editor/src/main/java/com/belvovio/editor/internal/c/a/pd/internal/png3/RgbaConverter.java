/*
 * Copies decoded RGBA PNG pixels into ARGB ints, choosing the 8-bit or 16-bit sample reader once
 * per row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngSamples;

import java.awt.image.BufferedImage;

class RgbaConverter extends PngRowConverter {

	private boolean is16Bit;

	RgbaConverter(PngDecoder reader, BufferedImage image) {
		super(reader, image);
		// Four 8-bit channels make 32 bits per pixel and 16-bit channels make 64, hence the test.
		is16Bit = reader.header.bitsPerPixel > 32;
	}

	@Override
	protected void convertRow(PixelRow row, int[] imageRow) {
		if (is16Bit) {
			for (int i = 0; i < imageRow.length; i++)
				imageRow[i] = PngSamples.rgba16(row, i);
		} else {
			for (int i = 0; i < imageRow.length; i++)
				imageRow[i] = PngSamples.rgba8(row, i);
		}
	}

}
