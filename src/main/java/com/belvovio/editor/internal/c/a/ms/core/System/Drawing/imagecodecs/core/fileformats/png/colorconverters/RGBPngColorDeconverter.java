/*
 * Turns packed 8-bit R, G, B samples into opaque ARGB ints, one for every three input bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

public class RGBPngColorDeconverter extends PngColorDeconverter {

	public RGBPngColorDeconverter(IPartialArgb32PixelLoader partialPixelLoader, PngFileSettings settings) {
		super(partialPixelLoader, settings);
	}

	@Override
	protected int[] convert(byte[] data) {
		// Three 8-bit samples (R, G, B) per pixel; every pixel is opaque.
		int[] newData = new int[data.length / 3];

		int dataIndex = 0;
		int newDataIndex = 0;

		// The loop stops when fewer than three bytes remain, so 8 bytes give 2 pixels, which
		// matches the array size data.length / 3.
		for (dataIndex = 0; dataIndex + 2 < data.length; dataIndex += 3) {
			// Masking each byte with 0xFF stops sign extension, so the bytes 0x80, 0x00, 0x00 give
			// 0xFF800000.
			newData[newDataIndex] = (0xFF000000 | ((data[dataIndex] & 0x000000FF) << 16)
					| ((data[dataIndex + 1] & 0x000000FF) << 8) | (data[dataIndex + 2] & 0x000000FF));

			newDataIndex++;
		}

		return newData;
	}
}
