package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

/**
 * Renders areas of a raster image from its pixel surface.
 */
public final class PixelRenderer extends RasterImageHandle
{


	/**
	 * Initializes a new instance of the PixelRenderer class.
	 *
	 * @param target  The target image.
	 * @param surface The pixel data surface.
	 */
	public PixelRenderer(RasterImage2 target, RasterSurface surface)
	{
		super(target, surface);
	}

	/**
	 * Renders the given area as ARGB pixels.
	 *
	 * @param indices The area.
	 * @param filter  The ARGB consumer.
	 */
	@Override
	void renderRows(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 indices, RowConsumer filter)
	{
		// The ARGB consumer is reached through a transfer adapter over the surface. The splitter
		// gets a copy of the area.
		PixelTransferAdapter adapter = new PixelTransferAdapter(surface, filter);
		InterlaceTileSplitter.processArea(indices.copy(), adapter);
	}

	/**
	 * Renders the given area as raw pixel data.
	 *
	 * @param indices The area.
	 * @param padding The render settings.
	 * @param filter  The raw data consumer.
	 */

	@Override
	void renderRawRows(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 indices, RenderSettings padding, RawRowSink filter)
	{
		// Raw rendering wraps the surface in a PageWriter, which loads raw data with these
		// settings for each area the splitter passes to it.
		PageWriter writer = new PageWriter(surface, filter, padding);
		InterlaceTileSplitter.processArea(indices.copy(), writer);
	}
}
