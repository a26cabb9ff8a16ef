/*
 * Computes the axis-aligned bounding box of everything a replayed drawing stream would paint, by
 * receiving DrawingHandler callbacks instead of drawing. Each callback reduces its shape to a few
 * key points. The helpers map those points through the device context's current transform and
 * widen them by half the pen width, and includePoint folds them into four running extremes that
 * getBounds returns as a rectangle. Transform, pen, font and current position are read from the
 * shared Device at call time, so callbacks must arrive in replay order, after the context state
 * they depend on is set. Path callbacks and matrix image drawing throw instead of adding bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Scans bounds of metafile using device context.
 */
class BoundsScanner extends DrawingHandler
{
	private static final String UNKNOWN_QUARTER_MESSAGE = "Unknown quarter.";
	/**
	 * Device whose device context supplies the transform, pen, font metrics and current position
	 * read by the measurements.
	 */
	private final Device context;
	/**
	 * The running extremes start at the far ends of the float range, so the first included point
	 * sets all four; with nothing included, getBounds receives a left and top of Float.MAX_VALUE
	 * and a right and bottom of -Float.MAX_VALUE.
	 */
	private float minX = Float.MAX_VALUE;
	private float minY = Float.MAX_VALUE;
	private float maxX = -Float.MAX_VALUE;
	private float maxY = -Float.MAX_VALUE;

	BoundsScanner(Device context)
	{
		this.context = context;
	}

	@Override
	void drawText(PointF2 pointF, String str)
	{
		this.addTextBounds(pointF, str);
	}

	@Override
	void drawCharacters(PointF2 pointF, String str)
	{
		this.addTextBounds(pointF, str);
	}

	@Override
	void fillWithBrush(PointF2 pointF, DrawingColor color)
	{
		// A brush fill adds only its seed point, widened by half the current pen width.
		this.addPoint(pointF, this.getHalfPenWidth());
	}

	@Override
	void addPathPoint(PointF2 point)
	{
		float halfPenWidth = this.getHalfPenWidth();
		// Treats the path step as a segment from the device's current position to the new point,
		// so both ends are included.
		this.addPoints(new PointF2[]{this.context.getCurrentPosition(), point}, halfPenWidth);
	}

	@Override
	void drawRectangle(RectangleF2 rectangle)
	{
		this.addRectangle(rectangle);
	}

	@Override
	void strokeRectangle(RectangleF2 rectangle)
	{
		this.addRectangle(rectangle);
	}

	@Override
	void clipRectangle(RectangleF2 rectangle)
	{
		this.addRectangle(rectangle);
	}

	@Override
	void drawGroup(RasterImageHolder group, Pen2 pen, Brush2 brush)
	{
		// Only the group's reported bounds count; the pen and brush arguments are ignored.
		this.addRectangle(group.getBounds());
	}

	@Override
	void addPolyline(PointF2[] points)
	{
		this.addPoints(points, this.getHalfPenWidth());
	}

	@Override
	void polyBezier(PointF2[] points)
	{
		this.addPoints(points, this.getHalfPenWidth());
	}

	@Override
	void addPolylines(PointF2[][] groups)
	{
		this.addPointGroups(groups, this.getHalfPenWidth());
	}

	@Override
	void fillPolygon(PointF2[] points)
	{
		this.addPoints(points, this.getHalfPenWidth());
	}

	@Override
	void fillPolylines(PointF2[][] groups)
	{
		this.addPointGroups(groups, this.getHalfPenWidth());
	}

	@Override
	void drawArc(RectangleF2 rectangle, PointF2 pointF, PointF2 pointF1)
	{
		// Arcs, pies and filled pies share one routine, which adds the two endpoints plus
		// whichever rectangle edge midpoints their quadrants select.
		this.addQuadrantBounds(rectangle, pointF, pointF1);
	}

	@Override
	void drawEllipse(RectangleF2 rectangle)
	{
		this.addRectangle(rectangle);
	}

	@Override
	void fillPie(RectangleF2 rectangle, PointF2 pointF, PointF2 pointF1)
	{
		this.addQuadrantBounds(rectangle, pointF, pointF1);
	}

	@Override
	void drawPie(RectangleF2 rectangle, PointF2 pointF, PointF2 pointF1)
	{
		this.addQuadrantBounds(rectangle, pointF, pointF1);
	}

	@Override
	void drawScaledRectangle(RectangleF2 rectangle, SizeF2 sizef)
	{
		this.addRectangle(rectangle);
	}

	@Override
	void drawImage(RectangleF2 rect1, RectangleF2 rect2, byte[] bytes)
	{
		// Only the second rectangle is measured; the first rectangle and the image bytes do not
		// affect the bounds.
		this.addRectangle(rect2);
	}

