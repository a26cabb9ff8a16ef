/*
 * Paints a single-color halo around a path. The shape is drawn into an off-screen bitmap padded by
 * the radius, and the bitmap is then drawn back through the render context at the point the path
 * was shifted from. The constructor fixes the color and radius once, and render can then be called
 * repeatedly. For a small radius with a small font, render strokes and fills the shape in the glow
 * color. Otherwise it builds an alpha mask, blurs it twice with rates interpolated by font height
 * from size tables, and writes the result into the bitmap's alpha bytes. The bitmap, its graphics,
 * the cloned path and the pens and brushes used are disposed in finally blocks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.presentation.Graphics2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

/**
 * One instance holds one color and radius. render reads them but never reassigns them, so repeated
 * calls draw the same glow.
 */
class GlowEffectRenderer
{
	/**
	 * Passed to getFillColorData().setFillColor in the constructor. render only tests its alpha
	 * and takes a copy of it.
	 */
	private Color2 shadowColor = new Color2();
	/**
	 * Read once in the constructor. A value of zero makes render return without drawing.
	 */
	private double radius;

	/**
	 * The argument must be a GlowEffectiveData instance, otherwise the cast below throws
	 * ClassCastException.
	 */
	public GlowEffectRenderer(IGlowEffectiveData glowEffectiveData)
	{
		if (glowEffectiveData == null)
		{
			throw new ArgumentNullException("glowEffectiveData is null.");
		}

		((GlowEffectiveData)glowEffectiveData).getFillColorData().setFillColor(shadowColor);

		this.radius = glowEffectiveData.getRadius();
	}

