/*
 * Adapts a raster surface to the partial-processor interface: each process call asks the surface
 * given at construction to read the rows of the requested region into the row consumer that was
 * also fixed at construction.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;

/**
 * Passes a region to the raster source together with the pixel processor.
 */
public class PixelTransferAdapter implements PartialProcessor
{
	private final RasterSurface target;
	private final RowConsumer settings;

	public PixelTransferAdapter(RasterSurface target, RowConsumer settings)
	{
		this.target = target;
		this.settings = settings;
	}

	@Override
	public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect)
	{
		// The surface receives a copy of the rectangle, not the caller's own instance.
		this.target.readRows(rect.copy(), this.settings);
	}
}
