package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.OffsetStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;

/** 
 Loads raster image <see cref="OffsetStream"/>
*/
public interface ImageResampler
{
	/** 
	 Loads raster image <see cref="OffsetStream"/> into <see cref="RasterImage2"/> with specified <see cref="RasterOptions"/>
	 
	 @param source The source.
	 @param options The options.
	 @param width The width.
	 @param height The height.
	 @return the RasterImage.
	*/
	RasterImage2 resample(OffsetStream source, RasterOptions options, int width, int height);
}
