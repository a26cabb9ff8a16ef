/*
 * Composes a source raster onto a destination over their shared bounds, writing each result to the
 * target and mixing colors with bitwise AND. The inherited alphaMode flag picks the loop. One loop
 * writes an opaque AND, or the bare source color where the destination reads 0. The other skips
 * transparent source pixels and blends the AND color source-over by source alpha, or stores an
 * inverted gray in the alpha byte when the destination is faint.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

public final class AndBlend extends BlendBase
{
	/**
	 Constructs an <code>AndBlend</code>.

	 @param srcColorModel the source <code>ColorModel</code>.
	 @param dstColorModel the destination <code>ColorModel</code>.
	 @param hints the <code>RenderingHints</code> object for controlling
	 composition.
	*/
	public AndBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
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
		// These are exclusive ends; with no overlap the intersection is empty and neither loop
		// runs.
		final int dstCx = srcRect.x + srcRect.width;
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
					// Read the destination pixel
					dstPix = destination.getDataElements(xStart, yStart, dstPix);
					dstargb = destModel.getRGB(dstPix);

					// A value of 0 is transparent black, so the source color is kept; otherwise
					// 0xFFFF8000 & 0xFF00FF80 gives 0xFF008000, and then the alpha is forced
					// opaque.
					if (dstargb == 0)
					{
						blend = srcargb;
					}
					else
					{
						blend = dstargb & srcargb;
					}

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
					// Shifting and then masking keeps the alpha in 0..255; a fully transparent
					// source pixel leaves the target pixel unwritten.
					if (aSrc == 0) // No changes
					{
						continue;
					}
					// Read the destination pixel
					dstPix = destination.getDataElements(xStart, yStart, dstPix);
					dstPixel = destModel.getRGB(dstPix);

					dstAlpha = (dstPixel >> 24) & 0x000000FF;
					// Above 25, the AND color is blended source-over with premultiplied channels;
					// the new alpha sa + da(1 - sa) is at least sa, which is above 0, so the
					// divisions never see zero.
					if (dstAlpha > 25)
					{
						blend = srcargb & dstPixel;
						float sa = aSrc / 255.0f;
						float sr = ((blend & 0x00FF0000) >> 16) / 255.0f * sa;
						float sg = ((blend & 0x0000FF00) >> 8) / 255.0f * sa;
						float sb = (blend & 0x000000FF) / 255.0f * sa;

						float da = dstAlpha / 255.0f;
						float dr = ((dstPixel & 0x00FF0000) >> 16) / 255.0f * da;
						float dg = ((dstPixel & 0x0000FF00) >> 8) / 255.0f * da;
						float db = (dstPixel & 0x000000FF) / 255.0f * da;

						float dA = 1 - sa;
						da = sa + (da * dA);
						dr = (sr + (dr * dA)) / da;
						dg = (sg + (dg * dA)) / da;
						db = (sb + (db * dA)) / da;

						// Min caps rounding past 255; with sa = 1 the output is the AND color at
						// full alpha.
						blend = Math.min(255, Math.round(da * 255)) << 24;
						blend += Math.min(255, Math.round(dr * 255)) << 16;
						blend += Math.min(255, Math.round(dg * 255)) << 8;
						blend += Math.min(255, Math.round(db * 255));
					}
					else
					{
						// For a faint destination, the inverted average brightness, scaled by
						// source alpha, goes into the alpha byte over black; 0xFF404040 averages
						// 64 and inverts to 191, giving 0xBF000000.
						int red = (srcargb & 0x00FF0000) >> 16;
						int green = (srcargb & 0x0000FF00) >> 8;
						int blue = srcargb & 0x000000FF;
						int grayLevel = (red + green + blue) / 3;
						grayLevel = 255 - grayLevel;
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
