/*
 * Rewrites a rectangle of ARGB pixels according to an EMF blend function and stores the result
 * back into the source raster image. process reads the alpha format: 0 applies only the constant
 * source alpha, 1 also uses each pixel's own alpha, and any other value writes nothing. Each
 * result is composited onto a white background whose alpha is zero. Pixels are read row by row
 * with index = row * width + column, so pixels needs at least width * height entries.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBlendFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AlphaBlendPixelLoader implements IPartialArgb32PixelLoader
{
	/**
	 * Target of saveArgb32Pixels; the pixels of the given rectangle in this image are replaced.
	 */
	private final RasterImage source;
	private final EmfBlendFunction blendFunction;

	public AlphaBlendPixelLoader(RasterImage source, EmfBlendFunction blendFunction)
	{
		this.source = source;
		this.blendFunction = blendFunction;
	}

	@Override
	public void process(Rectangle rectangle, int[] pixels, Point src, Point dest)
	{
		int[] newPixels = null;
		int inputBlue;
		int inputGreen;
		int inputRed;
		int inputAlpha;
		int outputRed;
		int outputGreen;
		int outputBlue;
		int outputAlpha;
		int index;
		int height = rectangle.getHeight();
		int width = rectangle.getWidth();
		switch (this.blendFunction.getAlphaFormat())
		{
			case 0:
			{
				// With full constant alpha, the input array is written back unchanged and is not
				// copied.
				if ((this.blendFunction.getSrcConstantAlpha() & 255) == 255)
					newPixels = pixels;
				else
				{
					newPixels = new int[width * height];
					// Maps the constant alpha from 0..255 to 0..1; e.g. 128 gives about 0.502.
					float alphaFloat = (this.blendFunction.getSrcConstantAlpha() & 255) / 255f;
					index = 0;
					for (int i = 0; i < height; i++)
					{
						for (int j = 0; j < width; j++, index++)
						{
							double opposite = 1.0 - alphaFloat;
							int backRed = 255;
							int backGreen = 255;
							int backBlue = 255;
							int backAlpha = 0;
							int pixel = pixels[index];
							inputBlue = pixel & 0xff; // Get blue
							inputGreen = (pixel >> 8) & 0xff; // Get green
							inputRed = (pixel >> 16) & 0xff; // Get red
							inputAlpha = (pixel >> 24) & 0xff; // Get alpha
							// Linear mix with white: red 0 at alpha 0.502 becomes 0 + 255 * 0.498,
							// about 127. An input alpha of 255 becomes about 128, since the
							// background alpha is 0.
							outputBlue = TypeHelper.toByte((inputBlue * alphaFloat) + backBlue * opposite) & 0xff;
							outputGreen = TypeHelper.toByte((inputGreen * alphaFloat) + backGreen * opposite) & 0xff;
							outputRed = TypeHelper.toByte((inputRed * alphaFloat) + backRed * opposite) & 0xff;
							outputAlpha = TypeHelper.toByte((inputAlpha * alphaFloat) + backAlpha * opposite) & 0xff;
							newPixels[index] = (outputAlpha << 24) | (outputRed << 16) | (outputGreen << 8) | outputBlue;
						}
					}
				}
			}
			break;
			// Source pixels carry their own alpha and are treated as already multiplied by it.
			case 1:
			{
				newPixels = new int[width * height];
				if ((this.blendFunction.getSrcConstantAlpha() & 255) == 255)
				{
					index = 0;
					for (int i = 0; i < height; i++)
					{
						for (int j = 0; j < width; j++, index++)
						{
							int backRed = 255;
							int backGreen = 255;
							int backBlue = 255;
							int backAlpha = 0;
							int pixel = pixels[index];
							inputBlue = pixel & 0xff; // Get blue
							inputGreen = (pixel >> 8) & 0xff; // Get green
							inputRed = (pixel >> 16) & 0xff; // Get red
							inputAlpha = (pixel >> 24) & 0xff; // Get alpha
							float alphas = inputAlpha / 255f;
							// Adds white in proportion to transparency: a pixel with alpha 0 and
							// blue 0 gives 0 + 255 = 255, while an opaque pixel keeps its
							// channels.
							outputBlue = TypeHelper.toByte(inputBlue + (1.0 - alphas) * backBlue) & 0xff;
							outputGreen = TypeHelper.toByte(inputGreen + (1.0 - alphas) * backGreen) & 0xff;
							outputRed = TypeHelper.toByte(inputRed + (1.0 - alphas) * backRed) & 0xff;
							outputAlpha = TypeHelper.toByte(inputAlpha + (1.0 - alphas) * backAlpha) & 0xff;
							newPixels[index] = (outputAlpha << 24) | (outputRed << 16) | (outputGreen << 8) | outputBlue;
						}
					}
				}
				else
				{
					float alpha = (this.blendFunction.getSrcConstantAlpha() & 255) / 255f;
					index = 0;
					for (int i = 0; i < height; i++)
					{
						for (int j = 0; j < width; j++, index++)
						{
							int backRed = 255;
							int backGreen = 255;
							int backBlue = 255;
							int backAlpha = 0;
							int pixel = pixels[index];

							inputBlue = pixel & 0xff; // Get blue
							inputGreen = (pixel >> 8) & 0xff; // Get green
							inputRed = (pixel >> 16) & 0xff; // Get red
							inputAlpha = (pixel >> 24) & 0xff; // Get alpha

							// The constant alpha scales all four channels first. For example,
							// constant 128 turns red 200 and alpha 255 into about 100 and 128, and
							// the composite below then gives red of about 100 + 127 = 227.
							inputBlue = TypeHelper.toByte(inputBlue * alpha) & 0xff;
							inputGreen = TypeHelper.toByte(inputGreen * alpha) & 0xff;
							inputRed = TypeHelper.toByte(inputRed * alpha) & 0xff;
							inputAlpha = TypeHelper.toByte(inputAlpha * alpha) & 0xff;
							float alphas = inputAlpha / 255f;
							outputBlue = TypeHelper.toByte(inputBlue + (1.0 - alphas) * backBlue) & 0xff;
							outputGreen = TypeHelper.toByte(inputGreen + (1.0 - alphas) * backGreen) & 0xff;
							outputRed = TypeHelper.toByte(inputRed + (1.0 - alphas) * backRed) & 0xff;
							outputAlpha = TypeHelper.toByte(inputAlpha + (1.0 - alphas) * backAlpha) & 0xff;
							newPixels[index] = (outputAlpha << 24) | (outputRed << 16) | (outputGreen << 8) | outputBlue;
						}
					}
				}
			}
			break;
			// Other formats leave newPixels null, so the source is not touched.
			default:
				// Nothing to do
				break;
		}

		// Reached only with a full result; the rectangle in source is overwritten.
		if (newPixels != null)
			this.source.saveArgb32Pixels(rectangle, newPixels);
	}
}