	/**
	 * style must be non-null. Its font size picks both the drawing method and the interpolated
	 * blur rates.
	 */
	public final void render(RenderContext3 renderHelper, GraphicsPath2 graphicsPath, PortionStyle style)
	{
		// Returns early when the fill is null or has size 0 and the line is null or hidden. Either
		// one being visible is enough to go on.
		if ((style.getFillFormat() == null || style.getFillFormat().getSize() == 0) && (style.getLineFormat() == null || !style.getLineFormat().isVisible()))
		{
			return;
		}

		// Masking with 0xff reads the alpha as 0–255. A zero radius or zero alpha would draw
		// nothing, so no bitmap is made.
		if (this.radius == 0 || (this.shadowColor.getAlpha() & 0xff) == 0)
		{
			return;
		}

		RasterBitmap imageBmp = null;
		Pen2 borderPen = null;
		Graphics2 imageGraphics = null;
		double shadowRadius = this.radius;
		Color2 shadowColor = this.shadowColor.copy();

		try
		{
			if (style.getLineFormat() != null && style.getLineFormat().isVisible())
			{
				borderPen = style.getLineFormat().getPen();
			}

			// Works on the deep clone, which is translated below and disposed in finally, so the
			// caller's path is not transformed here.
			graphicsPath = TypeHelper.<GraphicsPath2>asType(graphicsPath.deepClone(), GraphicsPath2.class);
			RectangleF2 shapeBounds = graphicsPath.getBounds().copyRect();
			float borderWidth = 0;
			if (borderPen != null)
			{
				borderWidth = borderPen.getWidth();
			}

			// The bitmap is padded by the radius on each side, so bounds of 100×40 with radius 5
			// give 110×50. A clip on the context replaces this with the clip's width and height.
			imageBmp = new RasterBitmap(TypeHelper.toInt(shapeBounds.getWidth() + 2 * shadowRadius, 14), TypeHelper.toInt(shapeBounds.getHeight() + 2 * shadowRadius, 14));
			if (renderHelper.getClip() != null)
			{
				imageBmp.setSize(renderHelper.getClip().getWidth(), renderHelper.getClip().getHeight());
			}

			// The origin sits borderWidth + radius left of and above the bounds. For example, x 50
			// with pen width 2 and radius 5 gives 43, so after the translate the shape starts at x
			// 7. drawImage later uses the same origin to put the halo back in place.
			PointF2 translateToOrigin = new PointF2((float)(shapeBounds.getX() - (borderWidth + shadowRadius)), (float)(shapeBounds.getY() - (borderWidth + shadowRadius)));
			Matrix2 m = new Matrix2();
			m.translate10(-1 * translateToOrigin.getX(), -1 * translateToOrigin.getY());
			graphicsPath.transform(m);

			float fontHeight = style.getFontSize();
			boolean punchThruEffect = false;
			// Radius 5 with font 18 passes the second test. Radius 5 with font 24 fails all three
			// tests and takes the blur path.
			if (shadowRadius <= 4 && fontHeight <= 26)
			{
				punchThruEffect = true;
			}
			else if (shadowRadius <= 6 && fontHeight <= 20)
			{
				punchThruEffect = true;
			}
			else if (shadowRadius < 10 && fontHeight <= 12)
			{
				punchThruEffect = true;
			}

			imageGraphics = TextRunRenderer.createCharacterFormat(imageBmp, renderHelper);

			if (!punchThruEffect)
			{
				// The color has alpha 255 and the other arguments 0, 0 and the glow alpha. The
				// pixels drawn with it become the mask that is read back below.
				Color2 wc = Color2.fromArgb(255, 0, 0, shadowColor.getAlpha() & 0xff).copy();
				if (style.getLineFormat() != null && style.getLineFormat().isVisible())
				{
					Pen2 p = TypeHelper.<Pen2>asType(borderPen.deepClone(), Pen2.class);
					try
					{
						p.setPaint(wc.copy());
						imageGraphics.drawStyled(p, graphicsPath);
					}
					finally
					{
						if (p != null)
						{
							p.dispose();
						}
					}
				}
				if (style.getFillFormat() != null && style.getFillFormat().getSize() != 0)
				{
					BitmapSurface fill = new BitmapSurface(wc.copy());
					try
					{
						imageGraphics.fillStyled(fill, graphicsPath);
					}
					finally
					{
						if (fill != null)
						{
							fill.dispose();
						}
					}
				}

				// For each 4-byte pixel, the first byte is saved as the mask value, then bytes 0–2
				// are overwritten with the glow's red, green and blue. Byte 3 receives the blurred
				// mask after both blurs.
				byte[] bytes = TextRunRenderer.readPixels(imageBmp);
				int[] bvals = new int[bytes.length];
				byte bR = shadowColor.getRed();
				byte bG = shadowColor.getGreen();
				byte bB = shadowColor.getBlue();
				int p0 = 0;
				for (int p = 0; p < bytes.length; p += 4)
				{
					bvals[p0++] = bytes[p] & 0xff;
					bytes[p] = bR;
					bytes[p + 1] = bG;
					bytes[p + 2] = bB;
				}
				float holeXRate = 1;
				float holeYRate = 1;
				int blurPasses = 3;
				float blurRate;
				float shadowRate;

				// Radius limits that select the small, medium or large rate tables
				float smallGlowLimit = (float)10.0;
				float mediumGlowLimit = (float)20.0;

				// Worked case: radius 8 with font 20 uses the small tables. Height 20 lies between
				// steps 16 and 24, which gives blurRate 10.375 and shadowRate 15.875, so the blur
				// radii are about 0.77 and 0.50.
				if (shadowRadius <= smallGlowLimit)
				{
					blurRate = interpolateRate(blurSizeSteps, smallAlphaRatesA, fontHeight);
					shadowRate = interpolateRate(blurSizeSteps, smallAlphaRatesB, fontHeight);
				}
				else if ((shadowRadius > smallGlowLimit) && (shadowRadius <= mediumGlowLimit))
				{
					blurRate = interpolateRate(blurSizeSteps, mediumAlphaRatesA, fontHeight);
					shadowRate = interpolateRate(blurSizeSteps, mediumAlphaRatesB, fontHeight);
				}
				else
				{
					blurRate = interpolateRate(blurSizeSteps, largeAlphaRatesA, fontHeight);
					shadowRate = interpolateRate(blurSizeSteps, largeAlphaRatesB, fontHeight);
				}
				int[] bvals2 = new int[bvals.length];
				// The first pass blurs the saved mask from bvals into bvals2 using radius/blurRate
				// and three passes.
				BitmapBlur.blurPixels(bvals, bvals2, imageBmp.getWidth(), imageBmp.getHeight(), shadowRadius / blurRate, blurPasses);
				int blurAlpha = shadowColor.getAlpha() & 0xff;
				// Every pixel left nonzero is set to the full glow alpha. The second blur then
				// softens this flat region, not the faded first result, and writes back into
				// bvals.
				for (int i = 0; i < bvals2.length; i++)
				{
					if (bvals2[i] != 0)
					{
						bvals2[i] = blurAlpha;
					}
				}
				BitmapBlur.blurPixels(bvals2, bvals, imageBmp.getWidth(), imageBmp.getHeight(), shadowRadius / shadowRate, blurPasses);

				p0 = 0;
				// Starting at offset 3 puts each blurred value into the fourth byte of its pixel,
				// in the same order the mask was read. The byte cast keeps the low 8 bits.
				for (int p = 3; p < bytes.length; p += 4)
				{
					bytes[p] = (byte) bvals[p0++];
				}
				TextRunRenderer.writePixels(imageBmp, bytes);
			}
			else
			{
				// The stroke width is radius/5, so radius 4 gives a 0.8 pen. This branch only runs
				// for a radius below 10, so the width stays under 2.
				float blurRate = 5;
				if (style.getLineFormat() != null && style.getLineFormat().isVisible())
				{
					// The clone keeps the border pen's other settings; only its paint and width
					// change.
					Pen2 p = TypeHelper.<Pen2>asType(borderPen.deepClone(), Pen2.class);
					try
					{
						p.setPaint(shadowColor.copy());
						p.setWidth((float)shadowRadius / blurRate);
						imageGraphics.drawStyled(p, graphicsPath);
					}
					finally
					{
						if (p != null)
						{
							p.dispose();
						}
					}
				}
				else
				{
					// Without a visible border, a plain pen in the glow color still outlines the
					// path.
					Pen2 resetPen = new Pen2(shadowColor.copy(), ((float)shadowRadius / blurRate));
					try
					{
						imageGraphics.drawStyled(resetPen, graphicsPath);
					}
					finally
					{
						if (resetPen != null)
						{
							resetPen.dispose();
						}
					}
				}

				if (style.getFillFormat() != null && style.getFillFormat().getSize() != 0)
				{
					BitmapSurface fill = new BitmapSurface(shadowColor.copy());
					try
					{
						imageGraphics.fillStyled(fill, graphicsPath);
					}
					finally
					{
						if (fill != null)
						{
							fill.dispose();
						}
					}
				}
			}

			// Drawing at the translate origin undoes the earlier shift and lines the halo up with
			// the original path.
			renderHelper.drawImage(imageBmp, translateToOrigin.getX(), translateToOrigin.getY(), imageBmp.getWidth(), imageBmp.getHeight());
		}
		finally
		{
			// Runs on success or on an exception. Each resource is null-checked because an
			// exception can occur before it is created.
			if (borderPen != null)
			{
				borderPen.dispose();
			}

			if (imageBmp != null)
			{
				imageBmp.dispose();
			}
			if (imageGraphics != null)
			{
				imageGraphics.dispose();
			}

			if (graphicsPath != null)
			{
				graphicsPath.dispose();
			}
		}
	}

