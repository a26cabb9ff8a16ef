package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class PathShapeFour extends ShapeGeometry
{
	public PathShapeFour(ShapeContext context)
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
		double maxy = scale(50000.0, getContext().getSize().getY(),
				MathHelper.min(getContext().getSize().getY(), getContext().getSize().getX()));
		double adj1 = clamp(0.0, getAdjustments().get("adj"), maxy);
		double m = scale(MathHelper.min(getContext().getSize().getY(), getContext().getSize().getX()), adj1, 100000.0);
		
		offset(getContext().getSize().getY(), 0.0, m);
		
		double cax1 = scaledCos(getContext().getSize().getX(), 2700000.0);
		double say1 = scaledSin(m, 2700000.0);
		
		double x13 = offset(getContext().getSize().getX(), 0.0, cax1);
		double y13 = offset(m, 0.0, say1);
		double y19 = offset(getContext().getSize().getY(), say1, m);
		
		GeometryPath path = new GeometryPath(getContext());
		path.initPath((double)getContext().getSize().getX(), (double)getContext().getSize().getY(), 0, false, false);
		
		path.moveTo(getContext().getSize().getX(), getContext().getSize().getY());
		path.curveTo(m, getContext().getSize().getX(), 5400000.0, 5400000.0);
		path.lineTo(0.0, m);
		path.curveTo(m, getContext().getSize().getX(), 10800000.0, 5400000.0);
		
		path.closePath();
		
		path.initPath((double)getContext().getSize().getX(), (double)getContext().getSize().getY(), 5, false, true);
		path.moveTo(getContext().getSize().getX(), getContext().getSize().getY());
		path.curveTo(m, getContext().getSize().getX(), 5400000.0, 5400000.0);
		path.lineTo(0.0, m);
		path.curveTo(m, getContext().getSize().getX(), 10800000.0, 5400000.0);
		
		Rectangle2 rect = new Rectangle2(x13, y13, getContext().getSize().getX(), y19);
		path.addRectangle(rect);
		
		return path;
	}

	
	/**
	 *  Applies the default adjustments.
	 * @param adjustments Adjustments.
	 */
	@Override
	protected void applyDefaults(PresetShapeGeometry.AdjustmentList adjustments)
	{
		adjustments.addAdjustValue("adj", 8333.0);
	}
}
