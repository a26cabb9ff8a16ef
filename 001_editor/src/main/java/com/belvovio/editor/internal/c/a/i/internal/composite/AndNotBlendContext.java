/*
 * Combines the source colour with the inverted destination colour (src AND NOT dst) over the
 * overlap of the two rasters. With antialias set, source pixels under alpha 128 are skipped and
 * the rest are written opaque. Otherwise the combined colour is composited over the destination
 * using the source alpha, and fully transparent source pixels leave the destination untouched.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class AndNotBlendContext extends AbstractBlendContext
{
	public AndNotBlendContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
	{
		int x0 = src.getBounds().intersection(dstIn.getBounds()).x;
		int y0 = src.getBounds().intersection(dstIn.getBounds()).y;
		int w = src.getBounds().intersection(dstIn.getBounds()).width;
		int h = src.getBounds().intersection(dstIn.getBounds()).height;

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

					// A hard cut at half alpha: source alpha 127 leaves the destination as it is,
					// while 128 writes a full pixel.
					if (((srcRGB >> 24) & 0xFF) < 128) continue;

					int dstRGB = dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
					// For example a white source over a green destination 0x00FF00 gives 0xFF00FF,
					// magenta; the alpha byte is fixed on the next line.
					int pixel = srcRGB & ~dstRGB;

					pixel = pixel | 0xff000000;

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
					// Only the colour bytes of this value are used below; the alpha of the result
					// comes from srcAlpha and dstAlpha.
					int pixel = srcRGB & ~dstRGB;
					int dstAlpha = (dstRGB >> 24) & 0xFF;

					final float as = srcAlpha / 255.0f;
					final float sa = as;
					final float sr = as * (((pixel & 0xFF0000) >> 16) / 255.0f);
					final float sg = as * (((pixel & 0x00FF00) >> 8) / 255.0f);
					final float sb = as * (((pixel & 0x0000FF) >> 0) / 255.0f);

					final float ad = dstAlpha / 255.0f;
					final float da = ad;
					final float dr = ad * (((dstRGB & 0xFF0000) >> 16) / 255.0f);
					final float dg = ad * (((dstRGB & 0x00FF00) >> 8) / 255.0f);
					final float db = ad * (((dstRGB & 0x0000FF) >> 0) / 255.0f);

					// Source-over with premultiplied channels, divided back by oa; with srcAlpha
					// above zero, oa is never zero.
					final float osa = 1 - sa;
					final float oa = sa + da * osa;
					final float or = sr + dr * osa;
					final float og = sg + dg * osa;
					final float ob = sb + db * osa;

					int pixelDst = (Math.min(255, (Math.round(oa * 255.0f))) << 24)
							+ (Math.min(255, (Math.round(or / oa * 255.0f))) << 16)
							+ (Math.min(255, (Math.round(og / oa * 255.0f))) << 8)
							+ (Math.min(255, (Math.round(ob / oa * 255.0f))));

					dstOut.setDataElements(rx, ry, dstModel.getDataElements(pixelDst, dstPix));
				}
			}
		}
	}
}
