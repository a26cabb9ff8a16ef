/*
 * Paints one fixed colour over the overlap of the rasters, keeping only the source pixel's alpha
 * as coverage. The colour comes from the int given to the constructor. Each source pixel with
 * non-zero alpha is composited over the destination in source-over fashion, and fully transparent
 * source pixels leave the destination as it was.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class ConstantAlphaBlendContext extends AbstractBlendContext
{
	/**
	 * Read as a packed colour: its red, green and blue bytes are used, its top byte is not.
	 */
	private int constantAlpha;

	public ConstantAlphaBlendContext(int constantAlpha, ColorModel srcColorModel,
			ColorModel dstColorModel, RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
		this.constantAlpha = constantAlpha;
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

				int dstRGB = dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
				// The source pixel's own colour is dropped here; for example a value of 0x00FF0000
				// with a source alpha of 255 writes opaque red whatever the source looked like.
				int srcRGBOriginal = constantAlpha;
				int dstAlpha = (dstRGB >> 24) & 0xFF;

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

				final float osa = 1 - sa;
				final float oa = sa + da * osa;
				final float or = sr + dr * osa;
				final float og = sg + dg * osa;
				final float ob = sb + db * osa;

				// Division by oa un-premultiplies, and min caps any rounding overshoot at 255.
				int pixel = (Math.min(255, (Math.round(oa * 255.0f))) << 24)
						+ (Math.min(255, (Math.round(or / oa * 255.0f))) << 16)
						+ (Math.min(255, (Math.round(og / oa * 255.0f))) << 8)
						+ (Math.min(255, (Math.round(ob / oa * 255.0f))));

				dstOut.setDataElements(rx, ry, dstModel.getDataElements(pixel, dstPix));
			}
		}
	}
}
