/*
 * Builds, inside a given rectangle, the outline of a horizontal band that widens to full height
 * and then narrows to a point at one end. The band's height and the position of the step come from
 * the adjust values in static ShapeContext2 state, and ShapeContext2.direction picks the pointed
 * end, so both must be set before createRegion runs. When the band height drops to zero, simpler
 * paths are returned.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeGradient extends ShapeTransformer {

	ShapeGradient(DrawingCanvas canvas, float width, float height,	ShapeOptions options) {
		super(canvas, width, height, options);		
	}

	@Override
	GeometryPath createRegion(RectF rect) {
			float adj_x;
			float adj_y;
			// adjust values are relative to 21600
			switch (ShapeContext2.adjustValues.values.size())
			{
				// With one value, id 327 makes it the step position and the band height takes its
				// fixed default; any other id makes it the band height, with the step at its fixed
				// default.
				case 1:
					if (ShapeContext2.adjustValues.values.get(0).getId() == 327) {
						// A value of 10800 puts the step at half the width.
						adj_x = (AdjustValueConverter.toFloat(ShapeContext2.adjustValues.values.get(0).getValue()) / 21600f) * rect.getWidth();
						adj_y = rect.getHeight() - 2 * (rect.getHeight() * 0.2336574f);
					} else {
						adj_x = rect.getWidth() * 0.74703705f;
						// The band height is the rect height minus twice the value's share: value
						// 5400 on height 100 gives 100 - 2 * 25 = 50, and any value of 10800 or
						// more makes adj_y zero or negative.
						adj_y = rect.getHeight() - 2 * ((AdjustValueConverter.toFloat(ShapeContext2.adjustValues.values.get(0).getValue()) / 21600f) * rect.getHeight());
					}
					break;
				// With two values, the first sets the step position and the second sets the band
				// height.
				case 2:
					adj_x = (float) (AdjustValueConverter.toFloat((ShapeContext2.adjustValues.values.get(0)).getValue()) / 21600f) * rect.getWidth();
					adj_y = rect.getHeight() - 2 * ((AdjustValueConverter.toFloat((ShapeContext2.adjustValues.values.get(1)).getValue()) / 21600f) * rect.getHeight());
					break;
				default:
					adj_x = rect.getWidth() * 0.74703705f;
					adj_y = rect.getHeight() - 2 * (rect.getHeight() * 0.2336574f);
					break;
			}			

			GeometryPath path = new GeometryPath();
			PointF2[] points = new PointF2[7];

			// With no band and the step at the right edge, three separate lines meet at the
			// right-middle point and the figure is left open.
			if (adj_y <= 0 && adj_x == rect.getWidth()) {
				points[0] = new PointF2(rect.getX(), rect.getHeight() / 2 + rect.getY());
				points[1] = new PointF2(rect.getWidth() + rect.getX(), rect.getY());
				points[2] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() / 2 + rect.getY());
				points[3] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() + rect.getY());

				path.addLine(points[0], points[2]);
				path.addLine(points[1], points[2]);
				path.addLine(points[2], points[3]);
				return path;

			} else if (adj_y <= 0 && adj_x <= 0) {
				points[0] = new PointF2(rect.getX(), rect.getY());
				points[1] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() / 2 + rect.getY());
				points[2] = new PointF2(rect.getX(), rect.getHeight() + rect.getY());

				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				path.addLine(points[2], points[0]);
				return path;
			}

			// Directions 1 and 2 build the same outline, with the band running from the left edge
			// to adj_x and the point at the right middle. Directions 3 and 4 mirror it, with the
			// point at the left middle and the band running from width minus adj_x to the right
			// edge.
			switch (ShapeContext2.direction) {
				case 1:
					// The band's top and bottom sit (height - adj_y) / 2 from the top and bottom
					// edges, which keeps it centered: height 100 and adj_y 50 give y = 25 and y =
					// 75.
					points[0] = new PointF2(rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[1] = new PointF2(adj_x + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[2] = new PointF2(adj_x + rect.getX(), rect.getY());
					points[3] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() / 2 + rect.getY());
					points[4] = new PointF2(adj_x + rect.getX(), rect.getHeight() + rect.getY());
					points[5] = new PointF2(adj_x + rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[6] = new PointF2(rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					break;

				case 2:
					points[0] = new PointF2(rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[1] = new PointF2(adj_x + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[2] = new PointF2(adj_x + rect.getX(), rect.getY());
					points[3] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() / 2 + rect.getY());
					points[4] = new PointF2(adj_x + rect.getX(), rect.getHeight() + rect.getY());
					points[5] = new PointF2(adj_x + rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[6] = new PointF2(rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					break;

				case 3:
					points[0] = new PointF2(rect.getX(), rect.getHeight() / 2 + rect.getY());
					points[1] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getY());
					points[2] = new PointF2(rect.getWidth() - adj_x + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[3] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[4] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj_y) / 2 + adj_y + rect.getY());
					points[5] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[6] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getHeight() + rect.getY());
					break;

				case 4:
					points[0] = new PointF2(rect.getX(), rect.getHeight() / 2 + rect.getY());
					points[1] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getY());
					points[2] = new PointF2(rect.getWidth() - adj_x + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[3] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[4] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj_y) / 2 + adj_y + rect.getY());
					points[5] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getHeight() - (rect.getHeight() - adj_y) / 2 + rect.getY());
					points[6] = new PointF2(rect.getWidth() - adj_x + rect.getX(), rect.getHeight() + rect.getY());
					break;
			}

			
			// Seven lines join the points in order, the last one returning to the first, before
			// the figure is closed.
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[4]);
			path.addLine(points[4], points[5]);
			path.addLine(points[5], points[6]);
			path.addLine(points[6], points[0]);

			path.closeFigure();
			return path;
	}	
	
}
