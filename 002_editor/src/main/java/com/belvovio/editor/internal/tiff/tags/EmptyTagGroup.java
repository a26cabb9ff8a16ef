package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * @brief A tag group which writes no tags of its own.
 */
public class EmptyTagGroup extends TagGroupBase
{
	/**
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options.
	 * @param states The states for tracking serialization progress.
	 */
	public EmptyTagGroup(RasterImage2 imageToLoadPixelsFrom,
			TiffOptions2 options, Rectangle2 states)
	{
		// This group overrides no hook, so items stay empty and collectItems returns exactly the
		// option tags in either mode.
		super(imageToLoadPixelsFrom, options, states.Clone());
	}
}
