/*
 * Builds a closed eight-point outline. A body runs from the left edge to x4, a point reaches
 * (width, height / 2), and the outline returns through (x13, height / 2) on the left. "adj1" sets
 * y1 and y2 around half the height through dy2, and "adj2" sets x4 through a2. The text rectangle
 * spans from x13 to x16 between y1 and y2.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class PathShapeOne extends ShapeGeometry
{
	
	public PathShapeOne(ShapeContext context)
	{
		super(context);
	}
	
	/**
	 * Builds the path.
	 * @return Path.
	 */
	@Override
	public GeometryPath buildPath()
	{
		// g0, the upper bound for "adj2", is derived from the width and the smaller side, so the
		// range allowed for "adj2" follows the shape's proportions.
		double g0 = scale(100000.0, getContext().getSize().getWidth(),
				MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
		double adj = clamp(0.0, adjustValues().getAdjustment("adj1"), 100000.0);
		double adj27 = clamp(0.0, adjustValues().getAdjustment("adj2"), g0);
		double a2 = 0.0;
		a2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj27, 100000.0);
		double x4 = 0.0;
		x4 = offset(getContext().getSize().getWidth(), 0.0, a2);
		double dy2 = 0.0;
		dy2 = scale(getContext().getSize().getHeight(), adj, 200000.0);
		double y1 = 0.0;
		y1 = offset(getContext().getSize().getHeight() / 2.0, 0.0, dy2);
		double y2 = 0.0;
		y2 = offset(getContext().getSize().getHeight() / 2.0, dy2, 0.0);
		double x13 = 0.0;
		// x13 is derived from dy2, a2 and half the height, which ties it to both adjustments; it
		// sets the text rectangle's left edge and, through x16, its right edge.
		x13 = scale(dy2, a2, getContext().getSize().getHeight() / 2.0);
		double x16 = 0.0;
		x16 = offset(getContext().getSize().getWidth(), 0.0, x13);
		
		GeometryPath path = new GeometryPath(getContext());
		path.beginPath((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0,
				false, true);
		
		path.moveTo(0.0, y1);
		path.lineTo(x4, y1);
		path.lineTo(x4, 0.0);
		path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2);
		path.lineTo(x4, getContext().getSize().getHeight());
		path.lineTo(x4, y2);
		path.lineTo(0.0, y2);
		// The last point (x13, height / 2) is where close returns from to the start at (0, y1).
		path.lineTo(x13, getContext().getSize().getHeight() / 2);
		path.close();
		
		Rectangle2 rect = new Rectangle2(x13, y1, x16, y2);
		path.setTextRect(rect);
		
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj1", 50000.0);
		
		adjustments.addAdjustValue("adj2", 50000.0);
	}
}
