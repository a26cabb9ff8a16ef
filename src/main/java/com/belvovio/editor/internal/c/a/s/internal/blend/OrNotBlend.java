/*
 * Composes the source onto the destination over their shared bounds using source OR NOT
 * destination, writing to the target. With alphaMode set, only source pixels with alpha 128 or
 * more are written. Otherwise sources with nonzero alpha blend the OR result source-over by source
 * alpha. In both loops, a destination with alpha 25 or less takes a gray-based value over white
 * RGB instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

public final class OrNotBlend extends BlendBase
{
	/**
	 Constructs an <code>OrNotBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public OrNotBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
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
		// These buffers are refilled by getDataElements in the loops, so no array is allocated per
		// pixel.
		Object srcPix = sourceModel.getDataElements(0, null);
		Object dstPix = destModel.getDataElements(0, null);
		int dstPixel;
		final int dstCx = srcRect.x + srcRect.width;
		final int dstCy = srcRect.y + srcRect.height;

		int srcargb;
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
					// Pixels under alpha 128 fall through with no write, so the target keeps
					// whatever it held.
					if (aSrc >= 128)
					{
						// Read the destination pixel
						dstPix = destination.getDataElements(xStart, yStart, dstPix);
						dstPixel = destModel.getRGB(dstPix);

						dstAlpha = (dstPixel >> 24) & 0x000000FF;
						if (dstAlpha > 25)
						{
							// Example: 0xFF000080 | ~0xFFFF0000 (0x0000FFFF) gives 0xFF00FFFF.
							blend = srcargb | ~dstPixel | 0xff000000;
						}
						else
						{
							int red = (srcargb & 0x00FF0000) >> 16;
							int green = (srcargb & 0x0000FF00) >> 8;
							int blue = srcargb & 0x000000FF;
							int grayLevel = (red + green + blue) / 3;
							// The gray average goes in the alpha byte over white RGB, but the OR
							// with 0xFF000000 below overrides that byte, so this path writes
							// 0xFFFFFFFF.
							blend = grayLevel << 24 | 0x00FFFFFF;
						}

						dstPixel = blend | 0xff000000;

						dstPix = destModel.getDataElements(dstPixel, dstPix);
						// set the data in the target
						target.setDataElements(xStart, yStart, dstPix);
					}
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
					dstPixel = destModel.getRGB(dstPix);

					dstAlpha = (dstPixel >> 24) & 0x000000FF;
					if (dstAlpha > 25)
					{
						// Only the RGB bytes of this value feed the composite; the alpha comes
						// from aSrc and dstAlpha.
						blend = srcargb | ~dstPixel;
						float sa = aSrc / 255.0f;
						float sr = ((blend & 0x00FF0000) >> 16) / 255.0f * sa;
						float sg = ((blend & 0x0000FF00) >> 8) / 255.0f * sa;
						float sb = (blend & 0x000000FF) / 255.0f * sa;

						float da = dstAlpha / 255.0f;
						float dr = ((dstPixel & 0x00FF0000) >> 16) / 255.0f * da;
						float dg = ((dstPixel & 0x0000FF00) >> 8) / 255.0f * da;
						float db = (dstPixel & 0x000000FF) / 255.0f * da;

						float dA = 1 - sa;
						// The new alpha is at least sa, which is above zero after the aSrc skip,
						// so the divisions never divide by zero; with sa = 1 the OR color is
						// written at full alpha.
						da = sa + (da * dA);
						dr = (sr + (dr * dA)) / da;
						dg = (sg + (dg * dA)) / da;
						db = (sb + (db * dA)) / da;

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
						grayLevel *= aSrc;
						grayLevel /= 255;
						// The mask expression equals 0x00FFFFFF; example: an average of 128 at
						// source alpha 255 gives 0x80FFFFFF.
						blend = grayLevel << 24 | (0xFFFFFFFF & 0x00FFFFFF);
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
