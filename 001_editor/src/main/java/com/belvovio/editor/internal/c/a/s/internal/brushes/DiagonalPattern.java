/*
 * Marks both diagonals, x == y and x + y == 7, as hatch pixels, and marks (0,0), (7,7) and points
 * whose x and y differ by 7 as diagonal pixels.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

class DiagonalPattern extends HatchPaintContext
{
	public DiagonalPattern(SymbolPaint paint)
	{
		super(paint, true);
	}

	@Override
	protected boolean isHatchPixel(int x, int y)
	{
		return x == y || x == 7 - y;
	}

	@Override
	protected boolean isDiagonalPixel(int x, int y)
	{
		return Math.abs(x - y) == 7 || x == 0 && y == 0 || x == 7 && y == 7;
	}
}