	// Linearly interpolates the rate for the given font height from the paired
	// font height steps and rate tables; values outside the steps are clamped.
	private float interpolateRate(float[] fontHeights, float[] rates, double fontHeight)
	{
		// Both arrays are read at the same index, so a length mismatch is rejected before any
		// lookup.
		if (fontHeights.length != rates.length)
		{
			throw new ArgumentException("fontHeight and rates should have same number of elements");
		}

		float fontMax = -Float.MAX_VALUE;
		float fontMin = Float.MAX_VALUE;
		for (float hRate : fontHeights)
		{
			if (fontMax < hRate)
			{
				fontMax = hRate;
			}
			if (fontMin > hRate)
			{
				fontMin = hRate;
			}
		}

		// The clamps test the scanned maximum and minimum but return the last and first rates.
		// These agree only when fontHeights ascends, as blurSizeSteps does. Empty arrays reach
		// rates[-1] and throw ArrayIndexOutOfBoundsException.
		if (fontHeight >= fontMax)
		{
			return rates[rates.length - 1];
		}
		if (fontHeight <= fontMin)
		{
			return rates[0];
		}

		int min_pos = 0;
		int max_pos = 0;

		// Stops at the first step above fontHeight, giving the pair i-1 and i, or at an exact
		// match, giving one index. For example, 20 yields positions 4 and 5, which are steps 16
		// and 24.
		for (int i = 0; i < fontHeights.length; i++)
		{
			if (fontHeight < fontHeights[i])
			{
				min_pos = i - 1;
				max_pos = i;
				break;
			}
			if (fontHeight == fontHeights[i])
			{
				max_pos = min_pos = i;
				break;
			}
		}

		// Equal positions mean an exact step. A NaN height also ends here, with both positions 0,
		// and returns rates[0].
		if (min_pos == max_pos)
		{
			return rates[min_pos];
		}

		// Implement linear interpolation
		return (float)(rates[min_pos] + (rates[max_pos] - rates[min_pos]) / (fontHeights[max_pos] - fontHeights[min_pos]) * (fontHeight - fontHeights[min_pos]));
	}

