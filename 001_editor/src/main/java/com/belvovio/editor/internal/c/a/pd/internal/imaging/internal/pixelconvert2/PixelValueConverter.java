/*
 * Deprecated ShortPixelConverter whose only customization is toShortValue, which hands each value
 * to ShortValuePacker.convert and returns that result as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelpacking.ShortValuePacker;

@Deprecated
public class PixelValueConverter extends ShortPixelConverter
{
	public PixelValueConverter(Bitmap2 image, LockedRegion bitsData)
	{
		super(image, bitsData);
	}

	@Override
	protected int toShortValue(int val)
	{
		return ShortValuePacker.convert(val);
	}
}
