/*
 * Paints the inverted source over the destination within their shared bounds, writing to the
 * target. A single loop with no alphaMode branch takes each source pixel with nonzero alpha,
 * inverts its RGB and blends it source-over, weighted by source alpha, onto the premultiplied
 * destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

public final class NotSourceBlend extends BlendBase
{
	/**
	 Constructs a <code>NotSourceBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public NotSourceBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	public void compose(java.awt.image.Raster source, java.awt.image.Raster destination,
			java.awt.image.WritableRaster target)
	{
		// Only the overlapping area of source and destination is composed
		java.awt.Rectangle srcRect = source.getBounds().intersection(destination.getBounds());
		Object srcPix = sourceModel.getDataElements(0, null);
		Object dstPix = destModel.getDataElements(0, null);
		int dstPixel;
		final int dstCx = srcRect.x + srcRect.width;
		final int dstCy = srcRect.y + srcRect.height;

		int srcargb;
		int dstargb;
		int blend;
		int dstAlpha;
		float sr;
		float sg;
		float sb;
		float dr;
		float dg;
		float db;

		// x runs in the outer loop, so pixels are visited column by column.
		for (int xStart = srcRect.x; xStart < dstCx; xStart++)
		{
			for (int yStart = srcRect.y; yStart < dstCy; yStart++)
			{
				srcPix = source.getDataElements(xStart, yStart, srcPix);
				srcargb = sourceModel.getRGB(srcPix);
				int aSrc = (srcargb >> 24) & 0x000000FF;
				// Fully transparent source pixels leave the target unwritten; this also keeps the
				// new alpha above zero for the divisions below.
				if (aSrc == 0) // No changes
				{
					continue;
				}

				// Read the destination pixel
				dstPix = destination.getDataElements(xStart, yStart, dstPix);
				dstargb = destModel.getRGB(dstPix);

				// Only the inverted RGB bytes are read; the alpha comes from aSrc.
				blend = ~srcargb;

				dstAlpha = (dstargb >> 24) & 0x000000FF;

				sr = (blend & 0x00FF0000) >> 16;
				sg = (blend & 0x0000FF00) >> 8;
				sb = (blend & 0x000000FF);

				dr = (dstargb & 0x00FF0000) >> 16;
				dg = (dstargb & 0x0000FF00) >> 8;
				db = (dstargb & 0x000000FF);

				// Channels are premultiplied by their alpha before the source-over step; the new
				// alpha is sa + da(1 - sa).
				float sa = aSrc / 255.0f;
				sr = sr / 255.0f * sa;
				sg = sg / 255.0f * sa;
				sb = sb / 255.0f * sa;

				float da = dstAlpha / 255.0f;
				dr = dr / 255.0f * da;
				dg = dg / 255.0f * da;
				db = db / 255.0f * da;

				float dA = 1 - sa;
				da = sa + (da * dA);
				dr = (sr + (dr * dA)) / da;
				dg = (sg + (dg * dA)) / da;
				db = (sb + (db * dA)) / da;

				// Example: opaque 0xFF00FF00 inverts to RGB FF,00,FF; with sa = 1 the destination
				// drops out and the result is 0xFFFF00FF.
				blend = Math.min(255, Math.round(da * 255)) << 24;
				blend += Math.min(255, Math.round(dr * 255)) << 16;
				blend += Math.min(255, Math.round(dg * 255)) << 8;
				blend += Math.min(255, Math.round(db * 255));

				dstPixel = blend;

				dstPix = destModel.getDataElements(dstPixel, dstPix);
				// set the data in the target
				target.setDataElements(xStart, yStart, dstPix);
			}
		}

	}
}
