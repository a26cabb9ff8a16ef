/*
 * Builds a shape of arcs and lines around the vertical line at half the width, driven by two
 * adjustments. The bounded "adj2" fixes maxAdj2, which is the upper bound for "adj1". adj1Val is
 * derived from "adj1" and the smaller side. adj1Val12 places the middle line using "adj2", the
 * height and adj1Val. The outline is traced twice, as a closed path and as an open path begun with
 * 5, false, true, and x13, y13 and y19 set the text rectangle.
 */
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
		// "adj2" must be bounded before "adj1", because maxAdj2 is computed from the bounded
		// "adj2" value.
		double adj2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 100000.0);
		// maxAdj2 takes the smaller of adj2 and its offset from 100000, then passes through two
		// scale calls, the last one involving the height and the smaller side.
		double maxAdj2 = offset(100000.0, 0.0, adj2);
		maxAdj2 = MathHelper.min(maxAdj2, adj2);
		maxAdj2 = scale(maxAdj2, 1.0, 2.0);
		maxAdj2 = scale(maxAdj2, getContext().getSize().getHeight(),
				MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
		
		double adj1 = clamp(0.0, adjustValues().getAdjustment("adj1"), maxAdj2);
		
		double adj1Val = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1,
				100000.0);
		double adj1Val11 = scale(getContext().getSize().getHeight(), adj2, 100000.0);
		double adj1Val12 = offset(adj1Val11, adj1Val, 0.0);
		
		double cax1 = scaledCos(getContext().getSize().getWidth() / 2.0, 2700000.0);
		double say1 = scaledSin(adj1Val, 2700000.0);
		
		double x13 = offset(getContext().getSize().getWidth(), 0.0, cax1);
		double y13 = offset(adj1Val, 0.0, say1);
		double y19 = offset(getContext().getSize().getHeight(), say1, adj1Val);
		
		GeometryPath path = new GeometryPath(getContext());
		path.beginPath((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0, false, false);
		
		path.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 5400000.0, 5400000.0);
		// The two arcs after this line use the negative sweep -5400000, so they turn the opposite
		// way from the arcs that use 5400000.
		path.lineTo(getContext().getSize().getWidth() / 2.0, adj1Val12);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 0.0, -5400000.0);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 5400000.0, -5400000.0);
		path.lineTo(getContext().getSize().getWidth() / 2.0, adj1Val);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 10800000.0, 5400000.0);
		
		path.close();
		
		// The open trace repeats every move of the closed one except close, so any edit to the
		// outline belongs in both traces.
		path.beginPath((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 5, false, true);
		
		path.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 5400000.0, 5400000.0);
		path.lineTo(getContext().getSize().getWidth() / 2.0, adj1Val12);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 0.0, -5400000.0);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 5400000.0, -5400000.0);
		path.lineTo(getContext().getSize().getWidth() / 2.0, adj1Val);
		path.arcTo(adj1Val, getContext().getSize().getWidth() / 2.0, 10800000.0, 5400000.0);
		
		Rectangle2 rect = new Rectangle2(x13, y13, getContext().getSize().getWidth(), y19);
		path.setTextRect(rect);
		
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj1", 8333.0);
		adjustments.addAdjustValue("adj2", 50000.0);
	}
}
