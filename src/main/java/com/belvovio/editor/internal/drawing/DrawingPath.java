package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A path is built by Add* calls that extend the current figure. StartFigure, CloseFigure and
 * CloseAllFigures begin a new figure, so call order decides which segments join. The path is
 * Disposable, and whoever creates it must dispose it once finished.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.IDrPath")
public interface DrawingPath extends Disposable
{

	/**
	 * An int setting that decides which areas of overlapping or nested figures count as inside
	 * when filled. It changes no points.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPath.FillMode")
	int getFillMode();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPath.FillMode")
	void setFillMode(int value);

	/**
	 * Read together with getPathTypes: entry i of the type array describes point i, so both arrays
	 * have getPointCount() entries.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPath.PathPoints")
	PointF2[] getPathPoints();

	/**
	 * One byte per point, marking how that point is used within its figure.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPath.PathTypes")
	byte [] getPathTypes();

	/**
	 * Equals the length of getPathPoints(), so callers can size work without fetching the array.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPath.PointCount")
	int getPointCount();

	/**
	 Adds a cubic Bézier curve to the current figure.
	 @param startPoint A Point2 structure that represents the starting point of the curve.
	 @param controlPoint1 A Point2 structure that represents the first control point for the curve.
	 @param controlPoint2 A Point2 structure that represents the second control point for the curve.
	 @param endPoint A Point2 structure that represents the endpoint of the curve.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddBezier(Point,Point,Point,Point)")
	void AddBezier(Point2 startPoint, Point2 controlPoint1, Point2 controlPoint2, Point2 endPoint);

	/**
	 Adds a cubic Bézier curve to the current figure.
	 @param pt1 A PointF2 structure that represents the starting point of the curve.
	 @param pt2 A PointF2 structure that represents the first control point for the curve.
	 @param pt3 A PointF2 structure that represents the second control point for the curve.
	 @param pt4 A PointF2 structure that represents the endpoint of the curve.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddBezier(PointF,PointF,PointF,PointF)")
	void AddBezier(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4);

	/**
	 Adds a cubic Bézier curve to the current figure. The curve is defined by four points; the first and
	 fourth points are the starting and ending points of the curve, and the second and third points are the control points.
	 @param startX The x-coordinate of the starting point of the curve.
	 @param startY The y-coordinate of the starting point of the curve.
	 @param controlX1 The x-coordinate of the first control point.
	 @param controlY1 The y-coordinate of the first control point.
	 @param controlX2 The x-coordinate of the second control point.
	 @param controlY2 The y-coordinate of the second control point.
	 @param endX The x-coordinate of the endpoint of the curve.
	 @param endY The y-coordinate of the endpoint of the curve.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddBezier(float,float,float,float,float,float,float,float)")
	void AddBezier(float startX, float startY, float controlX1, float controlY1, float controlX2, float controlY2, float endX, float endY);

	/**
	 Adds a cubic Bézier curve to the current figure. The curve is defined by four points; the first and
	 fourth points are the starting and ending points of the curve, and the second and third points are the control points.
	 @param startX The x-coordinate of the starting point of the curve.
	 @param startY The y-coordinate of the starting point of the curve.
	 @param controlX1 The x-coordinate of the first control point.
	 @param controlY1 The y-coordinate of the first control point.
	 @param controlX2 The x-coordinate of the second control point.
	 @param controlY2 The y-coordinate of the second control point.
	 @param endX The x-coordinate of the endpoint of the curve.
	 @param endY The y-coordinate of the endpoint of the curve.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddBezier(int,int,int,int,int,int,int,int)")
	void AddBezier(int startX, int startY, int controlX1, int controlY1, int controlX2, int controlY2, int endX, int endY);

	/**
	 Adds an ellipse to the current path.
	 @param x The x-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 @param y The y-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 @param width The width of the bounding rectangle that defines the ellipse.
	 @param height The height of the bounding rectangle that defines the ellipse.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddEllipse(float,float,float,float)")
	void AddEllipse(float x, float y, float width, float height);

	/**
	 Adds a line segment to the current figure.
	 @param pt1 The Point2 structure that represents the starting point of the line.
	 @param pt2 The Point2 structure that represents the endpoint of the line.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddLine(Point,Point)")
	void AddLine(Point2 pt1, Point2 pt2);

	/**
	 Adds a line segment to the current figure.
	 @param pt1 The PointF2 structure that represents the starting point of the line.
	 @param pt2 The PointF2 structure that represents the endpoint of the line.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddLine(PointF,PointF)")
	void AddLine(PointF2 pt1, PointF2 pt2);

	/**
	 Adds a line segment to the current figure.
	 @param x1 The x-coordinate of the starting point of the line.
	 @param y1 The y-coordinate of the starting point of the line.
	 @param x2 The x-coordinate of the endpoint of the line.
	 @param y2 The y-coordinate of the endpoint of the line.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddLine(float,float,float,float)")
	void AddLine(float x1, float y1, float x2, float y2);

	/**
	 Adds a line segment to the current figure.
	 @param x1 The x-coordinate of the starting point of the line.
	 @param y1 The y-coordinate of the starting point of the line.
	 @param x2 The x-coordinate of the endpoint of the line.
	 @param y2 The y-coordinate of the endpoint of the line.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.AddLine(int,int,int,int)")
	void AddLine(int x1, int y1, int x2, int y2);

	/** Closes all open figures in this path and starts a new figure. It closes each open figure by
	 connecting a line from its endpoint to its starting point.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.CloseAllFigures()")
	void CloseAllFigures();

	/**
	 Closes the current figure and starts a new figure. If the current figure
	 contains a sequence of connected lines and curves, the method closes the
	 loop by connecting a line from the endpoint to the starting point.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.CloseFigure()")
	void CloseFigure();

	/**
	 Gets the bounding rectangle for this path.
	 @return A RectangleF2 structure that represents a bounding rectangle for this
	 path.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.GetBounds()")
	RectangleF2 GetBounds();

	/**
	 Starts a new figure without closing the current figure. All subsequent points added to
	 the path are added to this new figure.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.StartFigure()")
	void StartFigure();

	/**
	 Applies a transform matrix to this path.
	 @param matrix The Matrix that represents the transformation to apply.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPath.Transform(IDrMatrix)")
	void Transform(DrawingMatrix matrix);
}
