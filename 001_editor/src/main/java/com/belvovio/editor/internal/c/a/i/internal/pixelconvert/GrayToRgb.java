/*
 * Copies each gray byte into three consecutive output bytes, reading either from interleaved rows
 * or from the first plane of planar data.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class GrayToRgb extends PixelRowConverter
{
	/**
	 * Source rows advance by the inherited sourceLineSize and destination rows by dstLineSize,
	 * each row starting fresh, so padding is skipped.
	 */
	@Override
	protected void convertLine(byte[] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex, int dstLineSize)
	{
		for (int y = 0; y < rows; y++)
		{
			int srcPos = (srcOffset + (sourceLineSize * y));
			int dstPos = ((y * dstLineSize) + dstIndex);
			for (int x = 0; x < columns; x++)
			{
				byte value = source[(x + srcPos)];
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
				dest[(dstPos++)] = value;
			}
		}
	}
	
	/**
	 * Only plane 0 is read. The row start is srcOffset plus rect's top times srcLineSize, and
	 * columns run from left up to but not including right.
	 */
	@Override
	protected void convertPlanarRows(Rectangle rect, byte[][] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex, int dstLineSize, int srcLineSize){
		
		int y = srcOffset + rect.getTop() * srcLineSize;
		int o = dstIndex;
		
		int right = rect.getRight();
		int left = rect.getLeft();
		
		byte[] src = source[0];
		for (int i = 0; i < rows; ++i) 
		{
			int oo = o;
			for (int x = left; x < right; ++x) 
			{
				byte value = src[(y + x)];

				dest[(oo++)] = value;
				dest[(oo++)] = value;
				dest[(oo++)] = value;
			}
			y += srcLineSize;
			o += dstLineSize;
		}
	}
}
