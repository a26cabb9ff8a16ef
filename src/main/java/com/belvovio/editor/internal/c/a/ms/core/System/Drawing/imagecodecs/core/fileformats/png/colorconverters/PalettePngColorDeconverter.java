/*
 * Turns palette index bytes into ARGB32 colors by looking each one up in the palette. The
 * load-options overload adds handling for indexes beyond the palette's entry count, following the
 * data recovery mode.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

public class PalettePngColorDeconverter extends PngColorDeconverter {

	private final IColorPalette palette;

	public PalettePngColorDeconverter(IPartialArgb32PixelLoader partialPixelLoader, IColorPalette palette, PngFileSettings settings) {
		super(partialPixelLoader, settings);
		this.palette = palette;
	}

	@Override
	protected int[] convert(byte[] data) {
		// One color per index byte; any slot left unwritten keeps the int default of 0.
		int[] colorData = new int[data.length];

		for (int i = 0; i < data.length; i++)
			colorData[i] = palette.getArgb32Color(data[i] & 0xff);

		return colorData;
	}

	@Override
	protected int[] convert(byte[] data, LoadOptions loadOptions) {
		int[] colorData = new int[data.length];

		// An all-zero ARGB background in the options counts as unset, and palette entry 0 is used
		// instead.
		int backgroundColor = (loadOptions.getDataBackgroundColor().toArgb() != 0) ? loadOptions.getDataBackgroundColor().toArgb() : palette.getArgb32Color(0);

		int entriesCount = palette.getEntriesCount();

		// With 4 entries and indexes [1, 5, 2], mode 1 yields [c1, 0, 0] and mode 2 yields [c1,
		// bg, c2]; any other mode leaves every slot at 0.
		switch (loadOptions.getDataRecoveryMode()) {
		// stop at the first index outside the palette
		case 1:
			for (int i = 0; i < data.length; i++) {
				if ((data[i] & 0xff) < entriesCount) {
					colorData[i] = palette.getArgb32Color(data[i] & 0xff);
				} else {
					// Leaves the loop at the first out-of-range index, so it and every later pixel
					// stay 0.
					break;
				}
			}
			break;

		// fill indexes outside the palette with the background color
		case 2:
			for (int i = 0; i < data.length; i++) {
				if ((data[i] & 0xff) < entriesCount) {
					colorData[i] = palette.getArgb32Color(data[i] & 0xff);
				} else {
					colorData[i] = backgroundColor;
				}
			}
			break;
		}

		return colorData;
	}
}
