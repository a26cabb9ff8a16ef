package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;

/** 
 Creates raster images from a stream.
*/
public interface ImageFilterFactory
{
	/** 
	 Creates a raster image from the source.
	 
	 @param source The source.
	 @param loadOptions The load options.
	 @return a new <see cref="Image2"/>.
	*/
	Image2 load(Section2 source, ImageLoadOptions loadOptions);
}
