/*
 * Tracks the lowest row and rightmost column, in image coordinates, that hold a pixel other than
 * the transparent color across all regions it is given, with -1 meaning nothing found yet. Each
 * region is scanned upward from its last row to find the bottom, then leftward from its last
 * column to widen the right edge, skipping rows and columns the stored bounds already cover.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

class BottomRightBounds extends TrimBase
{
	private int bottom;
	private int right;

	BottomRightBounds(RasterImage4 source, int transparentColor)
	{
		super(source, transparentColor);
		this.bottom = -1;
		this.right = -1;
	}

	@Override
	boolean hasBounds()
	{
		return this.bottom != -1 && this.right != -1;
	}

	int getBottom()
	{
		return this.bottom;
	}

	int getRight()
	{
		return this.right;
	}

	@Override
	public void handleRegion(Rectangle2 rect)
	{
		// A region that reaches past neither the stored right nor the stored bottom cannot raise
		// either bound, so it is not loaded.
		if (!this.hasBounds() || rect.getRight() > this.right || rect.getBottom() > this.bottom)
		{
			int[] pixels = this.source.loadArgb32Pixels(rect);
			int lastX = rect.getWidth() - 1;
			int bottomRegionBorder = 0;

			int bottomPx = -1;
			int rightPx = -1;

			// Bottom border pixel search
			int y = rect.getHeight() - 1;
			int width = rect.getWidth();

			if (!this.hasBounds() || rect.getBottom() > this.bottom)
			{
				// Rows above the stored bottom cannot raise it, so the scan stops at relative row
				// bottom minus rect top; e.g. bottom 50 and a region starting at row 40 scans only
				// down to relative row 10.
				if (this.hasBounds() && rect.getTop() < this.bottom)
				{
					bottomRegionBorder += this.bottom - rect.getTop();
				}

				for (; y >= bottomRegionBorder; y--)
				{
					for (int x = lastX; x >= 0; x--)
					{
						if (pixels[x + y * width] != this.transparentColor)
						{
							bottomPx = y;
							rightPx = x;
							break;
						}
					}

					if (bottomPx != -1 || rightPx != -1)
					{
						break;
					}
				}
			}

			// Both coordinates are set together, so only one of them being -1 is reported as an
			// error.
			if (rightPx == -1 || bottomPx == -1)
			{
				if (bottomPx != rightPx)
				{
					throw new ArithmeticException("Result is not valid, algorithm must be corrected");
				}
			}
			else if (bottomPx > 0 && (!this.hasBounds() || this.right > rect.getRight()))
			{
				// Correct right border within closed region (rect) to avoid double search
				int absX = rightPx + rect.getX();
				// If the stored right lies beyond the found column, the start moves there so those
				// columns are not checked again.
				if (this.hasBounds() && absX < this.right)
				{
					rightPx += this.right - absX;
				}

				// Rows below bottomPx were already found transparent, so each column is checked
				// only from bottomPx up to row 0; with bottomPx 0 this is skipped because that
				// single row was already scanned right to left.
				boolean isBreaked = false;

				for (int x = lastX; x > rightPx; x--)
				{
					for (y = bottomPx; y >= 0; y--)
					{
						if (pixels[x + y * width] != this.transparentColor)
						{
							rightPx = x;
							isBreaked = true;
							break;
						}
					}

					if (isBreaked)
					{
						break;
					}
				}
			}

			if (rightPx >= 0 && bottomPx >= 0)
			{
				int absY = bottomPx + rect.getY();
				if (this.bottom == -1 || this.bottom < absY)
				{
					this.bottom = absY;
				}

				int absX = rightPx + rect.getX();
				if (this.right == -1 || this.right < absX)
				{
					this.right = absX;
				}
			}
		}
	}

	@Override
	void reset()
	{
		this.bottom = -1;
		this.right = -1;
	}
}
