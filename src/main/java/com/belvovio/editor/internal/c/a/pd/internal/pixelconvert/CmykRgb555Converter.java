/*
 * Converts four-byte CMYK pixels into 16-bit RGB555 values written as two bytes each, over the
 * block of rows PixelConverter supplies. Each channel is multiplied by the key, clamped to 0..255,
 * scaled to five bits and packed with blue lowest and red in bits 10 to 14.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Cmyk to Rgb555 converter.
 */
public class CmykRgb555Converter extends PixelConverter
{
	/**
	 * Keeps the five bits each channel occupies in the packed value.
	 */
	private static final int CHANNEL_MASK = 0x1F;
	/** Byte size of pixel in source array */
	private static final int BYTES_PER_PIXEL = 4;

	public CmykRgb555Converter(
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
				int sourcePixelOffset = x * BYTES_PER_PIXEL + sourceLineOffset;
				// Each channel is stored as 1 minus byte / 255, so 1.0 - cvalue below gives back
				// byte / 255; e.g. byte 128 gives about 0.498 here.
				double cvalue = 1.0 - (((int) sourceArray[sourcePixelOffset++]) & 0xFF) / 255.0D;
				double mvalue = 1.0 - (((int) sourceArray[sourcePixelOffset++]) & 0xFF) / 255.0D;
				double yvalue = 1.0 - (((int) sourceArray[sourcePixelOffset++]) & 0xFF) / 255.0D;
				double kvalue = 1.0 - (((int) sourceArray[sourcePixelOffset]) & 0xFF) / 255.0D;

				//Not very correct conversion. Need to be changed
				byte r = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - cvalue) * (1.0 - kvalue)));
				byte g = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - mvalue) * (1.0 - kvalue)));
				// Each channel becomes channel byte times key byte over 255; e.g. cyan 128 with
				// key 255 gives red 128. Casting 255.0 to byte yields -1, which the & 0xFF below
				// restores to 255. Red 128 packs to (int)(128 / 8.2258 + 0.5) = 16.
				byte b = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - yvalue) * (1.0 - kvalue)));

				// each channel is scaled from 0..255 to 0..31 (255 / 31) with rounding
				int rgbval = 0
						| (int) ((b & 0xFF) / 8.225806451612904 + 0.5) & CHANNEL_MASK
						| ((int) ((g & 0xFF) / 8.225806451612904 + 0.5) & CHANNEL_MASK) << 5
						| ((int) ((r & 0xFF) / 8.225806451612904 + 0.5) & CHANNEL_MASK) << 10; //Packed color to int value

				// Low byte first, then high byte; bit 15 is always 0.
				resultArray[resultLineOffset++] = (byte) (rgbval & 0xFF);
				resultArray[resultLineOffset++] = (byte) ((rgbval & 0xFF00) >> 8);
			}
		}
	}
}
