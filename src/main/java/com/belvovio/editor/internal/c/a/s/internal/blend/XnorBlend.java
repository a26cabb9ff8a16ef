/*
 * Composes the source onto the destination over their shared bounds with bitwise XNOR, writing to
 * the target. With alphaMode set, source pixels under alpha 128 are skipped and the rest get an
 * opaque XNOR. Otherwise each source with nonzero alpha blends the XNOR color source-over,
 * weighted by source alpha, with no destination alpha threshold.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

public final class XnorBlend extends BlendBase
{
	/**
	 Constructs a <code>XnorBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public XnorBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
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
		// These buffers are refilled by getDataElements, so the loops allocate no array per pixel.
		Object srcPix = sourceModel.getDataElements(0, null);
		Object dstPix = destModel.getDataElements(0, null);
		int dstPixel;
		final int dstCx = srcRect.x + srcRect.width;
		// These are exclusive ends; with no overlap the intersection is empty and neither loop
		// runs.
		final int dstCy = srcRect.y + srcRect.height;

		int srcargb;
		int dstargb;
		int blend;
		int dstAlpha;

		if (alphaMode)
		{
			for (int xStart = srcRect.x; xStart < dstCx; xStart++)
			{
				for (int yStart = srcRect.y; yStart < dstCy; yStart++)
				{
					srcPix = source.getDataElements(xStart, yStart, srcPix);
					srcargb = sourceModel.getRGB(srcPix);
					int aSrc = (srcargb >> 24) & 0x000000FF;
					// Alpha below 128 counts as transparent here and leaves the target pixel
					// unwritten.
					if (aSrc < 128) // No changes
					{
						continue;
					}

					// Read the destination pixel
					dstPix = destination.getDataElements(xStart, yStart, dstPix);
					dstargb = destModel.getRGB(dstPix);

					// The complement binds before the XOR: ~0xFF00FF00 is 0x00FF00FF, and XOR with
					// 0xFF0000FF gives 0xFFFF0000, an opaque red after the OR below.
					blend = ~srcargb ^ dstargb;

					// Construct the destination data
					dstPixel = blend | 0xff000000;

					dstPix = destModel.getDataElements(dstPixel, dstPix);
					// set the data in the target
					target.setDataElements(xStart, yStart, dstPix);
				}
			}
		}
		else
		{
			for (int xStart = srcRect.x; xStart < dstCx; xStart++)
			{
				for (int yStart = srcRect.y; yStart < dstCy; yStart++)
				{
					srcPix = source.getDataElements(xStart, yStart, srcPix);
					srcargb = sourceModel.getRGB(srcPix);
					int aSrc = (srcargb >> 24) & 0x000000FF;
					if (aSrc == 0) // No changes
					{
						continue;
					}
					// Read the destination pixel
					dstPix = destination.getDataElements(xStart, yStart, dstPix);
					dstargb = destModel.getRGB(dstPix);

					// Only the RGB bytes of this value feed the composite; the alpha comes from
					// aSrc and dstAlpha.
					blend = ~srcargb ^ dstargb;
					
					dstAlpha = (dstargb >> 24) & 0x000000FF;

					float sa = aSrc / 255.0f;
					float sr = ((blend & 0x00FF0000) >> 16) / 255.0f * sa;
					float sg = ((blend & 0x0000FF00) >> 8) / 255.0f * sa;
					float sb = (blend & 0x000000FF) / 255.0f * sa;

					float da = dstAlpha / 255.0f;
					float dr = ((dstargb & 0x00FF0000) >> 16) / 255.0f * da;
					float dg = ((dstargb & 0x0000FF00) >> 8) / 255.0f * da;
					float db = (dstargb & 0x000000FF) / 255.0f * da;

					float dA = 1 - sa;
					// The new alpha sa + da(1 - sa) is at least sa, which is above zero after the
					// skip, so the divisions never divide by zero.
					da = sa + (da * dA);
					dr = (sr + (dr * dA)) / da;
					dg = (sg + (dg * dA)) / da;
					db = (sb + (db * dA)) / da;

					// Min caps float rounding past 255 when packing back to ARGB.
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
}
