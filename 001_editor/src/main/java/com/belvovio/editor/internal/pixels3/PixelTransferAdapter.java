package com.belvovio.editor.internal.pixels3;

/**
 * Passes a region to the raster source together with the pixel processor.
 */
public class PixelTransferAdapter implements com.belvovio.editor.internal.c.a.s.internal.imaging.RegionAction
{
	private final com.belvovio.editor.internal.c.a.s.internal.imaging.RasterSource target;
	private final com.belvovio.editor.internal.c.a.s.internal.imaging.PixelProcessor settings;

	public PixelTransferAdapter(com.belvovio.editor.internal.c.a.s.internal.imaging.RasterSource target, com.belvovio.editor.internal.c.a.s.internal.imaging.PixelProcessor settings)
	{
		this.target = target;
		this.settings = settings;
	}

	@Override
	public final void apply(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect)
	{
		// Hands the source a copy of the region. The processor is passed through as given.
		this.target.loadPixels(rect.copy(), this.settings);
	}
}
