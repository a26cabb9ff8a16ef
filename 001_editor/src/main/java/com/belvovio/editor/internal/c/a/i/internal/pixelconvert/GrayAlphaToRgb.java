/*
 * Expands two-byte gray-plus-alpha pixels into three-byte RGB by copying the gray byte into each
 * channel and dropping alpha; each row starts at its own offsets, so line padding is skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class GrayAlphaToRgb extends PixelRowConverter
{
	@Override
	protected void convertLine(byte[] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex, int dstLineSize)
	{
		for (int y = 0; y < rows; y++)
		{
			int srcPos = (srcOffset + (sourceLineSize * y));
			int dstPos = ((y * dstLineSize) + dstIndex);

			for (int x = 0; x < columns; x++)
			{
				byte value = source[(srcPos++)];
				// skip the alpha byte
				srcPos++;
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
			}
		}
	}
}
