package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Base for the raster operations that combine source and destination bit by bit (combine gives
 * the operation), composed like NorBlend: in alpha mode a source alpha below 128 leaves the pixel
 * and the result is written opaque; otherwise a transparent source leaves the pixel and the result
 * is composited over the destination with the source alpha.
 */
abstract class BitwiseBlend extends BlendBase
{
	protected BitwiseBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	/**
	 * The raster operation on two ARGB pixels; only the colour bits of the result are used.
	 */
	protected abstract int combine(int srcargb, int dstargb);

	@Override
	public void compose(java.awt.image.Raster source, java.awt.image.Raster destination,
			java.awt.image.WritableRaster target)
	{
		java.awt.Rectangle srcRect = source.getBounds().intersection(destination.getBounds());
		Object srcPix = sourceModel.getDataElements(0, null);
		Object dstPix = destModel.getDataElements(0, null);
		final int dstCx = srcRect.x + srcRect.width;
		final int dstCy = srcRect.y + srcRect.height;

		for (int xStart = srcRect.x; xStart < dstCx; xStart++)
		{
			for (int yStart = srcRect.y; yStart < dstCy; yStart++)
			{
				srcPix = source.getDataElements(xStart, yStart, srcPix);
				int srcargb = sourceModel.getRGB(srcPix);
				int aSrc = (srcargb >> 24) & 0x000000FF;
				if (alphaMode ? aSrc < 128 : aSrc == 0) // No changes
				{
					continue;
				}

				dstPix = destination.getDataElements(xStart, yStart, dstPix);
				int dstargb = destModel.getRGB(dstPix);
				int blend = combine(srcargb, dstargb);
				int dstPixel = alphaMode ? blend | 0xff000000 : over(blend, aSrc, dstargb);

				dstPix = destModel.getDataElements(dstPixel, dstPix);
				target.setDataElements(xStart, yStart, dstPix);
			}
		}
	}

	/**
	 * The colour of blend with alpha aSrc composited over dstargb.
	 */
	static int over(int blend, int aSrc, int dstargb)
	{
		int dstAlpha = (dstargb >> 24) & 0x000000FF;

		float sa = aSrc / 255.0f;
		float sr = ((blend & 0x00FF0000) >> 16) / 255.0f * sa;
		float sg = ((blend & 0x0000FF00) >> 8) / 255.0f * sa;
		float sb = (blend & 0x000000FF) / 255.0f * sa;

		float da = dstAlpha / 255.0f;
		float dr = ((dstargb & 0x00FF0000) >> 16) / 255.0f * da;
		float dg = ((dstargb & 0x0000FF00) >> 8) / 255.0f * da;
		float db = (dstargb & 0x000000FF) / 255.0f * da;

		float dA = 1 - sa;
		da = sa + (da * dA);
		dr = (sr + (dr * dA)) / da;
		dg = (sg + (dg * dA)) / da;
		db = (sb + (db * dA)) / da;

		int result = Math.min(255, Math.round(da * 255)) << 24;
		result += Math.min(255, Math.round(dr * 255)) << 16;
		result += Math.min(255, Math.round(dg * 255)) << 8;
		result += Math.min(255, Math.round(db * 255));
		return result;
	}
}
