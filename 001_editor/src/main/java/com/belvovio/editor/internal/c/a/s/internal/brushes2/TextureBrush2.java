/*
 * Maps points into the bounding box of a path gradient brush's path according to the brush's wrap
 * mode, so that a fill can repeat across that box. The constructor records the path bounds, the
 * given transform and its inverse, then picks a PointMapper for the wrap mode. mapPoint takes a
 * point into local space through the inverse, lets the mapper fold it into the bounds, and applies
 * the forward transform to the result.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

import java.awt.geom.Rectangle2D;

public class TextureBrush2 {
	
	private RectangleF2 bounds;
	private Matrix2 transform;
	private Matrix2 inverseTransform;
	private PointMapper wrapper;
	
	public TextureBrush2( PathGradientBrush2 brush, Matrix2 tform) {
		Rectangle2D rect = brush.getPath().getPath().getBounds2D();
		this.bounds = new RectangleF2((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(), (float)rect.getHeight()); 
		
		this.transform = tform;
		// Inverted on a copy so that the forward matrix kept in transform is left as the caller
		// passed it.
		this.inverseTransform = tform.copy();
		this.inverseTransform.invert();
		// Must follow the assignment of bounds, because every mapper created here copies the
		// bounds it is given.
		this.wrapper = createWrapper(brush);
	}
	
	public PointF2 mapPoint( PointF2 p) {
		// In clamp mode the argument object itself is returned, not a copy.
		if (wrapper == null)
			return p;
		
		PointF2 localPoint = PointMath.transform(p, inverseTransform);
		
		PointF2 mappedPoint = new PointF2();
		wrapper.mapPoint(localPoint, mappedPoint);		
		
		return PointMath.transform(mappedPoint, transform);
	}
	
	private PointMapper createWrapper( PathGradientBrush2 brush) {
		// Modes 0 to 3 choose tiling, mirroring on x only, on y only, or on both; any value other
		// than 0 to 4 throws.
		switch( brush.getWrapMode() ) {
		case 0:
			return new TileWrapMode(bounds);
		case 1:
			return new MirrorWrapMode(bounds, true, false);
		case 2:
			return new MirrorWrapMode(bounds, false, true);
		case 3:
			return new MirrorWrapMode(bounds, true, true);
		case 4:
			// clamp: points are left unmapped
			return null;
		default:
			throw new ArgumentOutOfRangeException("brush.WrapMode");
		}
	}
}
