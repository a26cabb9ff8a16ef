package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

public class GrayscalePngColorDeconverter extends PngColorDeconverter {

	public GrayscalePngColorDeconverter(IPartialArgb32PixelLoader partialPixelLoader, PngFileSettings settings) {
		super(partialPixelLoader, settings);
	}

	@Override
	protected int[] convert(byte[] data) {
		// One 8-bit gray sample per pixel (lower depths are scaled to 8 bits before this); every pixel is opaque.
		int[] newData = new int[data.length];

		for (int dataIndex = 0; dataIndex < data.length; dataIndex++)
		{
			int gray = data[dataIndex] & 0x000000FF;
			newData[dataIndex] = (0xFF000000 | (gray << 16) | (gray << 8) | gray);
		}

		return newData;
	}
}
