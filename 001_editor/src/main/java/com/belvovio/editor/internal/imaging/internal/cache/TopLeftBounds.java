/*
 * Tracks the topmost row and leftmost column, in image coordinates, that hold a pixel other than
 * the transparent color across all regions it is given, with -1 meaning none found. Each region is
 * scanned downward from its first row to find the top, then its columns from the left are scanned
 * from that row down to widen the left edge, skipping parts the stored bounds already cover.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class TopLeftBounds extends TrimBase
{
	private int top;
	private int left;

	public TopLeftBounds(RasterImage4 source, int transparentColor)
	{
		super(source, transparentColor);
		this.top = -1;
		this.left = -1;
	}

	@Override
	public boolean hasBounds()
	{
		return this.top != -1 && this.left != -1;
	}

	public int getTop()
	{
		return this.top;
	}

	public int getLeft()
	{
		return this.left;
	}

	@Override
	public void handleRegion(Rectangle2 rect)
	{
		// A region that starts neither left of the stored left nor above the stored top cannot
		// lower either bound, so it is not loaded.
		if (!this.hasBounds() || rect.getX() < this.left || rect.getY() < this.top)
		{
			int[] pixels = this.source.loadArgb32Pixels(rect.Clone());
			int width = rect.getWidth();
			int height = rect.getHeight();

			// Pixel points
			int rightPx = -1;
			int topPx = -1;

			// Top border pixel search
			int y = 0;

			if (!this.hasBounds() || rect.getY() < this.top)
			{
				// Rows at or below the stored top cannot lower it, so height is cut to end there.
				if (this.hasBounds() && rect.getBottom() > this.top)
				{
					height -= rect.getBottom() - this.top;
				}

				while (y < height)
				{
					for (int x = 0; x < width; x++)
					{
						if (pixels[x + y * width] != this.transparentColor)
						{
							topPx = y;
							rightPx = x;
							break;
						}
					}

					if (topPx != -1 || rightPx != -1)
					{
						break;
					}
					y++;
				}
			}

			// Left border pixel search
			int x = 0;

			// Both values are set together, so only one of them being -1 is reported as an error.
			if (rightPx == -1 || topPx == -1)
			{
				if (topPx != rightPx)
				{
					throw new ArithmeticException("Result is not valid, algorithm must be corrected");
				}
			}
			else if (topPx < rect.getHeight() - 1 && (!this.hasBounds() || rect.getX() < this.left))
			{
				// Correct left border within closed region (rect) to avoid double search
				int absX = rightPx + rect.getX();
				// If the found column lies right of the stored left, the limit moves to the stored
				// left so those columns are not checked again.
				if (this.hasBounds() && absX > this.left)
				{
					rightPx -= absX - this.left;
				}

				// Rows above topPx were found transparent, so each column is checked from topPx
				// down; if topPx is the last row this is skipped, since that row was already
				// scanned left to right.
				boolean isBreaked = false;
				while (x < rightPx)
				{
					y = topPx;
					while (y < rect.getHeight())
					{
						if (pixels[x + y * width] != this.transparentColor)
						{
							rightPx = x;
							isBreaked = true;
							break;
						}
						y++;
					}

					if (isBreaked)
					{
						break;
					}
					x++;
				}
			}

			if (rightPx >= 0 && topPx >= 0)
			{
				int absY = topPx + rect.getY();
				if (this.top == -1 || this.top > absY)
				{
					this.top = absY;
				}

				int absX = rightPx + rect.getX();
				if (this.left == -1 || this.left > absX)
				{
					this.left = absX;
				}
			}
		}
	}

	@Override
	public void reset()
	{
		this.top = -1;
		this.left = -1;
	}
}
