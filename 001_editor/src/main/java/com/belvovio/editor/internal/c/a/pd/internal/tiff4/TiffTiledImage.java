/*
 * Base for frames whose pixel data is stored in tiles; it only forwards options and size to
 * TiffFrameBase and leaves tile decoding to subclasses through decodeTiles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public abstract class TiffTiledImage extends TiffFrameBase
{
	protected TiffTiledImage(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}
	
	public abstract void decodeTiles(int[] tileIndices, Rectangle2 imageBounds, RowProcessor decoder);
}
