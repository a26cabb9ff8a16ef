package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

/**
 * Class for input color data conversion to specified format.
 */
public abstract class PngColorConverter implements IPartialArgb32PixelLoader
{
	/**
	 * Final raw data loader to write converted data to.
	 */
	private final IPartialRawDataLoader rawDataLoader;

	/**
	 * Initializes a new instance of the <see cref="PngColorConverter" /> class.
	 *
	 * @param rawDataLoader Final raw data loader to write converted data to.
	 */
	public PngColorConverter(IPartialRawDataLoader rawDataLoader)
	{
		this.rawDataLoader = rawDataLoader;
	}

	/**
	 * Process partial pixels data instead of entire data.
	 *
	 * @param rect Pixels array rectangular coordinates.
	 * @param pixels Pixels data in <see cref="Argb32" /> format.
	 * @param rectOffset Offset of <paramref name="rect" /> inside of total array of pixels.
	 * @param rowPadding Row padding for the pixels within <paramref name="pixels" />.
	 */
	@Override
	public void process(Rectangle rect, int[] pixels, Point rectOffset, Point rowPadding)
	{
		this.rawDataLoader.process(rect.Clone(), convert(pixels), rectOffset.Clone(), rowPadding.Clone());
	}

	/**
	 * Converts ARGB32 colors.
	 *
	 * @param colorsArgb32 ARGB32 colors.
	 */
	protected abstract byte[] convert(int[] colorsArgb32);

}
