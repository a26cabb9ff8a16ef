package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.core.engine.shared.internal.imaging.ImageSource;
import com.belvovio.editor.internal.core.engine.shared.internal.options.ImageTagOptions;
import com.belvovio.editor.internal.core.engine.shared.internal.states.PlotArea;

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
	public EmptyTagGroup(ImageSource imageToLoadPixelsFrom,
			ImageTagOptions options, PlotArea states)
	{
		// This group overrides no hook, so items stay empty and collectItems returns exactly the
		// option tags in either mode.
		super(imageToLoadPixelsFrom, options, states.createNested());
	}
}
