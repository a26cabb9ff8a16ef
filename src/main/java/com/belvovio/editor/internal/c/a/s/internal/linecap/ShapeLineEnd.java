/*
 * Draws a line end as an arc from ArcGeometry, built from the two bounds corners and an
 * EllipseParameters made once from a and the transform. It then copies the arc's path items into
 * the caller's sink, shifted to the margin's start point. For each side, fill and stroke make
 * opposite choices between the corners as given and the corners negated, so their arcs are point
 * reflections of each other.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.c.a.s.internal.geometry6.ArcGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry6.EllipseParameters;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class ShapeLineEnd implements Painter {

	private final EllipseParameters transformer;

	public ShapeLineEnd(float a, AffineTransform transform) {
		transformer = new EllipseParameters(a, transform);
	}

	@Override
	public void paintFill(PathSink path, MarginData margin, EndKind side) {
		// For fill, LEFT uses the corners unchanged, and every other side negates all four
		// coordinates.
		if (side == EndKind.LEFT) {
			drawCurve(path, margin.startPoint.getX(), margin.startPoint.getY(), margin.bounds.left, margin.bounds.top,
					margin.bounds.right, margin.bounds.bottom);
		} else {
			drawCurve(path, margin.startPoint.getX(), margin.startPoint.getY(), -margin.bounds.left, -margin.bounds.top,
					-margin.bounds.right, -margin.bounds.bottom);
		}
	}

	@Override
	public void paintStroke(PathSink path, MarginData margin, EndKind side) {
		// Stroke inverts the fill choice: LEFT negates the corners, and other sides keep them.
		if (side == EndKind.LEFT) {
			drawCurve(path, margin.startPoint.getX(), margin.startPoint.getY(), -margin.bounds.left, -margin.bounds.top,
					-margin.bounds.right, -margin.bounds.bottom);
		} else {
			drawCurve(path, margin.startPoint.getX(), margin.startPoint.getY(), margin.bounds.left, margin.bounds.top,
					margin.bounds.right, margin.bounds.bottom);
		}
	}

	protected void drawCurve(PathSink path, float x, float y, float x1, float y1, float x2, float y2) {
		ArcGeometry arc = new ArcGeometry(transformer, x1, y1, x2, y2, false);
		drawPath(path, x, y, arc.isSwapped(), arc.getPath());
	}

	/**
	 * closePath and end are dropped so the arc joins the caller's open path instead of closing or
	 * ending it. With offset (10,5), an item lineTo(2,3) reaches the sink as lineTo(12,8).
	 */
	private void drawPath(PathSink sink, final float x, final float y, boolean swapped, PathData data) {
		// Forwards the path items to the sink, shifted by (x, y)
		PathSink transformedSink = new PathSink() {
			@Override
			public void moveTo(float x1, float y1) {
				sink.moveTo(x + x1, y + y1);
			}

			@Override
			public void lineTo(float x1, float y1) {
				sink.lineTo(x + x1, y + y1);
			}

			@Override
			public void quadTo(float x1, float y1, float x2, float y2) {
				sink.quadTo(x + x1, y + y1, x + x2, y + y2);
			}

			@Override
			public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
				sink.curveTo(x + x1, y + y1, x + x2, y + y2, x + x3, y + y3);
			}

			@Override
			public void closePath() {
			}

			@Override
			public void end() {
			}
		};
		// When ArcGeometry reports swapped, the items are replayed in reverse so the path runs the
		// other way.
		Iterator<PathItem> iterator = swapped ? data.reverseIterator() : data.iterator();
		while (iterator.hasNext()) {
			iterator.next().drawTo(transformedSink);
		}
	}
}
