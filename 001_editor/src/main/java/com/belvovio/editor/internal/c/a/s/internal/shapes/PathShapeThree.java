package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class PathShapeThree extends ShapeGeometry
{
	
	public PathShapeThree(ShapeContext context)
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
		double adj2 = clamp(0.0, getAdjustments().get("adj2"), 100000.0);
		double maxAdj2 = offset(100000.0, 0.0, adj2);
		maxAdj2 = MathHelper.min(maxAdj2, adj2);
		maxAdj2 = scale(maxAdj2, 1.0, 2.0);
		maxAdj2 = scale(maxAdj2, getContext().getSize().getY(),
				MathHelper.min(getContext().getSize().getY(), getContext().getSize().getX()));
		
		double adj1 = clamp(0.0, getAdjustments().get("adj1"), maxAdj2);
		
		double adj1Val = scale(MathHelper.min(getContext().getSize().getY(), getContext().getSize().getX()), adj1,
				100000.0);
		double adj1Val11 = scale(getContext().getSize().getY(), adj2, 100000.0);
		double adj1Val12 = offset(adj1Val11, adj1Val, 0.0);
		
		double cax1 = scaledCos(getContext().getSize().getX() / 2.0, 2700000.0);
		double say1 = scaledSin(adj1Val, 2700000.0);
		
		double x13 = offset(getContext().getSize().getX(), 0.0, cax1);
		double y13 = offset(adj1Val, 0.0, say1);
		double y19 = offset(getContext().getSize().getY(), say1, adj1Val);
		
		GeometryPath path = new GeometryPath(getContext());
		path.initPath((double)getContext().getSize().getX(), (double)getContext().getSize().getY(), 0, false, false);
		
		path.moveTo(getContext().getSize().getX(), getContext().getSize().getY());
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 5400000.0, 5400000.0);
		path.lineTo(getContext().getSize().getX() / 2.0, adj1Val12);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 0.0, -5400000.0);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 5400000.0, -5400000.0);
		path.lineTo(getContext().getSize().getX() / 2.0, adj1Val);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 10800000.0, 5400000.0);
		
		path.closePath();
		
		path.initPath((double)getContext().getSize().getX(), (double)getContext().getSize().getY(), 5, false, true);
		
		path.moveTo(getContext().getSize().getX(), getContext().getSize().getY());
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 5400000.0, 5400000.0);
		path.lineTo(getContext().getSize().getX() / 2.0, adj1Val12);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 0.0, -5400000.0);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 5400000.0, -5400000.0);
		path.lineTo(getContext().getSize().getX() / 2.0, adj1Val);
		path.curveTo(adj1Val, getContext().getSize().getX() / 2.0, 10800000.0, 5400000.0);
		
		Rectangle2 rect = new Rectangle2(x13, y13, getContext().getSize().getX(), y19);
		path.addRectangle(rect);
		
		return path;
	}
	
	@Override
	protected void applyDefaults(PresetShapeGeometry.AdjustmentList adjustments)
	{
		adjustments.addAdjustValue("adj1", 8333.0);
		adjustments.addAdjustValue("adj2", 50000.0);
	}
}
