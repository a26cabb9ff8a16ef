package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Size2;

/** 
 Provides information about raster image.
*/
public interface RasterInfoProvider
{
	/** 
	 Gets the size.
	*/
	Size2 getSize();

	/** 
	 Gets the bounds.
	*/
	Rectangle2 getBounds();

	/** 
	 Gets the width.
	*/
	int getWidth();

	/** 
	 Gets the height.
	*/
	int getHeight();
}
