/*
 * Converts four-byte CMYK pixels into four-byte pixels in blue, green, red, alpha order, alpha
 * always 255, over the block of rows PixelConverter supplies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Cmyk to Rgba converter.
 */
public class CmykRgbaConverter extends PixelConverter
{
	public CmykRgbaConverter(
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
			int width,
			int height,
			byte[] resultArray,
			int resultOffset,
			int resultLineSize)
	{
		this.sourceColorModel.getBytesPerPixel();
		for (int y = 0; y < height; y++)
		{
			int readPosition = sourceOffset + this.sourceLineSize * y;
			// Source rows step by the inherited sourceLineSize field and result rows by the
			// resultLineSize parameter; within a row both positions advance four bytes per pixel.
			int writePosition = y * resultLineSize + resultOffset;
			for (int x = 0; x < width; x++)
			{
				// Each channel is stored as 1 minus byte / 255, so 1.0 - value below gives back
				// byte / 255.
				double cvalue = 1 - (((int) sourceArray[readPosition++]) & 0xFF) / 255.0D;
				double mvalue = 1 - (((int) sourceArray[readPosition++]) & 0xFF) / 255.0D;
				double yvalue = 1 - (((int) sourceArray[readPosition++]) & 0xFF) / 255.0D;
				double kvalue = 1 - (((int) sourceArray[readPosition++]) & 0xFF) / 255.0D;

				//Not very correct conversion. Need to be changed
				byte r = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - cvalue) * (1.0 - kvalue)));
				byte g = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - mvalue) * (1.0 - kvalue)));
				// Each output channel is channel byte times key byte over 255, clamped to 0..255;
				// e.g. yellow 200 with key 128 gives blue about 100.4, truncated to 100.
				byte b = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - yvalue) * (1.0 - kvalue)));

				// Written blue first and red third, the reverse of the order they are computed in.
				resultArray[writePosition++] = b;
				resultArray[writePosition++] = g;
				resultArray[writePosition++] = r;
				// Every output pixel is fully opaque.
				resultArray[writePosition++] = (byte) 255;
			}
		}
	}
}
