/*
 * Finds the bounding box of pixels that differ from a transparent color, region by region, by
 * running a TopLeftBounds search and then a BottomRightBounds search over each region passed to
 * handleRegion. Both searches keep their results across calls, so the box grows as more regions
 * arrive, and reset clears both before a new pass.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class AutoTrimmer extends TrimBase
{
	private final BottomRightBounds bottomRight;
	private final TopLeftBounds topLeft;

	public AutoTrimmer(RasterImage4 source, int transparentColor)
	{
		super(source, transparentColor);
		this.bottomRight = new BottomRightBounds(source, transparentColor);
		this.topLeft = new TopLeftBounds(source, transparentColor);
	}

	@Override
	public boolean hasBounds()
	{
		return this.topLeft.hasBounds() && this.bottomRight.hasBounds();
	}

	public int getTop()
	{
		return this.topLeft.getTop();
	}

	public int getLeft()
	{
		return this.topLeft.getLeft();
	}

	public int getBottom()
	{
		return this.bottomRight.getBottom();
	}

	public int getRight()
	{
		return this.bottomRight.getRight();
	}

	@Override
	public void handleRegion(Rectangle2 rect)
	{
		// Search top and left border
		Argb32Loader.processRegion(rect.Clone(), this.topLeft, this.source);

		// The bottom-right search runs only once a top-left pixel has been found, and is skipped
		// when the stored top-left corner lies on both the last row and the last column of rect.
		if (this.topLeft.hasBounds())
		{
			if (this.getTop() < rect.getY() + rect.getHeight() - 1 || this.getLeft() < rect.getX() + rect.getWidth() - 1)
			{
				// Search bottom and right border
				Argb32Loader.processRegion(rect.Clone(), this.bottomRight, this.source);
			}
		}
	}

	@Override
	public void reset()
	{
		this.topLeft.reset();
		this.bottomRight.reset();
	}
}
