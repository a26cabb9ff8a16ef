/*
 * Builds the outline of a vertical arrow with a head at each end inside the given rectangle,
 * usually offset by the shape's current position. The shape's two adjust values set the shaft
 * width and the head size. computeAdjustedVertices derives eight points from a rectangle and a
 * Geometry's adjust values, on the rectangle's left and right sides and at its top and bottom
 * centres.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeOutlineBuilder2 extends BaseShape
{
	ShapeOutlineBuilder2(Canvas canvas, float _x, float _y, ShapeStyle _style) throws Exception
	{
		super(canvas, _x, _y, _style);
	}
	
	@Override
	GeometryPath createGeometry(RectF _rect) 
	{
		// Height-to-width ratios, used so the default and adjusted head heights scale with the
		// width when the rectangle is taller than it is wide.
		float adjustedHeight = 1;
		float adjustedWidth = 1;

		PointF2[] points = new PointF2[10];
		float a1 = 0;
		float a2 = 0;
		GeometryPath path = new GeometryPath();

		if (shape.getAdjustValues() != null)
		{
			if (shape.getAdjustValues().values.size() > 0)
			{
				// a1 is the shaft width: adjust value 0 is taken in units of 100000 of the width,
				// so 50000 on a width of 100 gives 50.
				a1 = (_rect.getWidth() * AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0))) / 100000.0F;
                if (_rect.getHeight() > _rect.getWidth())
				{
					adjustedHeight = _rect.getHeight() / _rect.getWidth();
				}
                // a2 places the lower head's base below the top; for width 100, height 200 and a
                // value of 50000, a2 = 200 * (1 - 50000 / 200000) = 150, so each head is 50 tall.
                a2 = (_rect.getHeight() * (1 - (AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / (adjustedHeight * 100000.0F))));
			}
			else
			{
				// These defaults equal a1 = w / 2 and a2 = h - w / 2; for width 100 and height 200
				// that is 50 and 150.
				a1 = _rect.getWidth() * 0.5f;
				adjustedWidth = _rect.getHeight() / _rect.getWidth();
				a2 = (_rect.getHeight() * (1 - 50000.0F / (adjustedWidth * 100000.0F)));
			}
		}
		else
		{
			// The same defaults apply when the shape has no adjust values object.
			a1 = _rect.getWidth() * 0.5f;
			adjustedWidth = _rect.getHeight() / _rect.getWidth();
			a2 = (_rect.getHeight() * (1 - 50000.0F / (adjustedWidth * 100000.0F)));
		}

		// With no shaft width and a2 equal to the width, three open lines meet at the right-edge
		// midpoint in place of the arrow.
		if (a1 <= 0 && a2 == _rect.getWidth())
		{
			points[0] = new PointF2(currentX, ((_rect.getHeight() / 2) + currentY));
			points[1] = new PointF2((_rect.getWidth() + currentX), (currentY));
			points[2] = new PointF2((_rect.getWidth() + currentX), ((_rect.getHeight() / 2) + currentY));
			points[3] = new PointF2((_rect.getWidth() + currentX), (_rect.getHeight() + currentY));

			path.addLine(points[0], points[2]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);

			return path;
		}
		else if (a1 <= 0 && a2 <= 0)
		{
			// With no shaft width and no positive a2, a closed triangle pointing right is drawn.
			points[0] = new PointF2((currentX), (currentY));
			points[1] = new PointF2((_rect.getWidth() + currentX), ((_rect.getHeight() / 2) + currentY));
			points[2] = new PointF2((currentX), (_rect.getHeight() + currentY));

			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[0]);

			return path;
		}

		switch (shape.type)
		{
			case 1:
			case 2:
			case 4:
				// Ten points in order: the top head's left corner, its apex and right corner, then
				// down the shaft's right edge from h - a2 to a2. Then come the bottom head's right
				// corner, apex and left corner, and up the shaft's left edge. The shaft is
				// centred, with its left edge at (w - a1) / 2.
				points[0] = new PointF2((currentX), (_rect.getHeight() - a2 + currentY));
				points[1] = new PointF2(((_rect.getWidth() / 2) + currentX), (currentY));
				points[2] = new PointF2((_rect.getWidth() + currentX), (_rect.getHeight() - a2 + currentY));
				points[3] = new PointF2(((_rect.getWidth() - a1) / 2 + a1 + currentX), (_rect.getHeight() - a2 + currentY));
				points[4] = new PointF2(((_rect.getWidth() - a1) / 2 + a1 + currentX), (a2 + currentY));
				points[5] = new PointF2((_rect.getWidth() + currentX), (a2 + currentY));
				points[6] = new PointF2(((_rect.getWidth() / 2) + currentX), (_rect.getHeight() + currentY));
				points[7] = new PointF2((currentX), (a2 + currentY));
				points[8] = new PointF2(((_rect.getWidth() - a1) / 2 + currentX), (a2 + currentY));
				points[9] = new PointF2(((_rect.getWidth() - a1) / 2 + currentX), (_rect.getHeight() - a2 + currentY));
				break;
			case 3:
				// Same outline, but most coordinates are measured from the rectangle's origin:
				// only points 0 and 7 add currentX and only point 1 adds currentY.
				points[0] = new PointF2(currentX, _rect.getHeight() - a2);
				points[1] = new PointF2(_rect.getWidth() / 2, currentY);
				points[2] = new PointF2(_rect.getWidth(), _rect.getHeight() - a2);
				points[3] = new PointF2(((_rect.getWidth() - a1) / 2) + a1, _rect.getHeight() - a2);
				points[4] = new PointF2(((_rect.getWidth() - a1) / 2) + a1, a2);
				points[5] = new PointF2(_rect.getWidth(), a2);
				points[6] = new PointF2(_rect.getWidth() / 2, _rect.getHeight());
				points[7] = new PointF2(currentX, a2);
				points[8] = new PointF2((_rect.getWidth() - a1) / 2, a2);
				points[9] = new PointF2((_rect.getWidth() - a1) / 2, _rect.getHeight() - a2);
				break;
			default:
				break;
		}

		// Joins the ten points in order and back to the first, then closes the figure.
		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[4]);
		path.addLine(points[4], points[5]);
		path.addLine(points[5], points[6]);
		path.addLine(points[6], points[7]);
		path.addLine(points[7], points[8]);
		path.addLine(points[8], points[9]);
		path.addLine(points[9], points[0]);

		path.closeFigure();

		return path;
	}
	
	static PointF2[] computeAdjustedVertices(RectF record, Geometry geometry)
    {
        float left = record.getX();
        float top = record.getY();
        float right = record.getX() + record.getWidth();
        float bottom = record.getY() + record.getHeight();

        float cx = left + (record.getWidth() / 2.0f);
        float cy = top + (record.getHeight() / 2.0f);

        float rangeX = record.getWidth();
        float rangeY = record.getHeight();

        // adjust is the height-to-width ratio for tall rectangles and 1 otherwise, so vertical
        // offsets scale as a2 does in createGeometry.
        float adjust = 1.0f;
        if (rangeY > rangeX)
            adjust = rangeY / rangeX;

        // Defaults: tbx is half the height and tby is half the height over adjust; a 100 x 200
        // rectangle at the origin gives tbx 100 and tby 50.
        float tbx = (rangeY / 2.0f);
        float tby = ((rangeY * 0.5f) / adjust);

        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
        {
            // Adjust values are multiplied directly by the width and height here, without the
            // 100000 divisor used in createGeometry.
            tbx = rangeX * (float) geometry.getShapeAdjustValues().get(0).getValue();
            tby = rangeY * (float) geometry.getShapeAdjustValues().get(1).getValue() / adjust;
        }

        PointF2[] adj = new PointF2[8];
        // Points go top centre, down the left side, bottom centre, then up the right side; for the
        // 100 x 200 example, points 1 to 3 are (0, 50), (50, 100) and (0, 150).
        adj[0] = new PointF2(cx, top);
        adj[1] = new PointF2(left, top + tby);
        adj[2] = new PointF2(left + (tbx / 2.0f), cy);
        adj[3] = new PointF2(left, bottom - tby);
        adj[4] = new PointF2(cx, bottom);
        adj[5] = new PointF2(right, adj[3].getY());
        adj[6] = new PointF2(right - (tbx / 2f), cy);
        adj[7] = new PointF2(right, adj[1].getY());
        return adj;
    }
}
