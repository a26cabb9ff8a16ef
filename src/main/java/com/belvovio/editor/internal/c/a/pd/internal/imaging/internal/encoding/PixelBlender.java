package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;

/** 
 Blends colors for an underlying raster image.
*/
public interface PixelBlender
{
	/** 
	 Blends <paramref name="sourceImage"/> using the source and backdrop color models.
	*/
	void blend(byte[] sourceImage, PixelFormat2 sourceModel, PixelFormat2 backdropModel);
}
