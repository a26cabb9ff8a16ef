package com.belvovio.editor.internal.wrapping;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/// <summary>
/// The FlipWrapper class wraps coordinates that fall outside the tile region by tiling and flipping 
/// every other tile, so that adjacent tiles mirror each other.
/// </summary>
public class FlipWrapper extends TileWrapper
{
	private boolean flipX;

	private boolean flipY;

	public FlipWrapper(RectangleF2 tileRegion, boolean flipX, boolean flipY)
	{
		super(tileRegion);
		this.flipX = flipX;
		this.flipY = flipY;
	}

	@Override
	protected void wrapPoint(FloatPoint p, FloatPoint q)
	{
		// The point is first tiled into the base region. The mirroring below then works inside it.
		wrapXCoordinate(p, q);
		wrapYCoordinate(p, q);

		if (flipX)
		{
			wrapX(p, q);
		}

		if (flipY)
		{
			wrapY(p, q);
		}

	}

	// Reverse the positions along the x-axis for every 2nd tile away from the origin
	private void wrapX(FloatPoint p, FloatPoint q)
	{
		// Odd tiles are mirrored, with the tile index taken from p. For region x 0, width 100
		// (maxX 99): p.x 150 is tile 1, wraps to 50 and mirrors to 49.
		boolean reverse = tileIndexX(p) % 2 != 0;
		if (reverse)
		{
			q.setX(region.getX() + maxX - q.getX());
		}
	}

	// Reverse the positions along the y-axis for every 2nd tile away from the origin
	private void wrapY(FloatPoint p, FloatPoint q)
	{
		boolean reverse = tileIndexY(p) % 2 != 0;
		if (reverse)
		{
			q.setY(region.getY() + maxY - q.getY());
		}
	}

}
