package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.common.ported.system.internal.imaging.TokenizerBase;

/**
 * Passes an area to the render target, which loads its raw pixel data into the given consumer.
 */
public class PageWriter implements com.belvovio.editor.internal.common.ported.system.internal.imaging.AreaWriter
{
	private final com.belvovio.editor.internal.common.ported.system.internal.imaging.PixelSurface target;
	private final TokenizerBase settings;
	private final RenderSettings context;

	public PageWriter(com.belvovio.editor.internal.common.ported.system.internal.imaging.PixelSurface renderTarget, TokenizerBase rawPixelSettings
			, RenderSettings targetContext)
	{
		// Map references to fields
		this.target = renderTarget;
		this.settings = rawPixelSettings;
		this.context = targetContext;
	}

	@Override
	public final void write(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 bounds)
	{
		// The surface gets its own copy of the bounds, not the caller's rectangle. Settings and
		// context are passed on unchanged.
		target.loadRawData(bounds.copy(), context, settings);

	}
}
