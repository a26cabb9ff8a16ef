package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;

import java.awt.image.BufferedImage;

/**
 * Transforms png decoder output into a {@link BufferedImage}.
 */
abstract class PngRowConverter {

	protected PngDecoder reader;
	protected BufferedImage image;

	PngRowConverter(PngDecoder reader, BufferedImage image) {
		this.reader = reader;
		this.image = image;
	}

	/**
	 * The imageRow buffer is reused for every row, so convertRow must overwrite all width entries
	 * with ARGB values. Each row is then stored with one setRGB call.
	 */
	public void convert() {
		final int width = reader.header.width;
		final int height = reader.header.height;
		int[] imageRow = new int[reader.header.width];
		for (int y = 0; y < height; y++) {
			convertRow(reader.getRow(y), imageRow);
			image.setRGB(0, y, width, 1, imageRow, 0, 1);
		}
	}

	/**
	 * Converts single png image row.
	 *
	 * @param row
	 *            read from png file
	 * @param imageRow
	 *            image row to be filled
	 */
	protected abstract void convertRow(PixelRow row, int[] imageRow);
}
