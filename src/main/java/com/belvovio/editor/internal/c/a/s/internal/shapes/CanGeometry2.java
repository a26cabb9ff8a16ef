/*
 * Draws an ellipse that fills the shape, with two diagonal strokes crossing inside it. The outline
 * is four quarter arcs starting at the left middle point. It is emitted first as a closed subpath
 * with mode 0, and again with mode 5 after the open cross subpath. The cross endpoints also bound
 * the text rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class CanGeometry2 extends ShapeGeometry
{
	public CanGeometry2(ShapeContext context)
	{
		super(context);
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter writer)
	{
	}
	
	@Override
	public GeometryPath buildPath()
	{
		// The arcs below use 5400000 for a quarter turn, so 2700000 is half of one; cx_ and cy_
		// are the half-width and half-height at that angle.
		double cx_ = scaledCos(getContext().getSize().getWidth()/2, 2700000);
		double cy_ = scaledSin(getContext().getSize().getHeight()/2, 2700000);
		double dx1 = offset(getContext().getSize().getWidth()/2, 0.0, cx_);
		double dx2 = offset(getContext().getSize().getWidth()/2, cx_, 0.0);
		double dy1 = offset(getContext().getSize().getHeight()/2, 0.0, cy_);
		double dy2 = offset(getContext().getSize().getHeight()/2, cy_, 0.0);

		GeometryPath path = new GeometryPath(getContext());

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
		path.moveTo(0.0, getContext().getSize().getHeight()/2);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 10800000, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 16200000, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 0, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 5400000, 5400000);
		path.close();

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		// Two separate segments join opposite corners of the box spanned by dx1/dx2 and dy1/dy2.
		// This subpath is not closed.
		path.moveTo(dx1, dy1);
		path.lineTo(dx2, dy2);
		path.moveTo(dx2, dy1);
		path.lineTo(dx1, dy2);

		path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
		path.moveTo(0.0, getContext().getSize().getHeight()/2);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 10800000, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 16200000, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 0, 5400000);
		path.arcTo(getContext().getSize().getHeight()/2, getContext().getSize().getWidth()/2, 5400000, 5400000);
		path.close();

		path.setTextRect(new Rectangle2(dx1, dy1, dx2, dy2));
		return path;
	}
}
