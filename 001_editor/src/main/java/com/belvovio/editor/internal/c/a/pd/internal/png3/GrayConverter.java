/*
 * Maps decoded grayscale PNG samples to opaque ARGB ints through a table that scales each sample
 * to 0..255, and makes pixels that match the transparency gray key transparent instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.imagetypes.PngImageTypes;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;

import java.awt.image.BufferedImage;

class GrayConverter extends PngRowConverter {

	private byte[] grayTable;
	private boolean hasTransparentKey = false;
	private int transparentKey = 0;
	private boolean is16Bit = false;

	GrayConverter(PngDecoder reader, BufferedImage image) {
		super(reader, image);

		// forming gray table for scaling up gray value to byte (0 to 255)
		grayTable = PngImageTypes.createGrayTable(reader.header.bitsPerPixel);
		// The key is compared with the raw sample, before it is scaled through the table.
		this.hasTransparentKey = reader.getPngInfo().getTransparency() != null;
		if (hasTransparentKey)
			transparentKey = reader.getPngInfo().getTransparency().getGray();
		is16Bit = reader.getPngInfo().getHeader().getBitDepth() == 16;
	}

	@Override
	protected void convertRow(PixelRow row, int[] imageRow) {
		for (int i = 0; i < imageRow.length; i++) {
			int sample = row.intSamples[i];
			int gray = (grayTable[sample]) & 255;
			if (!hasTransparentKey || sample != transparentKey)
				imageRow[i] = 255 << 24 | gray << 16 | gray << 8 | gray;
			else
				imageRow[i] = is16Bit ? gray << 16 | gray << 8 | gray : 0;
		}
	}

}
