package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * A blend that writes nothing, so target keeps whatever it held before compose.
 */
public final class NoOpBlend extends BlendBase
{
	/**
	 Constructs a <code>NoOpBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public NoOpBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	// leaves the target unchanged
	@Override
	public void compose(java.awt.image.Raster src, java.awt.image.Raster dstIn, java.awt.image.WritableRaster dstOut)

	{
	}
}
