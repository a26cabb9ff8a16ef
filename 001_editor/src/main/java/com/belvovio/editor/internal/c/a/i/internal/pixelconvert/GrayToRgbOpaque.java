/*
 * Expands each gray byte into three equal bytes plus a fourth byte always set to 255; source rows
 * step by sourceLineSize and destination rows by dstLineSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class GrayToRgbOpaque extends PixelRowConverter
{
	@Override
	protected void convertLine(byte[] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex, int dstLineSize)
	{
		for (int y = 0; y < rows; y++)
		{
			int srcPos = ((srcOffset + (sourceLineSize * y)));
			int dstPos = ((y * dstLineSize) + dstIndex);
			for (int x = 0; x < columns; x++)
			{
				byte value = source[(x + srcPos)];
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = (byte) 255;
			}
		}
	}
}