	@Override
	void drawImageWithMatrix(RectangleF2 rect1, RectangleF2 rect2, Matrix2 matrix, DrawingColor color, int i, byte[] bytes)
	{
		// Throws through bugWmf, as do the path callbacks below, so a replay that reaches any of
		// them ends the scan with InvalidOperationException.
		bugWmf();
	}

	@Override
	void commitPath()
	{
		bugWmf();
	}

	@Override
	void beginPath()
	{
		bugWmf();
	}

	@Override
	void endPath()
	{
		bugWmf();
	}

	@Override
	void closeFigure()
	{
		bugWmf();
	}

	/**
	 * Unlike the other path callbacks, finishing a figure is accepted and ignored, so it never
	 * throws.
	 */
	@Override
	public void finishFigure(boolean closeFigure)
	{
	}

	@Override
	void applyPenToPath()
	{
		bugWmf();
	}

	@Override
	void applyBrushToPath()
	{
		bugWmf();
	}

	@Override
	void applyPenAndBrushToPath()
	{
		bugWmf();
	}

	@Override
	void finishPath(int i)
	{
		bugWmf();
	}

	@Override
	void applyPathState(int i)
	{
		bugWmf();
	}

	private static void bugWmf()
	{
		throw new InvalidOperationException("Metafile size scanning is expected to be used for WMF only.");
	}

	/**
	 * Bounds text by a box of the measured size, placed at the point and mapped through the text
	 * matrix rather than the device transform.
	 */
	private void addTextBounds(PointF2 point, String text)
	{
		PointF2 location = point.copy();
		DeviceContext devContext = this.context.getContext();
		SizeF2 fontBounds = devContext.measureText(text);
		// Character spacing is added once per char of the string: "abc" measured 30 wide with
		// spacing 2 gives a width of 36.
		SizeF2 size = new SizeF2(
				fontBounds.getWidth() + (float)text.length() * devContext.getCharSpacing(),
				fontBounds.getHeight());
		PointF2[] locs = new PointF2[] { location.copy() };
		// computeTextMatrix receives the location in a one-element array, and the location is read
		// back from that array, so the box starts wherever the matrix call left the point.
		Matrix2 matrix = devContext.computeTextMatrix(locs, size, devContext.getFontInfo());
		location = locs[0];
		// Four corners: x spans the width to the right, while y moves by the height times
		// ExtendedMath.signum of the location's y, so the sign of the location's y sets the box's
		// vertical direction.
		PointF2[] points = new PointF2[] {
			new PointF2(location.getX(), location.getY()),
			new PointF2(location.getX() + size.getWidth(), location.getY()),
			new PointF2(location.getX(), location.getY() + (float) ExtendedMath.signum(location.getY()) * size.getHeight()),
			new PointF2(location.getX() + size.getWidth(), location.getY() + (float) ExtendedMath.signum(location.getY()) * size.getHeight()) };
		matrix.transformPoints(points);
		// Zero expansion: text corners are not widened by the pen, and they skip the device
		// transform that addPoints applies.
		this.includePoints(points, 0.0F);
	}

