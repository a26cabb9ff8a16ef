/*
 * Applies a PixelSettings color mode and brightness/contrast to a BitmapImage by drawing it
 * through ImageAttributes2 color matrices. applyColorAdjustments chooses the order of the two
 * stages. Each stage that changes anything goes through applyColorMatrix, which renders into a new
 * bitmap and disposes its input. After a call, the caller should use only the returned bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class ImageColorConverter
{
	/**
	 * Mode 2 runs brightness/contrast before the grayscale-and-threshold step, so the threshold
	 * cuts the adjusted values. Every other mode converts color first and adjusts afterwards. In
	 * the chained call, the intermediate bitmap is disposed by the second stage.
	 */
	public static BitmapImage applyColorAdjustments(BitmapImage rhs, PixelSettings pixelSettings)
	{
		if (ImageUtils.isNoOp(rhs.getWidth(), rhs.getHeight()))
		{
			return rhs;
		}

		if (pixelSettings.getMode() == 2)
		{
			rhs = applyColorModeByIndex(applyBrightnessContrast(rhs, pixelSettings.getContrast(), pixelSettings.getBrightness()), pixelSettings.getMode());
		}
		else
		{
			rhs = applyBrightnessContrast(applyColorModeByIndex(rhs, pixelSettings.getMode()), pixelSettings.getContrast(), pixelSettings.getBrightness());
		}

		return rhs;
	}

	/**
	 * Mode 0 returns the input untouched. Mode 1 draws through the grayscale matrix. Mode 2 uses
	 * the same matrix plus a 0.5 threshold. Any other value throws InvalidOperationException2.
	 */
	private static BitmapImage applyColorModeByIndex(BitmapImage rhs, int colorModeType)
	{
		switch (colorModeType)
		{
		case 0: 
			return rhs;
		case 1:
			{
				ImageAttributes2 imageAttributes = new ImageAttributes2();
				imageAttributes.setBrush(createGrayscaleMatrix());
				return applyColorMatrix(rhs, imageAttributes);
			}
		case 2:
			{
				ImageAttributes2 imageAttributes = new ImageAttributes2();
				imageAttributes.setBrush(createGrayscaleMatrix());
				imageAttributes.setThreshold(0.5f);
				return applyColorMatrix(rhs, imageAttributes);
			}
		default:
			throw new InvalidOperationException2("Unknown color mode.");
		}
	}

	private static BitmapImage applyBrightnessContrast(BitmapImage rhs, float contrast, float brightness)
	{
		// When both PixelSettings checks pass, the input comes back as is and no bitmap is
		// allocated or disposed.
		if (PixelSettings.isHalfContrast(brightness) && PixelSettings.isHalfBrightness(contrast))
		{
			return rhs;
		}

		ImageAttributes2 imageAttributes = new ImageAttributes2();

		imageAttributes.setBrush(ImageColorConverter.createContrastMatrix(contrast, brightness));
		return applyColorMatrix(rhs, imageAttributes);
	}

	private static BitmapImage applyColorMatrix(BitmapImage rhs, ImageAttributes2 imageAttributes)
	{
		// The target has the source's size, and its resolution values are passed on from the
		// source before drawing.
		BitmapImage bitmap = new BitmapImage(rhs.getWidth(), rhs.getHeight());

		bitmap.readColor(rhs.getHorizontalResolution(), rhs.getVerticalResolution());

		Canvas graphics = ImageUtils.createCanvas(bitmap);
		try {
			// draw the source image onto the new bitmap through the attributes
			graphics.draw(
				rhs,
					new Rectangle3(0, 0, rhs.getWidth(), rhs.getHeight()),
				0,
				0,
				rhs.getWidth(),
				rhs.getHeight(),
				2,
				imageAttributes);
		} finally {
			if (graphics != null) graphics.dispose();
		}

		// The source is disposed once drawing is done, so every non-trivial stage consumes its
		// input.
		rhs.dispose();

		return bitmap;
	}

	/**
	 * Below 0.5 the scale is linear, so 0.25 gives 0.5. Above 0.99 it is fixed at 500. Otherwise
	 * it follows 1.1·sin(π·(c−0.5))+1, so 0.5 gives 1.0 and 0.75 gives about 1.78.
	 */
	private static ColorMatrix2 createContrastMatrix(float contrast, float brightness)
	{
		float contrastScale;

		if (contrast < 0.5f)
		{
			contrastScale = 2f * contrast;
		}
		else
		{
			if (contrast > 0.99f)
			{
				contrastScale = 500;
			}
			else
			{
				contrastScale = MathUtil.min(
					1.1f * (float) MathUtil.sin(Math.PI  * (contrast - 0.5f)) + 1.0f,
					500f);
			}
		}

		// With scale 1 and brightness 0.5, translate is 0. With scale 2 it is −0.5, which offsets
		// the brighter output. The fifth row places this offset in the three color columns only.
		float translate = contrastScale * (brightness - 1.0f) + brightness;

		float[][] array = {
			{ contrastScale, 0, 0, 0, 0 },      // scale red
			{ 0, contrastScale, 0, 0, 0 },      // scale green
			{ 0, 0, contrastScale, 0, 0 },      // scale blue
			{ 0, 0, 0, (float) 1.0f, (float) 0 },      // don't scale alpha
			{ translate, translate, translate, 0, 1 }
		};

		return new ColorMatrix2(array);
	}

	private static ColorMatrix2 createGrayscaleMatrix()
	{
		// Rows one to three carry the same weight in every color column, so each output color
		// receives the same weighted sum and the result is gray. Alpha passes through unscaled.
		float[][] array = {
			// grayscale weights of the red, green and blue components
			{ 0.3f, 0.3f, 0.3f, 0, 0 },
			{ 0.59f, 0.59f, 0.59f, 0, 0 },
			{ 0.11f, 0.11f, 0.11f, 0, 0 },
			{ 0, 0, 0, (float) 1.0f, (float) 0.0 },
			{ 0.001f, 0.001f, 0.001f, 0.001f, 0.001f }
		};

		return new ColorMatrix2(array);
	}
}
