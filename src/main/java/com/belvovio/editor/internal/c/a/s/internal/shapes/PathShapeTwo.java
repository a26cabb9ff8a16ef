/*
 * Builds a shape of straight runs joined by arcs that all use the value m, sized by "adj" against
 * the smaller of width and height. buildPath derives m and sixthW, then computes where each
 * straight run starts. It traces the outline as a closed path, then again as an open path begun
 * with 5, false, true, and sets a text rectangle inset by x23.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class PathShapeTwo extends ShapeGeometry
{
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj", 8333.0);
	}
	
	public PathShapeTwo(ShapeContext context)
	{
		super(context);
	}
	
	@Override
	public GeometryPath buildPath()
	{
		// "adj" is passed to clamp with the bounds 0 and 25000; the default 8333 lies inside that
		// range.
		double pathInfoAdj = clamp(0.0, adjustValues().getAdjustment("adj"), 25000.0);
		double m = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), pathInfoAdj,
				100000.0);
		// sixthW uses the same inputs as m and differs only in its divisor, 50000 instead of
		// 100000.
		double sixthW = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), pathInfoAdj,
				50000.0);
		double thirdXStart = offset(getContext().getSize().getWidth(), 0.0, sixthW);
		double threethXStart = offset(getContext().getSize().getWidth(), 0.0, m);
		double secondYStart = offset(getContext().getSize().getHeight() / 2.0, 0.0, m);
		double eightYStart = offset(getContext().getSize().getHeight() / 2.0, m, 0.0);
		double lastYStart = offset(getContext().getSize().getHeight(), 0.0, m);
		
		double x13 = 0.0;
		// x13 scales m with 29289 over 100000; x23, x21 and y21 then place the text rectangle's
		// corners inside the outline.
		x13 = scale(m, 29289.0, 100000.0);
		double x23 = 0.0;
		x23 = offset(m, x13, 0.0);
		
		double x21 = 0.0;
		x21 = offset(getContext().getSize().getWidth(), 0.0, x23);
		double y21 = 0.0;
		y21 = offset(getContext().getSize().getHeight(), 0.0, x13);
		
		GeometryPath path = new GeometryPath(getContext());
		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
		
		path.moveTo(sixthW, getContext().getSize().getHeight());
		
		path.arcTo(m, m, 5400000.0, 5400000.0);
		path.lineTo(m, eightYStart);
		
		path.arcTo(m, m, 0.0, -5400000.0);
		path.arcTo(m, m, 5400000.0, -5400000.0);
		path.lineTo(m, m);
		path.arcTo(m, m, 10800000.0, 5400000.0);
		
		path.lineTo(thirdXStart, 0.0);
		path.arcTo(m, m, 16200000.0, 5400000.0);
		
		path.lineTo(threethXStart, secondYStart);
		path.arcTo(m, m, 10800000.0, -5400000.0);
		path.arcTo(m, m, 16200000.0, -5400000.0);
		
		path.lineTo(threethXStart, lastYStart);
		path.arcTo(m, m, 0.0, 5400000.0);
		
		path.close();
		
		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(sixthW, getContext().getSize().getHeight());
		
		path.arcTo(m, m, 5400000.0, 5400000.0);
		path.lineTo(m, eightYStart);
		
		path.arcTo(m, m, 0.0, -5400000.0);
		path.arcTo(m, m, 5400000.0, -5400000.0);
		path.lineTo(m, m);
		path.arcTo(m, m, 10800000.0, 5400000.0);
		
		// This trace uses moveTo at this point where the closed trace uses lineTo, so the two
		// traces differ here; keep that difference in mind when editing either of them.
		path.moveTo(thirdXStart, 0.0);
		
		path.arcTo(m, m, 16200000.0, 5400000.0);
		path.lineTo(threethXStart, secondYStart);
		path.arcTo(m, m, 10800000.0, -5400000.0);
		path.arcTo(m, m, 16200000.0, -5400000.0);
		path.lineTo(threethXStart, lastYStart);
		path.arcTo(m, m, 0.0, 5400000.0);
		
		Rectangle2 rect = new Rectangle2(x23, x23, x21, y21);
		path.setTextRect(rect);
		
		return path;
	}
}
