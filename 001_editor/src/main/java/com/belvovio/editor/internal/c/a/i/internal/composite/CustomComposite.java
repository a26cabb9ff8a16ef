/*
 * A Composite that mixes source and destination by a weight taken from an ImageDrawRecord. Each
 * compose call reads the record's raster op for the weight and its flags to choose between a plain
 * linear mix of all four channels and a mix where the destination is weighted by the inverse of
 * the source alpha. Every pixel in the overlap is rewritten, transparent ones included.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import com.belvovio.editor.internal.c.a.i.internal.metafile.ImageDrawRecord;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class CustomComposite implements Composite {

	/**
	 * Only the reference is stored, and the record is read afresh in each compose call.
	 */
	private ImageDrawRecord alphaSettings;

	public CustomComposite(ImageDrawRecord alphaSettings) {
		this.alphaSettings = alphaSettings;
	}

	@Override
	public CompositeContext createContext(ColorModel srcColorModel,
			ColorModel dstColorModel, RenderingHints hints) {
		return new BlendContext(srcColorModel, dstColorModel, hints);
	}

	private class BlendContext implements CompositeContext {

		private ColorModel srcModel;
		private ColorModel dstModel;

		private BlendContext(ColorModel srcColorModel, ColorModel dstColorModel,
			RenderingHints hints) {
			srcModel = srcColorModel;
			dstModel = dstColorModel;
		}

		@Override
		public void dispose() {
		}

		@Override
		public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
			int x0 = src.getBounds().intersection(dstIn.getBounds()).x;
			int y0 = src.getBounds().intersection(dstIn.getBounds()).y;
			int w = src.getBounds().intersection(dstIn.getBounds()).width;
			int h = src.getBounds().intersection(dstIn.getBounds()).height;

			Object srcPix = srcModel.getDataElements(0, null);
			Object dstPix = dstModel.getDataElements(0, null);

			int rx1 = x0 + w;
			int ry1 = y0 + h;

			// Only the low byte of the raster op is used, as a weight from 0 (all destination) to
			// 255 (all source).
			int alpha = CustomComposite.this.alphaSettings.getRasterOp() & 255;

			for (int rx = x0; rx < rx1; ++rx) {
				for (int ry = y0; ry < ry1; ++ry) {
					int srcRGB = this.srcModel.getRGB(src.getDataElements(rx, ry, srcPix));
					int srcAlpha = (srcRGB >> 24) & 255;
					int srcRed = (srcRGB >> 16) & 255;
					int srcGreen = (srcRGB >> 8) & 255;
					int srcBlue = (srcRGB >> 0) & 255;

					int dstRGB = this.dstModel.getRGB(dstIn.getDataElements(rx, ry, dstPix));
					int dstAlpha = (dstRGB >> 24) & 255;
					int dstRed = (dstRGB >> 16) & 255;
					int dstGreen = (dstRGB >> 8) & 255;
					int dstBlue = (dstRGB >> 0) & 255;

					int alphaResult;
					int redResult;
					int greenResult;
					int blueResult;

					// flags equal to zero selects the plain mix; any other value selects the
					// alpha-weighted one.
					if (CustomComposite.this.alphaSettings.getFlags() == 0) {
						redResult = blendChannel(srcRed, dstRed, alpha);
						greenResult = blendChannel(srcGreen, dstGreen, alpha);
						blueResult = blendChannel(srcBlue, dstBlue, alpha);
						alphaResult = blendChannel(srcAlpha, dstAlpha, alpha);
					} else {
						redResult = blendChannelWithAlpha(srcRed, dstRed, alpha, srcAlpha);
						greenResult = blendChannelWithAlpha(srcGreen, dstGreen, alpha, srcAlpha);
						blueResult = blendChannelWithAlpha(srcBlue, dstBlue, alpha, srcAlpha);
						alphaResult = blendChannelWithAlpha(srcAlpha, dstAlpha, alpha, srcAlpha);
					}

					// Each channel stays within 0 to 255, so adding the shifted values packs them
					// without carries.
					dstOut.setDataElements(rx, ry, this.dstModel.getDataElements((alphaResult << 24) + (redResult << 16) + (greenResult << 8) + (blueResult << 0), dstPix));
				}
			}
		}

		/**
		 * For example source 200, destination 100 and weight 128 give 200*0.502 + 100*0.498 =
		 * 150.2, truncated to 150.
		 */
		private int blendChannel(int srcChannel, int dstChannel, int alpha) {
			float scale = (float) alpha / 255;
			int result = (int) (srcChannel * scale + dstChannel * (1 - scale));

			if (result > 255) {
				result = 255;
			}
			return result;
		}

		/**
		 * The two weights need not sum to one: weight 255 with source alpha 0 adds 200 and 100 to
		 * 300, which is cut to 255. All terms are non-negative, so no lower bound is needed.
		 */
		private int blendChannelWithAlpha(int srcChannel, int dstChannel, int alpha, int srcAlpha) {
			float scale = (float) alpha / 255;
			int result = (int) (srcChannel * scale + dstChannel * (1 - (float) srcAlpha / 255));

			if (result > 255) {
				result = 255;
			}
			return result;
		}
	}
}
