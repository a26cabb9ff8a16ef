/*
 * Composes the source onto the destination over their shared bounds using NOT source AND
 * destination, writing to the target. With alphaMode set, source pixels under alpha 128 are
 * skipped. Destinations with alpha above 25 get the opaque result, and fainter ones get a gray
 * value in the alpha byte. Otherwise sources with nonzero alpha are blended source-over by source
 * alpha, with the same gray fallback scaled by source alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

public final class NotSourceAndBlend extends BlendBase
{
	/**
	 Constructs a <code>NotSourceAndBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public NotSourceAndBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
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

					dstAlpha = (dstargb >> 24) & 0x000000FF;
					if (dstAlpha > 25)
					{
						// Example: ~0xFF00FF00 is 0x00FF00FF; ANDed with 0xFF8080FF it gives
						// 0x008000FF, which is then forced opaque to 0xFF8000FF.
						blend = (~srcargb) & dstargb;

						// Construct the destination data
						dstPixel = blend | 0xff000000;
					}
					else
					{
						int red = (srcargb & 0x00FF0000) >> 16;
						int green = (srcargb & 0x0000FF00) >> 8;
						int blue = srcargb & 0x000000FF;
						int grayLevel = (red + green + blue) / 3;
						// For an average in 0..255, 0xFF & ~avg is 255 - avg, so this returns the
						// average itself: 64 becomes 191 and then 64 again, stored as 0x40000000.
						grayLevel = 255 - (0xFF & ~grayLevel);
						dstPixel = grayLevel << 24;
					}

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

					blend = (~srcargb) & dstargb;
										
					// Blend is computed before this test, but only the composite path reads it.
					dstAlpha = (dstargb >> 24) & 0x000000FF;
					if (dstAlpha > 25)
					{
						float sa = aSrc / 255.0f;
						float sr = ((blend & 0x00FF0000) >> 16) / 255.0f * sa;
						float sg = ((blend & 0x0000FF00) >> 8) / 255.0f * sa;
						float sb = (blend & 0x000000FF) / 255.0f * sa;

						float da = dstAlpha / 255.0f;
						float dr = ((dstargb & 0x00FF0000) >> 16) / 255.0f * da;
						float dg = ((dstargb & 0x0000FF00) >> 8) / 255.0f * da;
						float db = (dstargb & 0x000000FF) / 255.0f * da;

						float dA = 1 - sa;
						// The new alpha is at least sa, which is above zero after the aSrc skip,
						// so the divisions below never divide by zero.
						da = sa + (da * dA);
						dr = (sr + (dr * dA)) / da;
						dg = (sg + (dg * dA)) / da;
						db = (sb + (db * dA)) / da;

						// Min caps float rounding past 255.
						blend = Math.min(255, Math.round(da * 255)) << 24;
						blend += Math.min(255, Math.round(dr * 255)) << 16;
						blend += Math.min(255, Math.round(dg * 255)) << 8;
						blend += Math.min(255, Math.round(db * 255));
					}
					else
					{
						int red = (srcargb & 0x00FF0000) >> 16;
						int green = (srcargb & 0x0000FF00) >> 8;
						int blue = srcargb & 0x000000FF;
						int grayLevel = (red + green + blue) / 3;
						grayLevel = 255 - (0xFF & ~grayLevel);
						// Average brightness is scaled by source alpha: 128 at alpha 128 gives 64,
						// packed as 0x40000000 over black.
						grayLevel *= aSrc;
						grayLevel /= 255;
						blend = grayLevel << 24;
					}

					dstPixel = blend;

					dstPix = destModel.getDataElements(dstPixel, dstPix);
					// set the data in the target
					target.setDataElements(xStart, yStart, dstPix);
				}
			}
		}
	}
}
