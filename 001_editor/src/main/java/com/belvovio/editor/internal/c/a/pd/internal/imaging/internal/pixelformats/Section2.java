/*
 * Supplies only the colour mapping for 16-bit ARGB 1555 output; everything else is inherited from
 * ShortPixelWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * LockedRegion copier writing 32-bit colors as 16-bit ARGB 1555 samples (format 397319).
 */
public class Section2 extends ShortPixelWriter
{
	public Section2(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected int mapValue(int color)
	{
		// ColorConverter2 packs one alpha bit and five bits each of red, green and blue into 16
		// bits.
		return ColorConverter2.argbToArgb1555(color);
	}
}
