package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Processes alpha blending
 */
public class AlphaBlendPainter implements com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler, com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer
{
	/**
	 * These are the background color's RGB bytes taken from the low 24 bits; the top byte of
	 * backColor is ignored.
	 */
	private final byte red;

	private final byte green;

	private final byte blue;

	private final com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer inner;

	// Constructors

	public AlphaBlendPainter(int backColor, com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer inner)
	{
		// Split the background color into its components
		red = (byte)((backColor >> 16) & 0xFF);
		green = (byte)((backColor >> 8) & 0xFF);
		blue = (byte)(backColor & 0xFF);

		this.inner = inner;
	}

	@Override
	public final void pushRows(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rectangle, int[] p1, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 p2, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 p3)
	{
		// Set color for each pixel
		for (int index = 0; index < p1.length; index++)
		{
			int pixel = p1[index];

			// Pixel components
			byte alpha = (byte)((pixel >> 24) & 0xFF);
			byte frontRed = (byte)((pixel >> 16) & 0xFF);
			byte frontGreen = (byte)((pixel >> 8) & 0xFF);
			byte frontBlue = (byte)(pixel & 0xFF);

			// If there is some transparency
			if ((alpha & 0xFF) < 255)
			{
				// Blending colors
				byte blendRed;
				byte blendGreen;
				byte blendBlue;

				// If no alpha, draw background color
				if ((alpha & 0xFF) == 0)
				{
					blendRed = red;
					blendGreen = green;
					blendBlue = blue;
				}
				else
				{
					// Blending color according to alpha transparency of source pixel
					blendRed = (byte)(((frontRed & 0xFF) * (alpha & 0xFF) / 255) + (((red & 0xFF) * (255 - (alpha & 0xFF))) / 255));
					blendGreen = (byte)(((frontGreen & 0xFF) * (alpha & 0xFF) / 255) + (((green & 0xFF) * (255 - (alpha & 0xFF))) / 255));
					blendBlue = (byte)(((frontBlue & 0xFF) * (alpha & 0xFF) / 255) + (((blue & 0xFF) * (255 - (alpha & 0xFF))) / 255));
				}

				// New pixel with blended colors
				pixel = ((int)0xFF << 24) | (((int)blendRed & 0xFF) << 16) | ((((int)blendGreen & 0xFF) << 8)) | (((int)blendBlue & 0xFF));

				// Write new blended pixel to current pixel (integer buffer)
				p1[index] = pixel;
			}
		}

		// Pass the blended pixels on to the inner processor
		this.inner.pushRows(rectangle.copy(), p1, p2.copy(), p3.copy());
	}

	@Override
	public final long scaleLength(long count)
	{
		// Defers to the inner processor when it is a SizeEstimator; otherwise the estimate is 0.
		long result = 0;
		com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler _settings = TypeHelper.<com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler>as(this.inner, com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler.class);
		if (_settings != null)
		{
			result += _settings.scaleLength(count);
		}
		return result;
	}
}
