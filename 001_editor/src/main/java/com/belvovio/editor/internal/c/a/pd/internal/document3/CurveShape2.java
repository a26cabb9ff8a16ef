/*
 * Holds one Bezier curve plus a color-typed curveType and exposes it to visitors, matrix
 * transforms and copying. Constructors fill the curve from an existing curve, four points, a
 * four-point array or three points, each with an optional curveType. accept dispatches to
 * visitShape, transform maps the four points through a matrix, and copy builds a new instance from
 * the point coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 A curve shape in the document
 */
public class CurveShape2 extends DocumentNode implements TransformableNode, CopyableNode
{
	// The Bezier curve
	private BezierCurve curve = new BezierCurve();
	// Type of the curve
	private DrawingColor curveType = DrawingColor.ArgbFF000000;

	/**
	 * Keeps the field defaults for both curve and curveType.
	 */
	public CurveShape2()
	{
	}
	
	public CurveShape2(DrawingColor curveType)
	{
		this.curveType = curveType;
	}
	
	/**
	 * Writes the given curve into the curve made by the field initializer through copyTo, instead
	 * of storing the caller's reference.
	 */
	public CurveShape2(BezierCurve curve)
	{
		curve.copyTo(this.curve);
	}
	
	public CurveShape2(BezierCurve curve, DrawingColor curveType)
	{
		this(curve.copy());
		this.curveType = curveType;
	}
	
	/**
	 * Replaces the initializer's curve and sets the points in the order start, control 1, control
	 * 2, end.
	 */
	public CurveShape2(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4)
	{
		this.curve = new BezierCurve();
		this.curve.setStartPoint(p1.copy());
		this.curve.setControlPoint1(p2.copy());
		this.curve.setControlPoint2(p3.copy());
		this.curve.setEndPoint(p4.copy());
	}
	
	public CurveShape2(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, DrawingColor curveType)
	{
		this(p1.copy(), p2.copy(), p3.copy(), p4.copy());
		this.curveType = curveType;
	}
	
	/**
	 * Reads indices 0 to 3; an array shorter than 4 throws ArrayIndexOutOfBoundsException, and any
	 * extra entries are ignored.
	 */
	public CurveShape2(PointF2[] points)
	{
		this(points[0].copy(), points[1].copy(), points[2].copy(), points[3].copy());
	}

	public CurveShape2(PointF2[] points, DrawingColor curveType)
	{
		this(points[0].copy(), points[1].copy(), points[2].copy(), points[3].copy(), curveType);
	}

	/**
	 * The three points go to BezierCurve's three-argument constructor.
	 */
	public CurveShape2(PointF2 p1, PointF2 p2, PointF2 p3)
	{
		this.curve = new BezierCurve(p1.copy(), p2.copy(), p3.copy());
	}

	public CurveShape2(PointF2 p1, PointF2 p2, PointF2 p3, DrawingColor curveType)
	{
		this(p1.copy(), p2.copy(), p3.copy());
		this.curveType = curveType;
	}

	/**
	 * Returns the live curve, so changes made through it alter this shape.
	 */
	public BezierCurve getCurve()
	{
		return this.curve;
	}
	
	/**
	 * Copies into the existing curve, so the field keeps the same object.
	 */
	public void setCurve(BezierCurve value)
	{
		value.copyTo(this.curve);
	}
		
	@Override
	public void accept(ElementVisitor visitor)
	{
		visitor.visitShape(this);
	}

	@Override
	public void transform(Matrix2 matrix)
	{
		// Elements are pre-initialized so that points can be copied into them
		PointF2[] points = (PointF2[]) Array2.unbox(Array2.createInstance(TypeHelper.getType(PointF2.class), 4));

		// The points go into the array in the order start, control 1, control 2, end, and are read
		// back in that same order after the matrix transforms the array.
		this.curve.getStartPoint().CloneTo(points[0]);
		this.curve.getControlPoint1().CloneTo(points[1]);
		this.curve.getControlPoint2().CloneTo(points[2]);
		this.curve.getEndPoint().CloneTo(points[3]);

		matrix.transform(points);

		this.curve.setStartPoint(points[0].copy());
		this.curve.setControlPoint1(points[1].copy());
		this.curve.setControlPoint2(points[2].copy());
		this.curve.setEndPoint(points[3].copy());
	}

	@Override
	public DocumentNode copy()
	{
		// copy the curve
		BezierCurve copyCurve = new BezierCurve();
		copyCurve.setStartPoint(new PointF2(this.curve.getStartPoint().getX(), this.curve.getStartPoint().getY()));
		copyCurve.setEndPoint(new PointF2(this.curve.getEndPoint().getX(), this.curve.getEndPoint().getY()));
		copyCurve.setControlPoint1(new PointF2(this.curve.getControlPoint1().getX(), this.curve.getControlPoint1().getY()));
		copyCurve.setControlPoint2(new PointF2(this.curve.getControlPoint2().getX(), this.curve.getControlPoint2().getY()));

		// The copy keeps the same curveType; its points are rebuilt from the X and Y coordinates.
		CurveShape2 copy = new CurveShape2(copyCurve.copy(), this.curveType);
		copyCurve.copyTo(copy.curve);
		return copy;
	}
	
	public DrawingColor getCurveType()
	{
		return this.curveType;
	}
	
	public void setCurveType(DrawingColor value)
	{
		this.curveType = value;
	}
}
