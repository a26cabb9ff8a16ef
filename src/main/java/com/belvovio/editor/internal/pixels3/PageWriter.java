package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;

/**
 * Passes an area to the render target, which loads its raw pixel data into the given consumer.
 */
public class PageWriter implements PartialProcessor
{
	private final RasterSurface target;
	private final RawRowSink settings;
	private final RenderSettings context;

	public PageWriter(RasterSurface renderTarget, RawRowSink rawPixelSettings
			, RenderSettings targetContext)
	{
		// Map references to fields
		this.target = renderTarget;
		this.settings = rawPixelSettings;
		this.context = targetContext;
	}

	@Override
	public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 bounds)
	{
		// The surface gets its own copy of the bounds, not the caller's rectangle. Settings and
		// context are passed on unchanged.
		target.writeRawRows(bounds.copy(), context, settings);

	}
}
