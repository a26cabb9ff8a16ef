/*
 * Builds a closed band whose top and bottom edges are each made of two cubic curves. adj1 sets the
 * curve offset from the edges and adj2 shifts them sideways. The top edge runs left to right at
 * dy1, and the bottom edge returns right to left at the height minus dy1. The text rectangle stays
 * inside both curved edges and both shifted sides.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class DonutGeometry2 extends ShapeGeometry
{
	public DonutGeometry2(ShapeContext context)
	{
		super(context);
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter writer)
	{
		writer.addAdjustValue("adj1", 6250);
		writer.addAdjustValue("adj2", 0.0);
	}
	
	@Override
	public GeometryPath buildPath()
	{
		// adj1 is limited to 0 to 12500 and adj2 to -10000 to 10000, both in 100000ths of the
		// size; for a height of 100000 the default 6250 gives a dy1 of 6250.
		double number = clamp(0, adjustValues().getAdjustment("adj1"), 12500);
		double value = clamp(-10000, adjustValues().getAdjustment("adj2"), 10000);
		
		double dy1 = scale(getContext().getSize().getHeight(), number, 100000);
		double dy1o6 = scale(dy1, 10, 3);
		
		double x1 = offset(dy1, 0, dy1o6);
		double x1i = offset(dy1, dy1o6, 0);
		double x2 = offset(getContext().getSize().getHeight(), 0, dy1);
		double x2__ = offset(x2, 0, dy1o6);
		double x2_i = offset(x2, dy1o6, 0);
		double x3 = scale(getContext().getSize().getWidth(), value, 100000);
		double x4 = scale(getContext().getSize().getWidth(), value, 50000);
		
		double absX3 = MathHelper.abs(x3);
		
		// x5 and x7 take either x4 or 0 depending on the sign of x4, so the skew shifts only one
		// of the two edges.
		double x5 = selectBySign(x4, 0, x4);
		double x6 = offset(0, 0, x5);
		double x7 = selectBySign(x4, x4, 0);
		double x8 = offset(getContext().getSize().getWidth(), 0, x7);

		// Control-point x positions are spaced out from each edge's start so that the two curves
		// of the top edge meet at dx2 and those of the bottom edge meet at dx2_.
		double dy2 = ratioSum(x5, x8, 6);
		double ch1 = offset(x6, dy2, 0);
		double dy2__ = ratioSum(x5, x8, 3);
		double ch2 = offset(x6, dy2__, 0);
		double dx2 = ratioSum(x6, x8, 2);
		double ch3 = offset(dx2, dy2, 0);
		double ch4 = ratioSum(ch3, x8, 2);

		double ch5 = offset(0, x7, 0);
		double ch6 = offset(getContext().getSize().getWidth(), x5, 0);
		double ch7 = offset(ch5, dy2, 0);
		double ch8 = offset(ch5, dy2__, 0);
		double dx2_ = ratioSum(ch5, ch6, 2);
		double ch9 = offset(dx2_, dy2, 0);
		double ch10 = ratioSum(ch9, ch6, 2);

		offset(getContext().getSize().getWidth(), 0, absX3);
		offset(getContext().getSize().getWidth()/2, x3, 0);

		// The text box uses the inner of the two start and end positions. Vertically it is inset
		// by dy3, which uses 50000 where dy1 used 100000 and so is twice dy1.
		double dx3 = MathHelper.max(x6, ch5);
		double dx4 = MathHelper.min(x8, ch6);

		double dy3 = scale(getContext().getSize().getHeight(), number, 50000);
		double ch13 = offset(getContext().getSize().getHeight(), 0, dy3);

		GeometryPath path = new GeometryPath(getContext());

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
		path.moveTo(x6, dy1);
		path.cubicTo(new PointD2(ch1, x1), new PointD2(ch2, x1i), new PointD2(dx2, dy1));
		path.cubicTo(new PointD2(ch3, x1), new PointD2(ch4, x1i), new PointD2(x8, dy1));
		path.lineTo(ch6, x2);
		path.cubicTo(new PointD2(ch10, x2_i), new PointD2(ch9, x2__), new PointD2(dx2_, x2));
		path.cubicTo(new PointD2(ch8, x2_i), new PointD2(ch7, x2__), new PointD2(ch5, x2));
		path.close();

		path.setTextRect(new Rectangle2(dx3, dy3, dx4, ch13));
		return path;
	}
}
