package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;

/** 
 Loads raster image <see cref="Section2"/>
*/
public interface ImageResampler
{
	/** 
	 Loads raster image <see cref="Section2"/> into <see cref="Image2"/> with specified <see cref="RasterOptions"/>
	 
	 @param source The source.
	 @param options The options.
	 @param width The width.
	 @param height The height.
	 @return the RasterImage.
	*/
	Image2 resample(Section2 source, RasterOptions options, int width, int height);
}
