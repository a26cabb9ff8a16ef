/*
 * Selects the pixels whose red, green and blue each lie within a tolerance of a target colour, so
 * that RowLoaderBase turns them into the transparent colour. The constructor computes a clamped
 * minimum and maximum for each channel. tryMapPixel tests a pixel against those bounds and passes
 * the pixel's alpha back to the caller. Palette mode is reported as off, so apply always runs the
 * per-pixel path.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class ToleranceRowLoader extends RowLoaderBase {
	private final byte redMin;
	private final byte redMax;
	private final byte greenMax;
	private final byte greenMin;
	private final byte blueMin;
	private final byte blueMax;
	private final byte red;
	private final byte green;
	private final byte blue;
	private final byte tolerance;

	/**
	 * The alpha byte of argb is ignored, and tolerance is treated as unsigned (0..255). The bounds
	 * are clamped to 0..255; for example, red=250 with tolerance 10 gives redMin 240 and redMax
	 * 255 rather than 260.
	 */
	public ToleranceRowLoader(int argb, byte tolerance, int transparentColor, RasterImage image, boolean haveAdjustPalette) {
		super(transparentColor, image, haveAdjustPalette);
		this.tolerance = tolerance;
		this.red = (byte) (((argb) >> 16) & 0xff);
		this.green = (byte) (((argb) >> 8) & 0xff);
		this.blue = (byte) (((argb)) & 0xff);

		if (this.tolerance != 0) {
			this.redMin = (byte) MathUtils.max(0, (this.red & 0xff) - (this.tolerance & 0xff));
			this.redMax = (byte) MathUtils.min(0xff, (this.red & 0xff) + (this.tolerance & 0xff));

			this.greenMin = (byte) MathUtils.max(0, (this.green & 0xff) - (this.tolerance & 0xff));
			this.greenMax = (byte) MathUtils.min(0xff, (this.green & 0xff) + (this.tolerance & 0xff));

			this.blueMin = (byte) MathUtils.max(0, (this.blue & 0xff) - (this.tolerance & 0xff));
			this.blueMax = (byte) MathUtils.min(0xff, (this.blue & 0xff) + (this.tolerance & 0xff));
		} else {
			// With zero tolerance each range collapses to the target value itself, so only an
			// exact match passes.
			this.redMin = this.redMax = this.red;

			this.greenMin = this.greenMax = this.green;

			this.blueMin = this.blueMax = this.blue;
		}
	}

	@Override
	protected boolean isPaletteMode() {
		// Because this returns false, apply never reaches processPalette for this class.
		return false;
	}

	@Override
	protected void processPalette(Rectangle srcRect) {
		throw new NotImplementedException();
	}

	@Override
	protected final boolean tryMapPixel(int pixel, byte[] tmpAlpha) {
		byte alpha = (byte) (((pixel) >> 24) & 0xff);
		tmpAlpha[0] = alpha;
		byte r = (byte) (((pixel) >> 16) & 0xff);
		byte g;
		byte b;

		// Green and blue are extracted only when the earlier channels have not already ruled the
		// pixel out.
		if ((r & 0xff) == (this.red & 0xff)) {
			g = (byte) (((pixel) >> 8) & 0xff);
			if ((g & 0xff) == (this.green & 0xff)) {
				b = (byte) ((pixel) & 0xff);
				if ((b & 0xff) == (this.blue & 0xff))
					return true;
				else {
					if ((this.tolerance & 0xff) == 0)
						return false;
					else {
						return (b & 0xff) >= (this.blueMin & 0xff) && (b & 0xff) <= (this.blueMax & 0xff);
					}
				}
			} else {
				if ((this.tolerance & 0xff) == 0)
					return false;
				else {
					if ((g & 0xff) >= (this.greenMin & 0xff) && (g & 0xff) <= (this.greenMax & 0xff)) {
						b = (byte) ((pixel) & 0xff);
						if ((b & 0xff) == (this.blue & 0xff))
							return true;
						else {
							if ((this.tolerance & 0xff) == 0)
								return false;
							else {
								return (b & 0xff) >= (this.blueMin & 0xff) && (b & 0xff) <= (this.blueMax & 0xff);
							}
						}
					} else
						return false;
				}
			}
		} else {
			if ((this.tolerance & 0xff) == 0)
				return false;
			else {
				// For example, a target of (100,50,0) with tolerance 5 accepts the pixel
				// (104,46,3) and rejects (106,50,0), whose red falls outside 95..105.
				if ((r & 0xff) >= (this.redMin & 0xff) && (r & 0xff) <= (this.redMax & 0xff)) {
					g = (byte) (((pixel) >> 8) & 0xff);
					if ((g & 0xff) == (this.green & 0xff)) {
						b = (byte) ((pixel) & 0xff);
						if ((b & 0xff) == (this.blue & 0xff))
							return true;
						else {
							if ((this.tolerance & 0xff) == 0)
								return false;
							else {
								return (b & 0xff) >= (this.blueMin & 0xff) && (b & 0xff) <= (this.blueMax & 0xff);
							}
						}
					} else {
						if ((this.tolerance & 0xff) == 0)
							return false;
						else {
							if ((g & 0xff) >= (this.greenMin & 0xff) && (g & 0xff) <= (this.greenMax & 0xff)) {
								b = (byte) ((pixel) & 0xff);
								if ((b & 0xff) == (this.blue & 0xff))
									return true;
								else {
									if ((this.tolerance & 0xff) == 0)
										return false;
									else {
										return (b & 0xff) >= (this.blueMin & 0xff) && (b & 0xff) <= (this.blueMax & 0xff);
									}
								}
							} else
								return false;
						}
					}
				} else
					return false;
			}
		}
	}
}
