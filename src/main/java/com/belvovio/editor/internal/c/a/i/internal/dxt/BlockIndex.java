/*
 * Maps between block coordinates, pixel positions inside a 4×4 block and row-major indices into a
 * pixel array.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

public final class BlockIndex
{

	public static Point getPixelCoord(int x, int y, int pixelInBlockIdx)
	{
		// Pixels within a block run row by row: block (2,1), pixel 6 gives (2*4+2, 1*4+1) =
		// (10,5).
		return new Point(x * DxtConstants.blockDimension + pixelInBlockIdx % DxtConstants.blockDimension,
				y * DxtConstants.blockDimension + pixelInBlockIdx / DxtConstants.blockDimension);
	}

	public static int getPixelIndex(Point pointRelative, int blockWidth)
	{
		return pointRelative.getY() * blockWidth + pointRelative.getX();
	}

	public static int getBlockCount(int size)
	{
		return ((size - 1) / DxtConstants.blockDimension) + 1;
	}

	private BlockIndex()
	{
	}
}
