/*
 * Draws a closed outline of eleven arcs, plus a trail of three circles leading to a point set by
 * adj1 and adj2 relative to the centre. The circles lie along the line from that point to the
 * matching point on the shape's half-size ellipse. Their radii grow away from the point. The
 * outline and its eleven open detail arcs use fixed coordinates in a 43200-unit path space, while
 * the circles use the shape size. The circles are emitted twice, first with mode 0 and last with
 * mode 5.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class FlowChartGeometry2 extends ShapeGeometry
{
	public FlowChartGeometry2(ShapeContext context)
	{
		super(context);
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter writer)
	{
		writer.addAdjustValue("adj1", -20833.0);
		writer.addAdjustValue("adj2", 62500.0);
	}
	
	@Override
	public DoubleSize computeSize(float x, float y)
	{
		// Both dimensions are scaled by 1.52, so a request of 100 by 50 gives 152 by 76.
		return new DoubleSize(x*1.52, y*1.52);
	}
	
	@Override
	public GeometryPath buildPath()
	{
		// Adjust values are 100000ths of the width and height. omhalf and inhalf below are the
		// centre shifted by these amounts, which gives the point the trail leads to.
		double value1 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj1"), 100000);
		double value2 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj2"), 100000);
		
		double omhalf = offset(getContext().getSize().getWidth()/2, value1, 0.0);
		double inhalf = offset(getContext().getSize().getHeight()/2, value2, 0.0);
		
		// The atan-based pairs first take the direction from the centre toward that point, then
		// the point on the ellipse of half-width and half-height in that direction, which gives
		// omx3 and omy3.
		double x2 = scaledCosAtan(getContext().getSize().getHeight()/2, value1, value2);
		double y2 = scaledSinAtan(getContext().getSize().getWidth()/2, value1, value2);
		
		double x3 = scaledCosAtan(getContext().getSize().getWidth()/2, x2, y2);
		double y3 = scaledSinAtan(getContext().getSize().getHeight()/2, x2, y2);
		
		double omx3 = offset(getContext().getSize().getWidth()/2, x3, 0.0);
		double omy3 = offset(getContext().getSize().getHeight()/2, y3, 0.0);

		double dx = offset(omx3, 0.0, omhalf);
		double dy = offset(omy3, 0.0, inhalf);

		// l is the distance from the trail point to that edge point; dividing dx and dy by l below
		// gives a direction of length one.
		double l = magnitude3(dx, dy, 0.0);
		// p2 is one third of what remains of l after a fixed gap of 6600/21600 of the smaller
		// side; the circle spacing is built from it.
		double p2 = scale(offset(l, 0.0, scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 6600.0, 21600.0)), 1.0, 3.0);
		double omp2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 1800.0, 21600.0);

		// The middle circle's centre lies p2 plus the largest radius from the trail point along
		// the direction. The far circle's centre lies 4800/21600 of the smaller side plus twice p2
		// along it.
		double x4 = offset(p2, omp2, 0.0);
		double dx5 = scale(x4, dx, l);
		double dy5 = scale(x4, dy, l);
		double x5 = offset(dx5, omhalf, 0.0);
		double y5 = offset(dy5, inhalf, 0.0);

		double l2 = offset(scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 4800.0, 21600.0), scale(p2, 2.0, 1.0), 0.0);
		double l2dx = scale(l2, dx, l);
		double l2dy = scale(l2, dy, l);
		double l2x = offset(l2dx, omhalf, 0.0);
		double i2 = offset(l2dy, inhalf, 0.0);

		// Radii scale with the smaller side: on a 21600 square, omp2 is 1800, im 1200 and il 600,
		// so the circle at the trail point is the smallest.
		double im = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 1200.0, 21600.0);
		double il = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 600.0, 21600.0);
		
		// Each circle starts at its centre shifted right by its radius, where an arc from angle 0
		// with a full 21600000 sweep begins.
		double xl = offset(omhalf, il, 0.0);
		double x50 = offset(x5, im, 0.0);
		double x20 = offset(l2x, omp2, 0.0);

		// The text rectangle is a fixed fraction of the shape and does not depend on the adjust
		// values.
		double sir = scale(getContext().getSize().getWidth(), 2977.0, 21600.0);
		double ir = scale(getContext().getSize().getHeight(), 3262.0, 21600.0);
		double lir = scale(getContext().getSize().getWidth(), 17087.0, 21600.0);
		double raxis = scale(getContext().getSize().getHeight(), 17337.0, 21600.0);
		scale(getContext().getSize().getWidth(), 67.0, 21600.0);
		scale(getContext().getSize().getHeight(), 21577.0, 21600.0);
		scale(getContext().getSize().getWidth(), 21582.0, 21600.0);
		scale(getContext().getSize().getHeight(), 1235.0, 21600.0);
		atan2Angle(value1, value2);

		GeometryPath path = new GeometryPath(getContext());

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
		path.moveTo(xl, inhalf);
		path.arcTo(il, il, 0.0, 21600000);
		path.close();

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
		path.moveTo(x50, y5);
		path.arcTo(im, im, 0.0, 21600000);
		path.close();

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
		path.moveTo(x20, i2);
		path.arcTo(omp2, omp2, 0.0, 21600000);
		path.close();

		// This subpath and the detail arcs use their own 43200 by 43200 path space instead of the
		// shape size, so their constant coordinates hold for any size.
		path.beginPath(43200, 43200, 0, false, true);
		path.moveTo(3900, 14370);
		path.arcTo(9190, 6753, -11429249, 7426832);
		path.arcTo(7267, 5333, -8646143, 5396714);
		path.arcTo(5945, 4365, -8748475, 5983381);
		path.arcTo(6595, 4857, -7859164, 7034504);
		path.arcTo(7273, 5333, -4722533, 6541615);
		path.arcTo(9220, 6775, -2776035, 7816140);
		path.arcTo(7867, 5785, 37501, 6842000);
		path.arcTo(9215, 6752, 1347096, 6910353);
		path.arcTo(10543, 7720, 3974558, 4542661);
		path.arcTo(5918, 4360, -16496525, 8804134);
		path.arcTo(5945, 4345, -14809710, 9151131);
		path.close();

		// Eleven separate arcs, each started by its own moveTo and never closed.
		path.beginPath(43200, 43200, 5, false, true);
		path.moveTo(4693, 26177);
		path.arcTo(5945, 4345, 5204520, 1585770);
		path.moveTo(6928, 34899);
		path.arcTo(5918, 4360, 4416628, 686848);
		path.moveTo(16478, 39090);
		path.arcTo(9215, 6752, 8257449, 844866);
		path.moveTo(28827, 34751);
		path.arcTo(9215, 6752, 387196, 959901);
		path.moveTo(34129, 22954);
		path.arcTo(7867, 5785, -4217541, 4255042);
		path.moveTo(41798, 15354);
		path.arcTo(7273, 5333, 1819082, 1665090);
		path.moveTo(38324, 5426);
		path.arcTo(6595, 4857, -824660, 891534);
		path.moveTo(29078, 3952);
		path.arcTo(6595, 4857, -8950887, 1091722);
		path.moveTo(22141, 4720);
		path.arcTo(5945, 4365, -9809656, 1061181);
		path.moveTo(14000, 5192);
		path.arcTo(9190, 6753, -4002417, 739161);
		path.moveTo(4127, 15789);
		path.arcTo(9190, 6753, 9459261, 711490);

		// Repeats the three circles with mode 5, after the detail arcs.
		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(xl, inhalf);
		path.arcTo(il, il, 0.0, 21600000);
		path.close();

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(x50, y5);
		path.arcTo(im, im, 0.0, 21600000);
		path.close();

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(x20, i2);
		path.arcTo(omp2, omp2, 0.0, 21600000);
		path.close();

		path.setTextRect(new Rectangle2(sir, ir, lir, raxis));
		return path;
	}
}
