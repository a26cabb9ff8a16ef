package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorModel2;

/** 
 Blends colors for an underlying raster image.
*/
public interface PixelBlender
{
	/** 
	 Blends <paramref name="sourceImage"/> using the source and backdrop color models.
	*/
	void blend(byte[] sourceImage, ColorModel2 sourceModel, ColorModel2 backdropModel);
}
