/*
 * Supplies only the colour mapping for 16-bit RGB 565 output; everything else is inherited from
 * ShortPixelWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * LockedRegion copier writing 32-bit colors as 16-bit RGB 565 samples (format 135174).
 */
public class PixelWriterB extends ShortPixelWriter
{
	public PixelWriterB(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected int mapValue(int color)
	{
		// ColorConverter2 packs red and blue into five bits each and green into six, filling all
		// 16 bits.
		return ColorConverter2.argbToRgb565(color);
	}
}
