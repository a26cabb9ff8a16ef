/*
 * Draws a rectangle with one wavy edge as a path, fits the text inside it and places its
 * connection points. createGeometry lays out four corner points for each shape type, joins three
 * sides with straight lines and the fourth with a cubic Bézier curve whose two control points lie
 * at mid-width. drawText hands the base class an inset rectangle so text stays clear of the curved
 * area. getConnectionPoints works only from the bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Builds the outline of a rectangle with one curved edge; the shape's type
 * selects which edge is curved and in which direction.
 */
class ShapeOutlineBuilder3
extends BaseShape
{
    ShapeOutlineBuilder3(Canvas page, float boundsLeft, float boundsTop, ShapeStyle style)
	   throws Exception
	{
		super(page, boundsLeft, boundsTop, style);
	}

	@Override
	GeometryPath createGeometry(RectF bounds)
	{
		GeometryPath gp = new GeometryPath();
		PointF2[] pts = new PointF2[4];
		// Types other than 1 to 4 add no segments, so the path holds only the closing call.
		switch (shape.type)
		{
			case 1:
				{
					pts[0] = new PointF2(bounds.getX(), bounds.getY());
					pts[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());	
					pts[2] = new PointF2(
						bounds.getX() + bounds.getWidth(),
						bounds.getY() + 0.8f * bounds.getHeight());
				    pts[3] = new PointF2(
						bounds.getX(),
						bounds.getY() + 0.93f * bounds.getHeight());
					// The control points sit at 80% and 113% of the height, so the bottom edge
					// runs from the right side at 80% down to the left side at 93%, bulging below
					// the base of the rectangle.
					PointF2 bottomMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f,
							bounds.getY() + bounds.getHeight() * 1.13f);
					PointF2 topMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f, 
							bounds.getY() + 0.8f * bounds.getHeight());

					gp.addLine(pts[0], pts[1]);
					gp.addLine(pts[1], pts[2]);
				    gp.addBezier(pts[2], topMid, bottomMid, pts[3]);
					gp.addLine(pts[3], pts[0]);
				    break;
				}

			case 2:
				{
					pts[0] = new PointF2(bounds.getX(), bounds.getY() + 0.07f * bounds.getHeight());
					pts[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + 0.2f * bounds.getHeight());
					pts[2] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
					pts[3] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
					PointF2 topMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f,
							bounds.getY() - bounds.getHeight() * 0.13f);
					PointF2 midMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f,
							bounds.getY() + 0.2f * bounds.getHeight());

					// The top edge runs from the left side at 7% to the right side at 20%, with
					// control points at 13% above the top and at 20% down.
					gp.addBezier(pts[0], topMid, midMid, pts[1]);
					gp.addLine(pts[1], pts[2]);
					gp.addLine(pts[2], pts[3]);
				    gp.addLine(pts[3], pts[0]);
					break;
				}

			case 3:
			    {
					pts[0] = new PointF2(bounds.getX(), bounds.getY() + 0.2f * bounds.getHeight());
					pts[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + 0.07f * bounds.getHeight());
					pts[2] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
					pts[3] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
					PointF2 topMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f, 
							bounds.getY() - bounds.getHeight() * 0.13f);
					PointF2 midMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f, 
							bounds.getY() + 0.2f * bounds.getHeight());

					// Mirrors type 2: the left side ends at 20%, the right side at 7%, and the
					// control points come in the opposite order.
					gp.addBezier(pts[0], midMid, topMid, pts[1]);
					gp.addLine(pts[1], pts[2]);
					gp.addLine(pts[2], pts[3]);
					gp.addLine(pts[3], pts[0]);
				    break;
				}
			case 4:
				{
					pts[0] = new PointF2(bounds.getX(), bounds.getY());
					pts[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
					// Mirrors type 1: the right side ends at 93%, the left side at 80%, and the
					// control points are swapped.
					pts[2] = new PointF2(
						bounds.getX() + bounds.getWidth(),
						bounds.getY() + 0.93f * bounds.getHeight());
					pts[3] = new PointF2(
						bounds.getX(), 
						bounds.getY() + 0.8f * bounds.getHeight());

					PointF2 bottomMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f,
							bounds.getY() + bounds.getHeight() * 1.13f);
					PointF2 topMid = new PointF2(bounds.getX() + bounds.getWidth() / 2f,
							bounds.getY() + 0.8f * bounds.getHeight());

					gp.addLine(pts[0], pts[1]);
					gp.addLine(pts[1], pts[2]);
					gp.addBezier(pts[2], bottomMid, topMid, pts[3]);
					gp.addLine(pts[3], pts[0]);
				    break;
				    
				}
		}
		
		// Closing the figure joins the last point back to the first, so the fill covers the whole
		// outline.
		gp.closeFigure();
		return gp;
	}

	@Override
    void drawText(RectF bounds)
	   throws Exception
	{
    		super.drawText(insetBounds(bounds));
	}

	/**
	 * The text area always takes 80% of the height. Types 2 and 3 start it 20% down, below their
	 * curved top, while other types keep the top and drop the lower curve. With top 0 and height
	 * 100, types 2 and 3 use 20 to 100 and the others use 0 to 80.
	 */
	private RectF insetBounds(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();

		switch (shape.type)
		{
			case 2:
				top += 0.2f * bounds.getHeight();
				break;

			case 3:
				top += 0.2f * bounds.getHeight();
				break;

			default:
					break;
		}

		return new RectF(left, top, bounds.getWidth(), bounds.getHeight() * 0.8f);
	}

	/**
	 * Returns the top centre, the left middle, the bottom centre raised by 7% of the height, and
	 * the right middle: bounds 0,0,200,100 give (100,0), (0,50), (100,93) and (200,50).
	 */
	static PointF2[] getConnectionPoints(
			RectF bounds,
			Geometry shape)
    {
	    float left = bounds.getX();
	    float top = bounds.getY();
	    float right = bounds.getX() + bounds.getWidth();
	    float bottom = bounds.getY() + bounds.getHeight();
	    float cx = left + bounds.getWidth() / 2f;
	    float cy = top + bounds.getHeight() / 2f;
	    float height = bounds.getHeight();

	    PointF2[] pts = new PointF2[4];
	    pts[0] = new PointF2(cx, top);
	    pts[1] = new PointF2(left, cy);
	    pts[2] = new PointF2(cx, bottom - 0.07f * height);
	    pts[3] = new PointF2(right, cy);
	    return pts;
    }
}
