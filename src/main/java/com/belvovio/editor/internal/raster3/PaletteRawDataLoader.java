/*
 * Decodes one-byte palette indices into ARGB colors by palette lookup. When load options are
 * given, a data recovery mode decides how indices at or beyond the palette's entry count are
 * handled. Otherwise every byte is looked up directly.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class PaletteRawDataLoader extends RawDataAdapterBase
{
	private final IColorPalette palette;

	public PaletteRawDataLoader(IPartialArgb32PixelLoader pixelLoader, IColorPalette palette,
		PngImageSettings pixelFormat)
	{
		super(pixelLoader, pixelFormat);
		this.palette = palette;
	}

	@Override
	protected int[] toArgb32(byte[] rawData)
	{
		int length = rawData.length;
		// One index byte per pixel, read as an unsigned value from 0 to 255.
		int[] result = new int[length];
		IColorPalette palette = this.palette;
		for (int i = 0; i < length; i++)
		{
			int index = rawData[i] & 0xFF;
			result[i] = palette.getArgb32Color(index);
		}
		return result;
	}

	@Override
	protected int[] toArgb32(byte[] rawData, LoadOptions loadOptions)
	{
		int[] argb32Data = new int[rawData.length];
		// The background color comes from the load options when it is set there, and otherwise
		// from palette entry 0.
		int backColor = 0;
		if (!loadOptions.getDataBackgroundColor().isEmpty())
		{
			backColor = loadOptions.getDataBackgroundColor().toArgb();
		}
		else
		{
			backColor = palette.getArgb32Color(0);
		}
		// Indices equal to or above this count fall outside the palette.
		int maxIndex = palette.getEntriesCount();
		// Example with a 4-entry palette and bytes 1 7 2: mode 1 gives color 1, then 0, then 0;
		// mode 2 gives color 1, then the background, then color 2.
		switch (loadOptions.getDataRecoveryMode())
		{
			case 1:
				// stop at the first index outside the palette
				for (int i = 0; i < rawData.length; i++)
				{
					int index = (0) | (0XFF & rawData[i]);
					if (index < maxIndex)
					{
						argb32Data[i] = palette.getArgb32Color(index);
					}
					else
					{
						// Pixels from the first out-of-range index onward keep 0, the array's
						// default value.
						break;
					}
				}
				break;

			case 2:
				// indices outside the palette get the background color
				for (int i = 0; i < rawData.length; i++)
				{
					int index = (0) | (0XFF & rawData[i]);
					if (index < maxIndex)
					{
						argb32Data[i] = palette.getArgb32Color(index);
					}
					else
					{
						argb32Data[i] = backColor;
					}
				}
				break;

			// Any other mode value uses the plain lookup, which applies no check against the entry
			// count.
			default:
				argb32Data = toArgb32(rawData);
				break;
		}
		return argb32Data;
	}


	@Override
	protected long[] toArgb64(byte[] rawData)
	{
		throw new NotImplementedException();
	}
}
