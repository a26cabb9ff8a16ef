/*
 * Marks hatch pixels along the anti-diagonal where x + y == 7, its four side neighbours and the
 * corners (0,0) and (7,7).
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

class CornerPattern extends HatchPaintContext
{
	public CornerPattern(SymbolPaint paint)
	{
		super(paint, false);
	}

	private boolean isAntiDiagonal(int x, int y)
	{
		return x == 7 - y;
	}

	@Override
	protected boolean isHatchPixel(int x, int y)
	{
		return isAntiDiagonal(x, y) || isShadowPixel(x, y);
	}

	@Override
	protected boolean isShadowPixel(int x, int y)
	{
		// For example, (4,4) is a shadow pixel because its neighbour (3,4) lies on the
		// anti-diagonal.
		return isAntiDiagonal(x + 1, y) || isAntiDiagonal(x - 1, y) || isAntiDiagonal(x, y + 1) || isAntiDiagonal(x, y - 1) || isDiagonalPixel(x, y);
	}

	@Override
	protected boolean isDiagonalPixel(int x, int y)
	{
		return x == 0 && y == 0 || x == 7 && y == 7;
	}
}