	// The following float[] values for rates and corresponding fontHeight are for linear interpolation
	private static final float[] smallAlphaRatesA = new float[] {17.5F, 17.5F, 14.5F, 14.5F, 10.5F, 10.25F, 8.25F, 7.25F, 7.25F, 5.25F, 4.25F};
	/**
	 * The A tables give blurRate and the B tables give shadowRate. Entries pair by index with
	 * blurSizeSteps, so each table holds eleven values.
	 */
	private static final float[] smallAlphaRatesB = new float[] {17.5F, 17.5F, 17.5F, 17.5F, 17.5F, 14.25F, 10.5F, 10.5F, 6.25F, 5.25F, 4.75F};

	/**
	 * Used when the radius is above 10 and at most 20.
	 */
	private static final float[] mediumAlphaRatesA = new float[] {33.0F, 24.5F, 20.0F, 18.0F, 16.5F, 12.25F, 10.5F, 8.5F, 7.0F, 5.0F, 4.0F};
	private static final float[] mediumAlphaRatesB = new float[] {33.0F, 24.0F, 20.0F, 18.0F, 18.5F, 12.25F, 10.5F, 8.5F, 7.0F, 5.5F, 4.5F};

	/**
	 * Used when the radius is above 20.
	 */
	private static final float[] largeAlphaRatesA = new float[] {41.5F, 35.5F, 27.5F, 22.5F, 17.5F, 13.0F, 10.5F, 8.25F, 6.5F, 5.0F, 4.0F};
	private static final float[] largeAlphaRatesB = new float[] {41.5F, 35.5F, 27.5F, 22.5F, 17.5F, 13.5F, 11.0F, 8.25F, 6.75F, 5.0F, 4.25F};

	/**
	 * Font heights in ascending order, which the clamps and the bracketing scan in interpolateRate
	 * rely on.
	 */
	private static final float[] blurSizeSteps = new float[] {4.0F, 6.0F, 8.0F, 12.0F, 16.0F, 24.0F, 32.0F, 48.0F, 64.0F, 96.0F, 128.0F};
}
