/*
 * Draws a bitmap onto the destination as a java.awt Composite. createContext binds a BlendContext
 * to the two color models. compose then reads each pixel in the overlap of source and destination
 * as ARGB, mixes its four channels and writes the result to the output raster. The record's alpha
 * and alpha mode are read afresh on each compose call.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

import com.belvovio.editor.internal.metafile.records5.BitmapRecord;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Alpha blend of an EMR_ALPHABLEND bitmap: the record's constant alpha (its colour-type byte) weights
 * the source; its alpha mode chooses whether the destination is weighted by that constant or by the
 * source pixel's own alpha.
 */
public final class BitmapBlend implements Composite
{
	private final BitmapRecord record;

	public BitmapBlend(BitmapRecord record)
	{
		this.record = record;
	}

	@Override
	public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
	{
		return new BlendContext(srcColorModel, dstColorModel);
	}

	private final class BlendContext implements CompositeContext
	{
		private final ColorModel srcModel;
		private final ColorModel dstModel;

		private BlendContext(ColorModel srcColorModel, ColorModel dstColorModel)
		{
			this.srcModel = srcColorModel;
			this.dstModel = dstColorModel;
		}

		@Override
		public void dispose()
		{
		}

		@Override
		public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
		{
			java.awt.Rectangle area = src.getBounds().intersection(dstIn.getBounds());
			Object srcPix = this.srcModel.getDataElements(0, null);
			Object dstPix = this.dstModel.getDataElements(0, null);
			// Masked to 0..255 so the byte is read as unsigned.
			int alpha = BitmapBlend.this.record.getColorType() & 255;
			boolean perPixel = BitmapBlend.this.record.getAlphaMode() != 0;

			for (int x = area.x; x < area.x + area.width; ++x)
			{
				for (int y = area.y; y < area.y + area.height; ++y)
				{
					int s = this.srcModel.getRGB(src.getDataElements(x, y, srcPix));
					int d = this.dstModel.getRGB(dstIn.getDataElements(x, y, dstPix));
					int srcAlpha = (s >>> 24) & 255;
					int result = 0;
					// All four channels, alpha included, get the same weights. For example,
					// constant alpha 128 in constant mode gives weights of about 0.502 and 0.498,
					// so source 200 over destination 100 yields 150.
					for (int shift = 0; shift <= 24; shift += 8)
					{
						int sc = (s >>> shift) & 255;
						int dc = (d >>> shift) & 255;
						float scale = (float) alpha / 255;
						float dstScale = perPixel ? 1 - (float) srcAlpha / 255 : 1 - scale;
						int c = (int) (sc * scale + dc * dstScale);
						// In per-pixel mode the weights can add up to more than one. Alpha 255
						// over a source pixel with alpha 0 turns 200 and 200 into 400, which is
						// clamped to 255.
						if (c > 255)
						{
							c = 255;
						}
						result |= c << shift;
					}
					dstOut.setDataElements(x, y, this.dstModel.getDataElements(result, dstPix));
				}
			}
		}
	}
}
