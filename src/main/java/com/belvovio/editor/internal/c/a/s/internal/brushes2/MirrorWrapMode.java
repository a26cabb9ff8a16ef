/*
 * Extends tile wrapping so that alternate tiles are reflected along x, y or both. wrapPoint first
 * folds the point into the base tile as TileWrapMode does. Then, for each enabled axis, it flips
 * the coordinate within the tile when the original point lies in an odd-numbered tile.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

public class MirrorWrapMode extends TileWrapMode {
	
	private boolean flipX;
	private boolean flipY;
	
	public MirrorWrapMode(RectangleF2 rect, boolean flipX, boolean flipY) {
		super(rect);
		this.flipX = flipX;
		this.flipY = flipY;
	}

	@Override
	protected void wrapPoint( PointF2 src, PointF2 res) {
		wrapX( src, res);
		wrapY( src, res);

		if (flipX) 
			mirrorX( src, res);
		
		if (flipY) 
			mirrorY( src, res);		
	}
	
	// points falling in odd-numbered tiles are mirrored
	private void mirrorX( PointF2 src, PointF2 res) {
		boolean isOdd = (tileIndexX(src) % 2 != 0);
		if (isOdd) {
			// With tile x 0 and width 10, maxX is 9; a source x of 13 is in tile 1 and wraps to 3,
			// so it becomes 0 + 9 - 3 = 6.
			res.setX( tileRect.getX() + maxX - res.getX() );
		}
	}	
	
	private void mirrorY( PointF2 src, PointF2 res) {
		boolean isOdd = (tileIndexY(src) % 2 != 0);
		if (isOdd) {
			res.setY( tileRect.getY() + maxY - res.getY() );
		}
	}
}
