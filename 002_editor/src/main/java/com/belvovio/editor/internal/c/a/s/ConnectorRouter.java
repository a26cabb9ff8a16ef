/*
 * Builds and draws a leader line from a labelled region to the nearest of a set of target points.
 * computeRoute picks the closest pair of candidate points. It then either moves the end onto an
 * edge point of the region or adds a short horizontal jog before the end. The path is kept in
 * routePoints, and its ends in startPoint and endPoint. render later maps those points with the
 * element's offset and scale and strokes them with the chart's leader-line format, so a route must
 * be computed before render draws anything.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LayoutBounds;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LinePoint;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PointPolygon;
import com.belvovio.editor.internal.c.a.s.ms.System.MathFunctions;

class ConnectorRouter extends ChartElement {
	private final LeaderLineHost owner;
	/**
	 * Ordered path, rebuilt on every computeRoute call; render joins each consecutive pair, so a
	 * list of one point or none draws no segment.
	 */
	private final List<LinePoint> routePoints;
	/**
	 * isVisible reports this flag, so a disabled router is hidden even when it holds a route.
	 */
	private boolean enabled;
	/**
	 * startPoint and endPoint are copies of the ends of the last successful route; a computeRoute
	 * call that returns false leaves their previous values in place.
	 */
	private LinePoint startPoint = new LinePoint();
	private LinePoint endPoint = new LinePoint();

	@Override
	public boolean isVisible() {
		return this.isEnabled();
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	@Override
	public int getElementType() {
		return 4;
	}

	public ConnectorRouter(LeaderLineHost owner) {
		this.owner = owner;
		this.routePoints = new List<LinePoint>();
	}

	/**
	 * Delegates with centre placement and returns only the success flag; the endpoints are copied
	 * into locals, so callers read them through getStartPoint and getEndPoint after a true result.
	 */
	public final boolean computeRoute(LayoutBounds pointArea, LinePoint[] first, LinePoint[] second) {
		LinePoint startValue = new LinePoint();
		LinePoint endValue = new LinePoint();
		LinePoint[] start = new LinePoint[] { startValue };
		LinePoint[] end = new LinePoint[] { endValue };
		boolean result = this.computeRoute(pointArea.copy(), first, second, false, start, end);
		start[0].copyTo(startValue);
		end[0].copyTo(endValue);
		return result;
	}

	public final boolean computeRoute(LayoutBounds pointArea, LinePoint[] first, LinePoint[] second,
			boolean useSidePlacement, LinePoint[] start, LinePoint[] end) {
		// Clear the path and reset both outputs, so a search that finds no pair leaves them empty.
		this.routePoints.clear();

		LinePoint.EMPTY.copyTo(start[0]);
		LinePoint.EMPTY.copyTo(end[0]);

		double distance = Double.MAX_VALUE;
		// The region wraps a copy of the area; its contains, bounds and centre drive the skipping
		// and placement below.
		LabelRegion segment = new LabelRegion(pointArea.copy());

		// compute the shortest route
		for (LinePoint f : first) {
			// Candidates inside the region are skipped, so a chosen start always lies outside it.
			if (segment.contains(f.copy())) {
				continue;
			}

			for (LinePoint s : second) {
				float x = s.getX() - f.getX();
				float y = s.getY() - f.getY();
				double theta = MathFunctions.sqrt((x * x) + (y * y));
				// The strict comparison keeps the first pair found among equal distances; for
				// example f at (0,0) and s at (3,4) give theta 5.
				if ((distance > theta)) {
					distance = theta;

					s.copyTo(end[0]);
					f.copyTo(start[0]);
				}
			}
		}

		// A pair counts only if neither chosen point equals LinePoint.EMPTY; empty arrays, or
		// every first point lying inside the region, end with false.
		if (LinePoint.notEquals(end[0], LinePoint.EMPTY) && LinePoint.notEquals(start[0], LinePoint.EMPTY)) {
			this.routePoints.addItem(start[0].copy());

			LinePoint s3 = new LinePoint();
			// The value 4 serves both as the widening of the region for centre placement and as
			// the length of the jog below.
			float height = 2 * 2.0f;
			boolean success = false;
			if (useSidePlacement) {
				LinePoint[] s3copy = new LinePoint[] { s3 };
				success = placeOnSide(start[0].copy(), segment.getBounds().copy(), s3copy);
				s3copy[0].copyTo(s3);
			} else {
				LinePoint[] s3copy = new LinePoint[] { s3 };
				success = placeOnCenter(start[0].copy(), segment.getBounds().copy(), height, s3copy);
				s3copy[0].copyTo(s3);
			}

			// On success the nearest second point is dropped: the route ends at the edge point of
			// the region, which also becomes end.
			if (success) {
				// add the intermediate point
				s3.copyTo(end[0]);

				this.routePoints.addItem(end[0].copy());
			}
			else if (MathFunctions.abs(segment.getCenter().getX() - end[0].getX()) > height) {

				// add the intermediate point
				if ((segment.getCenter().getX() - end[0].getX()) > 0) {
					// The jog goes away from the centre: centre x 100 and end x 50 give height -4,
					// so (46, y) precedes the end (50, y). An end within 4 of the centre x goes
					// straight.
					height *= -1;
				}

				LinePoint temp = end[0].copy();
				// end now holds the jog point, which endPoint and the caller receive, while the
				// true end is still added after it.
				end[0] = new LinePoint(end[0].getX() + height, end[0].getY());
				this.routePoints.addItem(end[0].copy());

				// add the end point
				this.routePoints.addItem(temp.copy());
			}
			else {
				// add the end point
				this.routePoints.addItem(end[0].copy());
			}

			// store points
			start[0].copyTo(this.startPoint);
			end[0].copyTo(this.endPoint);
			return true;
		}

		return false;
	}

	@Override
	protected void render() {
		// An empty polygon is still passed on when fewer than two points exist.
		PointPolygon points = new PointPolygon();

		if (this.routePoints.size() > 1) {

			// path start
			LinePoint last = PointMapper.map(this.routePoints.get_Item(0).copy(), this.getOffset(), this.getScale())
					.copy();

			// path body
			for (int index = 1; index < this.routePoints.size(); index++) {
				// Each point is mapped with the current offset and scale and joined to the
				// previous mapped point.
				LinePoint start = PointMapper
						.map(this.routePoints.get_Item(index).copy(), this.getOffset(), this.getScale()).copy();

				points.addLine(last.copy(), start.copy());
				// last advances so that segments chain end to end.
				start.copyTo(last);
			}
		}

		this.drawLeaderLine(points);
	}

	/**
	 * Succeeds only when the point's x lies between the bounds' left and right. The edge point
	 * keeps that x and sits on the top edge when the point is above the top, otherwise on the
	 * bottom edge. intermediate is reset to EMPTY first, so a false result leaves it empty.
	 */
	private static boolean placeOnSide(LinePoint point, LayoutBounds pointArea, LinePoint[] intermediate) {
		LinePoint.EMPTY.copyTo(intermediate[0]);

		if (!(point.getX() >= pointArea.getLeft() && point.getX() <= pointArea.getRight())) {
			return false;
		}

		if (point.getY() < pointArea.getTop()) {
			intermediate[0] = new LinePoint(point.getX(), pointArea.getTop());
		}
		else {
			intermediate[0] = new LinePoint(point.getX(), pointArea.getBottom());
		}

		return true;
	}

	/**
	 * Accepts x up to maxHeight outside either side and always places the edge point at getX plus
	 * half the width. Example: left 10, right 30, x 10, width 20, maxHeight 4: any x from 6 to 34
	 * succeeds with centre x 20.
	 */
	private static boolean placeOnCenter(LinePoint point, LayoutBounds pointArea, float maxHeight,
			LinePoint[] intermediate) {
		LinePoint.EMPTY.copyTo(intermediate[0]);

		float leftPos = pointArea.getLeft() - maxHeight;
		float rightPos = pointArea.getRight() + maxHeight;
		if (!(point.getX() >= leftPos && point.getX() <= rightPos)) {
			return false;
		}

		// middle line position
		float centerPos = pointArea.getX() + (pointArea.getWidth() / 2.0f);

		if (point.getY() < pointArea.getTop()) {
			intermediate[0] = new LinePoint(centerPos, pointArea.getTop());
		}
		else {
			intermediate[0] = new LinePoint(centerPos, pointArea.getBottom());
		}

		return true;
	}

	private void drawLeaderLine(PointPolygon points) {
		ChartRenderContext chart = this.owner.getChartContext();

		DataLabelCollection labels = (DataLabelCollection) chart.getSeries().getLabels();
		LineFormat lineFormat = (LineFormat) labels.getLeaderLinesFormat().getLine();

		// Style entry 1 is used when the chart style plus one exceeds 40, otherwise entry 0: style
		// 40 picks 1 and style 39 picks 0. The line is drawn with the series labels' leader-line
		// format and the default colour.
		LineStyleApplier.apply(
				chart.getChartModel().getChart()
						.getStyleEntry(chart.getChartModel().getChart().getStyle() + 1 > 40 ? (byte) 1 : (byte) 0)
						.getLeaderLineStyle().getLineReference(),
				DrawingColor.DEFAULT.toArgb(), chart.getChartModel(), points, lineFormat,
				null, null);
	}

	/**
	 * Both getters return the stored field itself, so a caller that changes it changes the
	 * router's point.
	 */
	final LinePoint getStartPoint() {
		return this.startPoint;
	}

	final LinePoint getEndPoint() {
		return this.endPoint;
	}
}
