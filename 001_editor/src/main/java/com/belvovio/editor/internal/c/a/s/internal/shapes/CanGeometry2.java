package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class CanGeometry2 extends ShapeGeometry
{
	public CanGeometry2(ShapeContext context)
	{
		super(context);
	}
	
	@Override
	protected void setDefaultAdjustments(PresetShapeGeometry.AdjustValueWriter writer)
	{
	}
	
	@Override
	public GeometryPath buildPath()
	{
		// Angles are in 60000ths of a degree, so 2700000 is 45°. dx1/dx2 and dy1/dy2 are the
		// points where the 45° diagonals meet the ellipse.
		double cx_ = scaledCos(getShape().getSize().getX()/2, 2700000);
		double cy_ = scaledSin(getShape().getSize().getY()/2, 2700000);
		double dx1 = offset(getShape().getSize().getX()/2, 0.0, cx_);
		double dx2 = offset(getShape().getSize().getX()/2, cx_, 0.0);
		double dy1 = offset(getShape().getSize().getY()/2, 0.0, cy_);
		double dy2 = offset(getShape().getSize().getY()/2, cy_, 0.0);

		GeometryPath path = new GeometryPath(getShape());

		path.beginPath(getShape().getSize().getX(), getShape().getSize().getY(), 0, false, false);
		path.moveTo(0.0, getShape().getSize().getY()/2);
		// Four quarter sweeps of 5400000 starting at 180° make one full ellipse that ends back at
		// the start point.
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 10800000, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 16200000, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 0, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 5400000, 5400000);
		path.closePath();

		// The cross joins opposite diagonal points: dx1,dy1 to dx2,dy2, then dx2,dy1 to dx1,dy2.
		path.beginPath(getShape().getSize().getX(), getShape().getSize().getY(), 5, false, true);
		path.moveTo(dx1, dy1);
		path.lineTo(dx2, dy2);
		path.moveTo(dx2, dy1);
		path.lineTo(dx1, dy2);

		// The ellipse is emitted a second time under mode 5, alongside the cross, after the mode-0
		// pass.
		path.beginPath(getShape().getSize().getX(), getShape().getSize().getY(), 5, false, true);
		path.moveTo(0.0, getShape().getSize().getY()/2);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 10800000, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 16200000, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 0, 5400000);
		path.arcTo(getShape().getSize().getY()/2, getShape().getSize().getX()/2, 5400000, 5400000);
		path.closePath();

		// The rectangle is the box inscribed between the four diagonal points.
		path.addRectangle(new Rectangle(dx1, dy1, dx2, dy2));
		return path;
	}
}
