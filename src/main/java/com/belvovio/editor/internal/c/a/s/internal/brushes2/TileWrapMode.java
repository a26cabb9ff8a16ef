/*
 * Folds any point into a rectangle so that whatever covers the rectangle repeats in every
 * direction. mapPoint keeps points that are already inside and wraps the others by whole tile
 * widths and heights. In both cases it then clamps the result to the range from the tile origin to
 * maxX and maxY. Subclasses reuse the wrap and tile-index helpers.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

public class TileWrapMode implements PointMapper {
	
	protected RectangleF2 tileRect;
	protected float maxX;
	protected float maxY;
	
	public TileWrapMode( RectangleF2 rect) {
		tileRect = new RectangleF2( rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		// The last whole unit inside the tile, not the right edge: x 0 and width 10 give 9.
		maxX = tileRect.getX() + tileRect.getWidth() - 1;
		maxY = tileRect.getY() + tileRect.getHeight()-1;
	}

	@Override
	public void mapPoint(PointF2 src, PointF2 res) {
		if ( tileRect.contains(src.getX(), src.getY()) ) {
			res.setX(src.getX());
			res.setY(src.getY());
		} else {
			wrapPoint(src, res);
		}
		// Applied in both cases, so a wrapped x of 9.5 in a tile with maxX 9 ends up at 9.
		clampPoint(res);
	}
	
	protected void wrapPoint( PointF2 src, PointF2 res) {
		wrapX( src, res);
		wrapY( src, res);
	}
	
	protected void wrapX(PointF2 src, PointF2 res) {
		if (src.getX() < tileRect.getX()) {
			int xIndex = tileIndexX(src);
			// Points left of the tile move right by whole widths: with x 0 and width 10, -3 has
			// index 1 and becomes 7, and -10 also has index 1 and becomes 0.
			res.setX( src.getX() + xIndex * tileRect.getWidth() );
		} else {
			// With x 0 and width 10, a source of 23 leaves remainder 3.
			float x = (src.getX() - tileRect.getX() ) % tileRect.getWidth();
			// a remainder equal to the width is snapped back to the tile start
			if ( Math.abs(x - tileRect.getWidth()) < 1e-05) {
				x = 0;
			}
			res.setX( x + tileRect.getX() );
		}
	}
	
	protected void wrapY(PointF2 src, PointF2 res) {
		if (src.getY() < tileRect.getY()) {
			int yIndex = tileIndexY(src);
			res.setY( src.getY() + yIndex * tileRect.getHeight() );
		} else {
			float y = (src.getY() - tileRect.getY() ) % tileRect.getHeight();
			if ( Math.abs(y - tileRect.getHeight()) < 1e-05) {
				y = 0;
			}			
			res.setY( y + tileRect.getY() );
		}
	}	
	
	protected void clampPoint( PointF2 p) {
		clampX(p);
		clampY(p);
	}
	
	protected void clampX( PointF2 p) {
		if ( p.getX() < tileRect.getX()) {
			p.setX(tileRect.getX());
		}
		if (p.getX() > maxX) {
			p.setX(maxX);
		}
	}
	
	protected void clampY( PointF2 p) {
		if ( p.getY() < tileRect.getY()) {
			p.setY(tileRect.getY());
		}
		if (p.getY() > maxY) {
			p.setY(maxY);
		}
	}	
	
	protected int tileIndexX(PointF2 p) {
		if (p.getX() < tileRect.getX() ) {
			// Ceiling makes any point left of the origin count as at least tile 1; with width 10,
			// -0.5 and -10 give 1 and -10.5 gives 2.
			return (int)Math.ceil(( tileRect.getX() - p.getX() ) / tileRect.getWidth() );
		}
		// Truncation counts whole widths: with x 0 and width 10, 25 is tile 2.
		return (int) ( ( p.getX() - tileRect.getX()) / tileRect.getWidth() );
	}
	
	protected int tileIndexY(PointF2 p) {
		if (p.getY() < tileRect.getY() ) {
			return (int)Math.ceil(( tileRect.getY() - p.getY() ) / tileRect.getHeight() );
		}
		return (int) ( ( p.getY() - tileRect.getY()) / tileRect.getHeight() );
	}
}
