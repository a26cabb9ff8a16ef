package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;

/**
 * Builds a closed rounded-rectangle outline from four quarter-circle corner arcs.
 */
class RoundedRectPathBuilder extends BaseGeometry
{
	/**
	 * Initializes a new instance of the RoundedRectPathBuilder class.
	 *
	 * @param shape the shape.
	 * @param shapeType Type of the shape.
	 */
	RoundedRectPathBuilder(DrawingCanvas shape, float left, float top, ShapeOptions shapeType) {
		super(shape, left, top, shapeType);
	}

	/**
	 * Creates the geometry.
	 *
	 * @return GeometryPath of rectangle according Shape and properties.
	 */
	com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createRegion(RectF bounds)
	{
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath res = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		float cornerRadius = 0;

		//set corner size from the first adjust value
		if (shape.adjustments.items.size() > 0)
			cornerRadius = Math.min(bounds.getWidth(), bounds.getHeight())
						* com.belvovio.editor.internal.cells.core.shapes.platform.system.AdjustValueConverter.convert(((AdjustValue) shape.adjustments.items.get(0)).getValue()) / 21600;
		else
			cornerRadius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2f;

		// A zero or negative radius falls back to a plain rectangle.
		if (cornerRadius <= 0)
		{
			res.addRect(bounds);
			res.closePath();
			return res;
		}
		
		float diameter = cornerRadius * 2f;
		SizeF2 ellipseSize = new SizeF2(diameter, diameter);

		// Top Left Arc
		RectF arcRect = new RectF(bounds.getLocation(), ellipseSize);
		// Corners are added clockwise, and each 90-degree arc starts at the angle where the
		// previous one ended. arcRect is reused, and only one coordinate moves per corner.
		res.addArc(arcRect, 180, 90);

		// Top Right Arc
		// move to the right top corner
		arcRect.setX(bounds.getRight() - diameter);
		res.addArc(arcRect, 270, 90);

		// Bottom Right Arc
		// move to right bottom corner
		arcRect.setY(bounds.getBottom() - diameter);
		res.addArc(arcRect, 0, 90);

		// Bottom Left Arc
		// move to the left bottom corner
		arcRect.setX(bounds.getLeft());
		res.addArc(arcRect, 90, 90);

		res.closePath();

		return res;
	}
}
