/*
 * Inverts the destination colour where the source has coverage, over the overlap of the rasters.
 * The source contributes only its alpha: the bitwise complement of the destination colour is
 * composited over the original destination with that alpha. Opaque source pixels therefore give a
 * full inversion, partly transparent ones a mix, and fully transparent ones leave the destination
 * alone.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class InvertBlendContext extends AbstractBlendContext
{
	public InvertBlendContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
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

				int dstRGBOriginal = dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
				// The complement also flips the alpha byte, so alpha is taken from the original
				// value on the next line.
				int dstRGB = ~dstRGBOriginal;
				int dstAlpha = (dstRGBOriginal >> 24) & 0xFF;

				final float as = srcAlpha / 255.0f;
				final float sa = as;
				// For example an opaque source over 0xFF336699 yields colour 0xCC9966 at alpha
				// 255.
				final float sr = as * (((dstRGB & 0xFF0000) >> 16) / 255.0f);
				final float sg = as * (((dstRGB & 0x00FF00) >> 8) / 255.0f);
				final float sb = as * (((dstRGB & 0x0000FF) >> 0) / 255.0f);

				final float ad = dstAlpha / 255.0f;
				final float da = ad;
				final float dr = ad * (((dstRGBOriginal & 0xFF0000) >> 16) / 255.0f);
				final float dg = ad * (((dstRGBOriginal & 0x00FF00) >> 8) / 255.0f);
				final float db = ad * (((dstRGBOriginal & 0x0000FF) >> 0) / 255.0f);

				final float osa = 1 - sa;
				final float oa = sa + da * osa;
				final float or = sr + dr * osa;
				final float og = sg + dg * osa;
				final float ob = sb + db * osa;

				// Un-premultiplies by oa, which is at least the non-zero source alpha.
				int pixel = (Math.min(255, (Math.round(oa * 255.0f))) << 24)
						+ (Math.min(255, (Math.round(or / oa * 255.0f))) << 16)
						+ (Math.min(255, (Math.round(og / oa * 255.0f))) << 8)
						+ (Math.min(255, (Math.round(ob / oa * 255.0f))));

				dstOut.setDataElements(rx, ry, dstModel.getDataElements(pixel, dstPix));
			}
		}
	}
}
