/*
 * Converts two-byte grayscale pixels into 16-bit RGB555 values by repeating one scaled gray level
 * in all three five-bit channels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Grayscale to Rgb555 converter.
 */
public class GrayRgb555Converter extends PixelConverter
{
	private static final int CHANNEL_MASK = 0x1F;
	/** Byte size of pixel in source array */
	private static final int BYTES_PER_PIXEL = 2;

	public GrayRgb555Converter(
			int sourcePixelFormatSize,
			int resultPixelFormatSize,
			int paletteSize,
			ColorType3 sourceColorModel,
			Rectangle2 sourceRectangle,
			ColorType3 resultColorModel,
			int resultLineSize)
	{
		super(
				sourcePixelFormatSize,
				resultPixelFormatSize,
				paletteSize,
				sourceColorModel,
				sourceRectangle.copy(),
				resultColorModel,
				resultLineSize);
	}

	@Override
	protected void convertLine(
			byte[] sourceArray,
			int sourceOffset,
			int sourceLineSize,
			int columnCount,
			int lineCount,
			byte[] resultArray,
			int resultOffset,
			int resultLineSize)
	{
		for (int y = 0; y < lineCount; y++)
		{
			// Source rows step by the inherited sourceLineSize field, result rows by the
			// resultLineSize parameter.
			int sourceLineOffset = sourceOffset + this.sourceLineSize * y;
			int resultLineOffset = y * resultLineSize + resultOffset;
			for (int x = 0; x < columnCount; x++)
			{
				// Only the first of each pixel's two bytes is read, made unsigned by the & 0xFF
				// below; e.g. 200 gives (int)(200 / 8.2258 + 0.5) = 24 in each channel.
				int sg = sourceArray[x * BYTES_PER_PIXEL + sourceLineOffset];
				// gray level is scaled from 0..255 to 0..31 (255 / 31) with rounding
				int rVal = ((int) ((sg & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK;
				int gVal = ((int) ((sg & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK;
				int bVal = ((int) ((sg & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK;
				// All three levels are equal, so their placement does not change the result; 24
				// packs to 24 | 24 << 5 | 24 << 10 = 25368.
				int rgbval = rVal | (gVal << 5) | (bVal << 10);

				// Low byte first: 25368 is 0x6318, giving bytes 0x18 then 0x63.
				resultArray[resultLineOffset++] = (byte) (rgbval & 0xFF);
				resultArray[resultLineOffset++] = (byte) ((rgbval & 0xFF00) >> 8);
			}
		}
	}
}
