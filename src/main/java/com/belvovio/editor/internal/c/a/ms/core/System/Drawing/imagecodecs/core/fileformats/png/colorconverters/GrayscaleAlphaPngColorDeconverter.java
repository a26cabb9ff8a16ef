/*
 * Expands two-byte gray-plus-alpha samples into ARGB32 ints, copying the gray value into the red,
 * green and blue channels.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

public class GrayscaleAlphaPngColorDeconverter extends PngColorDeconverter {

	public GrayscaleAlphaPngColorDeconverter(IPartialArgb32PixelLoader partialPixelLoader, PngFileSettings settings) {
		super(partialPixelLoader, settings);
	}

	@Override
	protected int[] convert(byte[] data) {
        // One pixel per byte pair; a trailing odd byte makes the read of data[dataIndex + 1] go
        // out of bounds.
        int[] newData = new int[data.length / 2];

        int dataIndex = 0;
        int newDataIndex = 0;
		
		for (dataIndex = 0; dataIndex < data.length; dataIndex += 2)
		{
			// The gray byte 0x80 with alpha 0xFF becomes 0xFF808080.
			newData[newDataIndex] = (((data[dataIndex + 1] & 0x000000FF) << 24) | ((data[dataIndex] & 0x000000FF) << 16) | ((data[dataIndex] & 0x000000FF) << 8) | (data[dataIndex] & 0x000000FF));
			newDataIndex++;
		}

		return newData;
	}
}
