package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas;

// Routes connectors around shapes, classifies where a point lies relative to a rectangle,
// and places an offset point on a circle while keeping the result on the page.
final class PieChartRenderer {

	private static float TOLERANCE = 0.05f;

	/**
	 * Draws a two-segment connector from the drawing-area edge midpoint facing rootCenter, out by
	 * offset, then to rootCenter. It keeps the first route that passes shape validation.
	 */
	private static void routeConnector(DrawingCanvas canvas, RectF labelRect, ArrayList shapePaths, ShapeContext rootContext, RectF drawingArea, PointF2 rootCenter, float offset) {
		// A disabled context draws nothing and creates no canvas.
		if (!rootContext.isEnabled()) {
			return;
		}
		PointF2 labelCenter = new PointF2(labelRect.getX() + (labelRect.getWidth() / 2.0f), labelRect.getY() + (labelRect.getHeight() / 2.0f));
		// The route ends one unit past the target, on the side away from the label
		PointF2 target = MathUtils.copy(rootCenter);
		if (rootCenter.getX() < labelCenter.getX()) {
			target.setX(target.getX() - 1.0f);
		} else {
			target.setX(target.getX() + 1.0f);
		}
		if (rootCenter.getY() < labelCenter.getY()) {
			target.setY(target.getY() - 1.0f);
		} else {
			target.setY(target.getY() + 1.0f);
		}
		PointF2 leftMid = new PointF2(drawingArea.getLeft(), drawingArea.getTop() + (drawingArea.getHeight() / 2.0f));
		PointF2 topMid = new PointF2(drawingArea.getLeft() + (drawingArea.getWidth() / 2.0f), drawingArea.getTop());
		PointF2 rightMid = new PointF2(drawingArea.getRight(), drawingArea.getTop() + (drawingArea.getHeight() / 2.0f));
		PointF2 bottomMid = new PointF2(drawingArea.getLeft() + (drawingArea.getWidth() / 2.0f), drawingArea.getBottom());
		// The side is that of rootCenter relative to the drawing area; 0 (inside) reaches the
		// default branch and draws nothing.
		int side = classifySide(rootCenter, drawingArea);
		ArrayList canvases = new ArrayList();
		ArrayList route = new ArrayList();
		PointF2.getEmpty();
		switch (side) {
		case 1: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			// A route is accepted only if the bend does not pass rootCenter as well; an offset
			// that overshoots is rejected even when validation succeeds.
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				// Validation runs against the nudged target, but the drawn line ends exactly at
				// rootCenter.
				path.addLine(bend, rootCenter);
				// The first entry of canvases is the drawing target, so this relies on the
				// validation call having added one.
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 2: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
				// Diagonal sides try the left or right edge first and fall back to the top or
				// bottom edge only when that route is rejected; the break skips the fallback after
				// a draw.
				break;
			}
			PointF2 fallbackBend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 3: {
			PointF2 bend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 4: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 5: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 6: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 7: {
			PointF2 bend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		case 8: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		default:
			break;
		}
		// Only the first canvas is disposed, once, after all attempts, whether or not a path was
		// drawn.
		if (canvases.size() > 0 && canvases.get(0) != null) {
			((Canvas) canvases.get(0)).dispose();
		}
	}

	// 0 when the point lies within the rectangle's horizontal and vertical span
	private static int classifySide(PointF2 point, RectF rect) {
		// Codes are 1 right, 2 below-right, 3 below, 4 below-left, 5 left, 6 above-left, 7 above
		// and 8 above-right, where below means larger y. With margin 0 a point exactly on an edge
		// counts as within that span, so a point on the right edge is not "right".
		int result = 0;
		int aboveRight = 8;
		int above = 7;
		int aboveLeft = 6;
		int left = 5;
		int belowLeft = 4;
		int below = 3;
		int belowRight = 2;
		int right = 1;
		int margin = 0;
		if (rect.getRight() < (point.getX() - margin)) {
			if (rect.getBottom() < (point.getY() - margin)) {
				return belowRight;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return aboveRight;
			}
			return right;
		} else if (rect.getLeft() > (point.getX() + margin)) {
			if (rect.getBottom() < (point.getY() - margin)) {
				return belowLeft;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return aboveLeft;
			}
			return left;
		} else {
			if (rect.getBottom() < (point.getY() - margin)) {
				return below;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return above;
			}
			return result;
		}
	}

	private static PointF2 offsetPoint(double centerX, double centerY, double angleDegrees, double distance) {
		// Degrees become radians before the remainder, so the angle wraps at one full turn; 450
		// degrees gives the same point as 90.
		double radians = angleDegrees * 3.141592653589793 / 180.0 % 6.283185307179586;
		double dx = Math.cos(radians) * distance;
		double dy = distance * Math.sin(radians);
		// Screen y grows downward, so dy is subtracted and positive angles turn counterclockwise
		// on screen. From (0, 0) at distance 10, angle 0 gives (10, 0) and angle 90 gives (0,
		// -10).
		return new PointF2((float) (centerX + dx), (float) (centerY - dy));
	}

	private static boolean isWithinPage(RectF rect, Bounds pageBounds) {
		return PieChartRenderer.isContainedIn(rect, new RectF(pageBounds.getX(), pageBounds.getY(), pageBounds.getWidth(), pageBounds.getHeight()));
	}

	private static boolean isContainedIn(RectF inner, RectF outer) {
		// Edges are inclusive, so a rectangle touching the page border still counts as on the
		// page.
		if (inner.getLeft() >= outer.getLeft() && inner.getRight() <= outer.getRight() && inner.getTop() >= outer.getTop() && inner.getBottom() <= outer.getBottom()) {
			return true;
		}
		return false;
	}

	/**
	 * Places the label anchor on a ray from the label center, shrinks the offset until the rotated
	 * bounds fit the page, then shifts the owner's canvas to match.
	 */
	private static PointF2 findAnchor(DrawingObject chart, RectF stringRect, double radius, double halfAngle, double totalAngle) throws Exception {
		PointF2 anchor;
		ChartModel owner = chart.getOwner();
		DrawingCanvas canvas = owner.getCanvas();
		// The page is taken as the owner's size with its origin at (0, 0).
		Bounds pageBounds = new Bounds(0, 0, owner.getWidth(), owner.getHeight());
		float percent = chart.getOffsetPercent();
		double centerX = stringRect.getX() + (stringRect.getWidth() / 2.0);
		double centerY = stringRect.getY() + (stringRect.getHeight() / 2.0);
		double halfWidth = (double) stringRect.getWidth() / 2.0;
		// The offset distance is a percent of half the label width. A 40-wide label at 50 percent
		// moves 20 * 50 / 100 = 10 units along the angle totalAngle - halfAngle / 2.
		anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
		RectF shifted = new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight());
		RectF bounds = PieChartRenderer.rotatedBounds(shifted, radius, halfAngle);
		// Shrink the offset step by step until the bounds fit on the page
		if (percent > 0.0f) {
			// Each pass moves percent one unit toward zero. The loop also stops at zero, so the
			// label can end up with no offset and bounds still past the page edge.
			while (!PieChartRenderer.isWithinPage(bounds, pageBounds)) {
				if (percent <= 0.0f) {
					break;
				}
				--percent;
				anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
				bounds = PieChartRenderer.rotatedBounds(new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight()), radius, halfAngle);
			}
		} else {
			// Negative percents count up toward zero the same way, shrinking the offset from the
			// other side.
			while (!PieChartRenderer.isWithinPage(bounds, pageBounds)) {
				if (percent >= 0.0f) {
					break;
				}
				++percent;
				anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
				bounds = PieChartRenderer.rotatedBounds(new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight()), radius, halfAngle);
			}
		}
		Matrix2 matrix = new Matrix2();
		float dx = (float) (anchor.getX() - centerX);
		float dy = (float) (anchor.getY() - centerY);
		matrix.translate(MathUtils.convert(dx), MathUtils.convert(dy));
		// The owner's canvas gets the translation from the label center to the anchor, not the
		// anchor position itself.
		canvas.applyTransform(matrix);
		return anchor;
	}
}
