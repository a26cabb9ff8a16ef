/*
 * Writes the bitwise AND of source and destination colours into dstOut over the overlap of the two
 * rasters. With antialias set, each pixel becomes the opaque AND result, or the source itself
 * where the destination is all zeros. Otherwise the AND colour is composited over the destination
 * with the source alpha, and a nearly transparent destination gets a black pixel whose alpha comes
 * from the source's darkness instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class AndBlendContext extends AbstractBlendContext
{
	public AndBlendContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
	{
		// Only the intersection of the source and destination bounds is visited; an empty
		// intersection gives a non-positive width or height, so the loops run zero times.
		int x0 = src.getBounds().intersection(dstIn.getBounds()).x;
		int y0 = src.getBounds().intersection(dstIn.getBounds()).y;
		int w = src.getBounds().intersection(dstIn.getBounds()).width;
		int h = src.getBounds().intersection(dstIn.getBounds()).height;

		// One pixel buffer per colour model, passed back into every read and write so that no
		// array is allocated per pixel.
		Object srcPix = srcModel.getDataElements(0, null);
		Object dstPix = dstModel.getDataElements(0, null);

		int rx1 = x0 + w;
		int ry1 = y0 + h;

		if (antialias)
		{
			for (int rx = x0; rx < rx1; ++rx)
			{
				for (int ry = y0; ry < ry1; ++ry)
				{
					int srcRGB = srcModel.getRGB(src.getDataElements(rx, ry, srcPix));

					int dstRGB = dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
					int pixel;

					// A destination of 0 is transparent black, and ANDing with it would wipe the
					// source out, so the source is copied instead.
					if (dstRGB == 0)
					{
						pixel = srcRGB;
					}
					else
					{
						pixel = srcRGB & dstRGB;
					}

					// Forces full alpha, so this branch never writes a translucent pixel.
					pixel |= 0xff000000;

					dstOut.setDataElements(rx, ry, dstModel.getDataElements(pixel, dstPix));
				}
			}
		}
		else
		{
			for (int rx = x0; rx < rx1; ++rx)
			{
				for (int ry = y0; ry < ry1; ++ry)
				{
					int srcRGB = srcModel.getRGB(src.getDataElements(rx, ry, srcPix));
					int srcAlpha = (srcRGB >> 24) & 0xFF;

					if (srcAlpha == 0)
					{
						continue;
					}

					int dstRGB = dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
					int dstAlpha = (dstRGB >> 24) & 0xFF;
					int srcRGBOriginal;

					if (dstAlpha > alphaThreshold)
					{
						srcRGBOriginal = (srcRGB & dstRGB);
					}
					else
					{
						// nearly transparent destination: the inverted source brightness becomes the alpha of a black pixel
						int white255 = 255 - (((srcRGB & 0xFF0000) >> 16) + ((srcRGB & 0x00FF00) >> 8) + (srcRGB & 0x0000FF)) / 3;
						// For example an opaque black source gives alpha 255, opaque white gives
						// alpha 0, and black at source alpha 128 gives alpha 128.
						dstOut.setDataElements(rx, ry, dstModel.getDataElements(white255 * srcAlpha / 255 << 24, dstPix));
						continue;
					}

					final float as = srcAlpha / 255.0f;
					final float sa = as;
					final float sr = as * (((srcRGBOriginal & 0xFF0000) >> 16) / 255.0f);
					final float sg = as * (((srcRGBOriginal & 0x00FF00) >> 8) / 255.0f);
					final float sb = as * (((srcRGBOriginal & 0x0000FF) >> 0) / 255.0f);

					final float ad = dstAlpha / 255.0f;
					final float da = ad;
					final float dr = ad * (((dstRGB & 0xFF0000) >> 16) / 255.0f);
					final float dg = ad * (((dstRGB & 0x00FF00) >> 8) / 255.0f);
					final float db = ad * (((dstRGB & 0x0000FF) >> 0) / 255.0f);

					// Source-over on premultiplied channels, then division by oa un-premultiplies;
					// oa is at least sa, which is above zero here, so the division is defined.
					final float osa = 1 - sa;
					final float oa = sa + da * osa;
					final float or = sr + dr * osa;
					final float og = sg + dg * osa;
					final float ob = sb + db * osa;

					int pixel = (Math.min(255, (Math.round(oa * 255.0f))) << 24)
							+ (Math.min(255, (Math.round(or / oa * 255.0f))) << 16)
							+ (Math.min(255, (Math.round(og / oa * 255.0f))) << 8)
							+ (Math.min(255, (Math.round(ob / oa * 255.0f))));

					dstOut.setDataElements(rx, ry, dstModel.getDataElements(pixel, dstPix));
				}
			}
		}
	}
}