	/**
	 * A rectangle counts as two opposite corners. With x=10, y=20, width 30, height 40, pen width
	 * 4 and an identity transform, the bounds grow to cover 8..42 by 18..62.
	 */
	private void addRectangle(RectangleF2 rect)
	{
		float halfPenWidth = this.getHalfPenWidth();
		this.addPoints(new PointF2[]{new PointF2(rect.getX(), rect.getY()), new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight())}, halfPenWidth);
	}

	/**
	 * The endpoints always count. Any of the four edge midpoints of rect (right, bottom, left,
	 * top, each on the center lines) are added according to the pair of quadrants the two ends
	 * fall in around the rectangle's center.
	 */
	private void addQuadrantBounds(RectangleF2 rect, PointF2 startPoint, PointF2 endPoint)
	{
		float halfPenWidth = this.getHalfPenWidth();
		this.addPoints(new PointF2[]{ startPoint, endPoint }, halfPenWidth);
		PointF2 topLeft = new PointF2(rect.getX(), rect.getY());
		PointF2 bottomRight = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
		PointF2 center = new PointF2((topLeft.getX() + bottomRight.getX()) / 2.0F, (topLeft.getY() + bottomRight.getY()) / 2.0F);
		// The endpoints are turned into offsets from the center only after they were included,
		// because quadrantOf classifies points around the origin.
		startPoint = new PointF2(startPoint.getX() - center.getX(), startPoint.getY() - center.getY());
		endPoint = new PointF2(endPoint.getX() - center.getX(), endPoint.getY() - center.getY());
		int quarterStart = quadrantOf(startPoint);
		int quarterEnd = quadrantOf(endPoint);
		// Example: rect 0,0,100,50 has center (50,25). Start (100,25) gives offset (50,0), which
		// is quadrant 1; end (0,25) gives (-50,0), which is quadrant 3. Case 1 with 3 adds the
		// left midpoint (0,25) and the top midpoint (50,0).
		switch (quarterStart)
		{
			case 1:
				switch (quarterEnd)
				{
				case 1:
					// With both ends in one quadrant, all four midpoints are added when that
					// quadrant's own ordering test holds, otherwise only the endpoints count; in
					// every quadrant the test holds when start equals end.
					if (endPoint.getX() >= startPoint.getX() || endPoint.getY() >= startPoint.getY())
					{
						this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
						this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					}
					break;
				case 2:
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					break;
				case 3:
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					break;
				case 4:
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					break;
				default:
					throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
				}
				break;
			case 2:
				switch (quarterEnd)
				{
				case 1:
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					break;
				case 2:
					if (endPoint.getX() >= startPoint.getX() || endPoint.getY() <= startPoint.getY())
					{
						this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
						this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
						this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					}
					break;
				case 3:
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					break;
				case 4:
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					break;
				default:
					throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
				}
				break;
			case 3:
				switch (quarterEnd)
				{
				case 1:
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					break;
				case 2:
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					break;
				case 3:
					if (endPoint.getX() <= startPoint.getX() || endPoint.getY() <= startPoint.getY())
					{
						this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
						this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					}
					break;
				case 4:
					this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
					break;
				default:
					throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
				}
				break;
			case 4:
				switch (quarterEnd)
				{
				case 1:
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					break;
				case 2:
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					break;
				case 3:
					this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
					this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
					this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					break;
				case 4:
					// Written as a negation, yet equal start and end still pass it and add all
					// four midpoints.
					if (!(endPoint.getX() > startPoint.getX() && endPoint.getY() < startPoint.getY()))
					{
						this.addPoint(new PointF2(center.getX(), bottomRight.getY()), halfPenWidth);
						this.addPoint(new PointF2(topLeft.getX(), center.getY()), halfPenWidth);
						this.addPoint(new PointF2(center.getX(), topLeft.getY()), halfPenWidth);
						this.addPoint(new PointF2(bottomRight.getX(), center.getY()), halfPenWidth);
					}
					break;
				default:
					throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
				}
				break;
			default:
				throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
		}
	}

	/**
	 * Puts each point in exactly one quadrant: the positive x axis goes to 1, the positive y axis
	 * to 2, the negative x axis to 3, and the negative y axis and the origin itself fall through
	 * to 4.
	 */
	private static int quadrantOf(PointF2 p)
	{
		if (p.getX() > 0 && p.getY() >= 0)
			return 1;
		if (p.getX() <= 0 && p.getY() > 0)
			return 2;
		if (p.getX() < 0 && p.getY() <= 0)
			return 3;
		return 4;
	}

	private float getHalfPenWidth()
	{
		// A stroke reaches half its width on either side of its geometry, so pen width 6 gives 3;
		// with no pen selected there is no widening.
		Pen2 pen = this.context.getContext().getPenObject();
		return pen != null ? pen.getWidth() / 2.0F : 0.0F;
	}

	void addPoint(PointF2 point, float expansionWidth)
	{
		// Transforms a copy, so the caller's point object is not handed to transformPoints.
		PointF2[] points = new PointF2[]{point.copy()};
		this.context.getContext().getTransform().transformPoints(points);
		this.includePoint(points[0], expansionWidth);
	}

	void addPoints(PointF2[] points, float expansionWidth)
	{
		// Unlike addPoint, this passes the caller's array itself to transformPoints with no copy
		// and then reads its elements back.
		this.context.getContext().getTransform().transformPoints(points);
		for (PointF2 p : points) {
			this.includePoint(p, expansionWidth);
		}
	}

	void addPointGroups(PointF2[][] groups, float expansionWidth)
	{
		// Each group is transformed and included on its own; an empty outer array leaves the
		// bounds unchanged.
		for (PointF2[] p : groups) {
			this.addPoints(p, expansionWidth);
		}
	}

	/**
	 * Includes points as given, skipping the device transform; the text corners use this after the
	 * text matrix has mapped them.
	 */
	void includePoints(PointF2[] points, float expansionWidth)
	{
		for (PointF2 p : points) {
			this.includePoint(p, expansionWidth);
		}
	}

	private void includePoint(PointF2 point, float expansionWidth) {
		// Each point widens the box by expansionWidth on all sides: point (5,5) with expansion 2
		// can push minX to 3 and maxX to 7.
		this.minX = ExtendedMath.min(this.minX, point.getX() - expansionWidth);
		this.minY = ExtendedMath.min(this.minY, point.getY() - expansionWidth);
		this.maxX = ExtendedMath.max(this.maxX, point.getX() + expansionWidth);
		this.maxY = ExtendedMath.max(this.maxY, point.getY() + expansionWidth);
	}

	RectangleF2 getBounds()
	{
		// Returns the extremes as left, top, right, bottom, covering only the callbacks seen so
		// far.
		return RectangleF2.fromLeftTopRightBottom(this.minX, this.minY, this.maxX, this.maxY);
	}
}
