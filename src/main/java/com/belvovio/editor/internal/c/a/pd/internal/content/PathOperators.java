package com.belvovio.editor.internal.c.a.pd.internal.content;

public interface PathOperators extends ContentOperator
{
	/** 
	 Appends a rectangle to the current path as a complete subpath.
	 Operator: re
	 {@param x The x coordinate of the rectangle’s lower-left corner.}
	 {@param y The y coordinate of the rectangle’s lower-left corner.}
	 {@param width The rectangle’s width.}
	 {@param height The rectangle’s height.}
	*/
	PathOperators appendRectangle(double x, double y, double width, double height);

	/** 
	 Begins a new subpath by moving the current point to coordinates (x, y).
	 If there was a current subpath and the last operator was one of the path painting operators 
	 S, s, f, F, f*, B, B*, b, b*, or n, a new subpath is also started at the same point.
	 Operator: m
	 {@param x The x coordinate of the target point.}
	 {@param y The y coordinate of the target point.}
	*/
	PathOperators moveTo(double x, double y);

	/** 
	 Appends a straight line segment from the current point to the point (x, y).
	 If there was no current subpath and the last operator was one of the path painting
	 operators S, s, f, F, f*, B, B*, b, b*, or n, a new subpath is also started at the same point.
	 Operator: l
	 {@param x The x coordinate of the target point.}
	 {@param y The y coordinate of the target point.}
	*/
	PathOperators lineTo(double x, double y);

	/** 
	 Appends a cubic Bézier curve to the current path. The curve extends from the current point
	 to a target point specified by (x3, y3). The Bézier curve shall use the current point and two
	 control points – (x1, y1) and (x2, y2) in conjunction with the target point.
	 If there was no current subpath and the last operator was one of the path painting
	 operators S, s, f, F, f*, B, B*, b, b*, or n, a new subpath is also started at the same target (x3, y3)
	 point.
	 Operator: c
	 {@param x1 The x coordinate of the first control point.}
	 {@param y1 The y coordinate of the first control point.}
	 {@param x2 The x coordinate of the second control point.}
	 {@param y2 The y coordinate of the second control point.}
	 {@param x3 The x coordinate of the target point.}
	 {@param y3 The y coordinate of the target point.}
	*/
	PathOperators curveTo(double x1, double y1, double x2, double y2, double x3, double y3);

	/** 
	 Appends a cubic Bézier curve to the current path. The curve extends from the current point
	 to a target point specified by (x3, y3). The Bézier curve shall use the current point and
	 the target point (x3, y3) as control points.
	 If there was no current subpath and the last operator was one of the path painting
	 operators S, s, f, F, f*, B, B*, b, b*, or n, a new subpath is also started at the same target (x3, y3)
	 point.
	 Operator: v
	 {@param x2 The x coordinate of the first control point.}
	 {@param y2 The y coordinate of the first control point.}
	 {@param x3 The x coordinate of the target point.}
	 {@param y3 The y coordinate of the target point.}
	*/
	PathOperators curveToV(double x2, double y2, double x3, double y3);

	/** 
	 Appends a cubic Bézier curve to the current path. The curve extends from the current point
	 to a target point specified by (x3, y3). The Bézier curve shall use the first control point (x1, y1) 
	 and target point (x3, y3) as control points.
	 If there was no current subpath and the last operator was one of the path painting
	 operators S, s, f, F, f*, B, B*, b, b*, or n, a new subpath is also started at the same target (x3, y3)
	 point.
	 Operator: y
	 {@param x1 The x coordinate of the first control point.}
	 {@param y1 The y coordinate of the first control point.}
	 {@param x3 The x coordinate of the target point.}
	 {@param y3 The y coordinate of the target point.}
	*/
	PathOperators curveToY(double x1, double y1, double x3, double y3);

	/** 
	 Closes the current subpath by appending a straight line segment from the current point to the starting
	 point. Has no effect if the current point is equal to the starting point of the current subpath.
	 Operator: h
	*/
	PathOperators closePath();

	/** 
	 Strokes the current path
	*/
	PathOperators strokePath();

	/** 
	 Fills the current path using a non-zero winding number rule.
	 Operator: f
	*/
	PathOperators fillPath();

	/** 
	 Same as {@link PathOperators#fillPath()}, except that the rule for determining which points lie inside
	 the path is the even-odd rule
	 Operator: f*
	*/
	PathOperators fillPathEvenOdd();

	/** 
	 Paints the current path using the present stroke color.
	*/
	PathOperators closeAndStrokePath();

	/** 
	 Paints the current path using the present fill color.
	*/
	PathOperators closeAndFillPath();

	/** 
	 Ends the current path, without fill or stroke
	 Operator: n
	*/
	PathOperators endPath();

	/** 
	 Modifies the current clipping path using the non-zero nuding rule.
	 Operator: W
	*/
	PathOperators clipPath();

	/** 
	 Modifies the current clipping path using the even-odd nuding rule.
	 Operator: W*
	*/
	PathOperators clipPathEvenOdd();

	/** 
	 Fills and strokes the current path.
	 Operator: B
	*/
	PathOperators fillAndStrokePath();

	/** 
	 Same as {@link PathOperators#fillAndStrokePath()}, except that the rule for determining which points lie inside
	 the path is the EvenOdd rule
	 Operator: B*
	*/
	PathOperators fillAndStrokePathEvenOdd();

	/** 
	 Strokes and fills the current path. The stroke and fill colors shall be the same.
	*/
	PathOperators closeFillAndStrokePath();
}
