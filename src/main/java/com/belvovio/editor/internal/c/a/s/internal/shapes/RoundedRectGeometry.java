/*
 * Builds a closed zigzag outline of 32 vertices around the box centre. It alternates 16 outer
 * points, including the midpoints of the four sides, with 16 inner points. The inner points'
 * distance from the centre scales with the single adjust value adj, pinned to 0..50000. The text
 * rectangle is derived from the inner half-sizes, so it shrinks and grows with adj as well.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class RoundedRectGeometry extends ShapeGeometry
{
	public RoundedRectGeometry(ShapeContext context)
	{
		super(context);
	}

	@Override
	public GeometryPath buildPath()
	{
        double maxAdj = 50000.0;

        // At maxAdj the inner half-sizes equal the outer ones. At 0 every inner point collapses
        // onto the centre and the text box has zero size.
        double adj = clamp(0.0, adjustValues().getAdjustment("adj"), maxAdj);

		// Outer points
		double dx1 = scale(getContext().getSize().getWidth() / 2.0, 92388.0, 100000.0);
		// Each outer offset is half the width or height times a fixed fraction of 100000, so the
		// outer points scale with the box and ignore adj.
		double dx2 = scale(getContext().getSize().getWidth() / 2.0, 70711.0, 100000.0);
		double dx3 = scale(getContext().getSize().getWidth() / 2.0, 38268.0, 100000.0);
		double dy1 = scale(getContext().getSize().getHeight() / 2.0, 92388.0, 100000.0);
		double dy2 = scale(getContext().getSize().getHeight() / 2.0, 70711.0, 100000.0);
		double dy3 = scale(getContext().getSize().getHeight() / 2.0, 38268.0, 100000.0);
		// x1..x3 lie left of the centre and x4..x6 mirror them on the right. Likewise y1..y3 lie
		// above the centre and y4..y6 below it.
		double x1 = offset(getContext().getSize().getWidth() / 2.0, 0.0, dx1);
		double x2 = offset(getContext().getSize().getWidth() / 2.0, 0.0, dx2);
		double x3 = offset(getContext().getSize().getWidth() / 2.0, 0.0, dx3);
		double x4 = offset(getContext().getSize().getWidth() / 2.0, dx3, 0.0);
		double x5 = offset(getContext().getSize().getWidth() / 2.0, dx2, 0.0);
		double x6 = offset(getContext().getSize().getWidth() / 2.0, dx1, 0.0);
		double y1 = offset(getContext().getSize().getHeight() / 2.0, 0.0, dy1);
		double y2 = offset(getContext().getSize().getHeight() / 2.0, 0.0, dy2);
		double y3 = offset(getContext().getSize().getHeight() / 2.0, 0.0, dy3);
		double y4 = offset(getContext().getSize().getHeight() / 2.0, dy3, 0.0);
		double y5 = offset(getContext().getSize().getHeight() / 2.0, dy2, 0.0);
		double y6 = offset(getContext().getSize().getHeight() / 2.0, dy1, 0.0);

		// Inner points
		double innerHalfWidth = scale(getContext().getSize().getWidth() / 2.0, adj, maxAdj);
		// This uses the same ratio as the width. With the default adj 37500 it is 75% of half the
		// height, so 75 for a 200-high box.
		double innerHalfHeight = scale(getContext().getSize().getHeight() / 2.0, adj, maxAdj);
		// The inner points use four fractions per axis. sx1..sx4 and sy1..sy4 lie left of and
		// above the centre, and sx5..sx8 and sy5..sy8 mirror them. In path order each inner point
		// sits between two outer ones.
		double sdx1 = scale(innerHalfWidth, 98079.0, 100000.0);
		double sdx2 = scale(innerHalfWidth, 83147.0, 100000.0);
		double sdx3 = scale(innerHalfWidth, 55557.0, 100000.0);
		double sdx4 = scale(innerHalfWidth, 19509.0, 100000.0);
		double sdy1 = scale(innerHalfHeight, 98079.0, 100000.0);
		double sdy2 = scale(innerHalfHeight, 83147.0, 100000.0);
		double sdy3 = scale(innerHalfHeight, 55557.0, 100000.0);
		double sdy4 = scale(innerHalfHeight, 19509.0, 100000.0);
		double sx1 = offset(getContext().getSize().getWidth() / 2.0, 0.0, sdx1);
		double sx2 = offset(getContext().getSize().getWidth() / 2.0, 0.0, sdx2);
		double sx3 = offset(getContext().getSize().getWidth() / 2.0, 0.0, sdx3);
		double sx4 = offset(getContext().getSize().getWidth() / 2.0, 0.0, sdx4);
		double sx5 = offset(getContext().getSize().getWidth() / 2.0, sdx4, 0.0);
		double sx6 = offset(getContext().getSize().getWidth() / 2.0, sdx3, 0.0);
		double sx7 = offset(getContext().getSize().getWidth() / 2.0, sdx2, 0.0);
		double sx8 = offset(getContext().getSize().getWidth() / 2.0, sdx1, 0.0);
		double sy1 = offset(getContext().getSize().getHeight() / 2.0, 0.0, sdy1);
		double sy2 = offset(getContext().getSize().getHeight() / 2.0, 0.0, sdy2);
		double sy3 = offset(getContext().getSize().getHeight() / 2.0, 0.0, sdy3);
		double sy4 = offset(getContext().getSize().getHeight() / 2.0, 0.0, sdy4);
		double sy5 = offset(getContext().getSize().getHeight() / 2.0, sdy4, 0.0);
		double sy6 = offset(getContext().getSize().getHeight() / 2.0, sdy3, 0.0);
		double sy7 = offset(getContext().getSize().getHeight() / 2.0, sdy2, 0.0);
		double sy8 = offset(getContext().getSize().getHeight() / 2.0, sdy1, 0.0);

		// Text rectangle
		double textDx = scaledCos(innerHalfWidth, 2.7E06);
		// The text corners come from the inner half-sizes at 2.7E06, an eighth of a turn in
		// 60000ths of a degree.
		double textDy = scaledSin(innerHalfHeight, 2.7E06);
		double textLeft = offset(getContext().getSize().getWidth() / 2.0, 0.0, textDx);
		double textTop = offset(getContext().getSize().getHeight() / 2.0, 0.0, textDy);
		double textRight = offset(getContext().getSize().getWidth() / 2.0, textDx, 0.0);
		double textBottom = offset(getContext().getSize().getHeight() / 2.0, textDy, 0.0);
		offset(getContext().getSize().getHeight() / 2.0, 0.0, innerHalfHeight);

        GeometryPath path = new GeometryPath(getContext());
		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);

		// The walk starts at the middle of the left edge and passes the top, right and bottom
		// midpoints in turn, alternating inner and outer vertices between them. close() joins the
		// last inner point back to the start.
		path.moveTo(0.0, getContext().getSize().getHeight() / 2.0);
		path.lineTo(sx1, sy4);
		path.lineTo(x1, y3);
		path.lineTo(sx2, sy3);
		path.lineTo(x2, y2);
		path.lineTo(sx3, sy2);
		path.lineTo(x3, y1);
		path.lineTo(sx4, sy1);
		path.lineTo(getContext().getSize().getWidth() / 2.0, 0.0);
		path.lineTo(sx5, sy1);
		path.lineTo(x4, y1);
		path.lineTo(sx6, sy2);
		path.lineTo(x5, y2);
		path.lineTo(sx7, sy3);
		path.lineTo(x6, y3);
		path.lineTo(sx8, sy4);
		path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2.0);
		path.lineTo(sx8, sy5);
		path.lineTo(x6, y4);
		path.lineTo(sx7, sy6);
		path.lineTo(x5, y5);
		path.lineTo(sx6, sy7);
		path.lineTo(x4, y6);
		path.lineTo(sx5, sy8);
		path.lineTo(getContext().getSize().getWidth() / 2.0, getContext().getSize().getHeight());
		path.lineTo(sx4, sy8);
		path.lineTo(x3, y6);
		path.lineTo(sx3, sy7);
		path.lineTo(x2, y5);
		path.lineTo(sx2, sy6);
		path.lineTo(x1, y4);
		path.lineTo(sx1, sy5);
		path.close();

        path.setTextRect(new Rectangle2(textLeft, textTop, textRight, textBottom));

		return path;
	}

	@Override
	protected void initDefaults(AdjustValueWriter writer)
    {
        // The default 37500 places the inner points at 37500 / 50000 = 75% of the outer
        // half-sizes.
        writer.addAdjustValue("adj", 37500.0);
	}
}
