/*
 * Builds a shape outline made of lines and arcs, sized by one adjustment "adj" against the
 * context's width and height. buildPath derives the arc value m from "adj" and traces the outline
 * twice, first as a closed path and then as an open path begun with 5, false, true. It finally
 * sets a text rectangle from x13, y13, the width and y19.
 */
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
		// The upper bound maxy depends on both the height and the smaller of height and width, so
		// the allowed range for "adj" follows the shape's proportions.
		double maxy = scale(50000.0, getContext().getSize().getHeight(),
				MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
		double adj1 = clamp(0.0, adjustValues().getAdjustment("adj"), maxy);
		double m = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1, 100000.0);
		
		offset(getContext().getSize().getHeight(), 0.0, m);
		
		// cax1 and say1 use the fixed angle 2700000 and only feed the corners of the text
		// rectangle.
		double cax1 = scaledCos(getContext().getSize().getWidth(), 2700000.0);
		double say1 = scaledSin(m, 2700000.0);
		
		double x13 = offset(getContext().getSize().getWidth(), 0.0, cax1);
		double y13 = offset(m, 0.0, say1);
		double y19 = offset(getContext().getSize().getHeight(), say1, m);
		
		GeometryPath path = new GeometryPath(getContext());
		path.beginPath((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0, false, false);
		
		path.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
		path.arcTo(m, getContext().getSize().getWidth(), 5400000.0, 5400000.0);
		path.lineTo(0.0, m);
		path.arcTo(m, getContext().getSize().getWidth(), 10800000.0, 5400000.0);
		
		path.close();
		
		// The second trace repeats the first trace's moves without close, so any change to the
		// outline must be made in both traces.
		path.beginPath((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
		path.arcTo(m, getContext().getSize().getWidth(), 5400000.0, 5400000.0);
		path.lineTo(0.0, m);
		path.arcTo(m, getContext().getSize().getWidth(), 10800000.0, 5400000.0);
		
		Rectangle2 rect = new Rectangle2(x13, y13, getContext().getSize().getWidth(), y19);
		path.setTextRect(rect);
		
		return path;
	}

	
	/**
	 *  Applies the default adjustments.
	 * @param adjustments Adjustments.
	 */
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj", 8333.0);
	}
}
