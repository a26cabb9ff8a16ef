package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.common.shared.engine.internal.geometry.RotatedEllipseArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

import java.awt.geom.PathIterator;

/*
 * Arc of an ellipse between two points, kept as a path.
 */
public class ArcSegment {
	private Path2 path;
	private final boolean reversed;

	/**
	 * Both endpoints are measured relative to the ellipse centre. After computeAngles the start
	 * angle is below the end angle for counterclockwise arcs and above it for clockwise ones, so
	 * reversed follows the direction whenever the normalized angles lie within 2π of each other.
	 */
	public ArcSegment(EllipseParams ellipse, float startX, float startY, float endX, float endY, boolean clockwise) {
		double[] angles = computeAngles(ellipse, startX, startY, endX, endY, clockwise);
		double startAngle = angles[0];
		double endAngle = angles[1];
		reversed = (startAngle > endAngle);
		// Swap order of angles for arc path construction
		double arcStartAngle = reversed ? endAngle : startAngle;
		double arcEndAngle = reversed ? startAngle : endAngle;

		// The arc is centred on the origin and always built from the lower angle to the higher
		// one. Callers use isReversed() to know the path runs against the requested direction.
		path = toPath(new RotatedEllipseArc(0.0, 0.0, ellipse.radiusX, ellipse.radiusY, ellipse.angle, arcStartAngle, arcEndAngle, false));

	}

	public Path2 getPath() {
		return path;
	}

	public boolean isReversed() {
		return reversed;
	}

	// Calculate starting and ending angles of the arc
	public double[] computeAngles(EllipseParams el, float startX, float startY, float endX, float endY, boolean clockwise) {
		// normalizeAngle mirrors each raw angle into (0, 2π]. For example, π/4 becomes 7π/4 and 0
		// becomes 2π.
		double startAngle = el.normalizeAngle(PointMath.angleBetween(startX, startY, 1, 0));
		double endAngle = el.normalizeAngle(PointMath.angleBetween(endX, endY, 1, 0));

		double startAlign = startAngle - el.angle;
		double endAlign = endAngle - el.angle;
		// Counterclockwise needs start < end and clockwise needs end < start. Shifting one side by
		// 2π enforces this: start 1.0 and end 0.5 counterclockwise give start 1.0 − 2π ≈ −5.28.
		if (!clockwise) {
			if (startAlign >= endAlign)
				startAlign = startAlign - 2 * Math.PI;
		} else if (endAlign >= startAlign) {
			endAlign = endAlign - 2 * Math.PI;
		}
		double[] arr = new double[] { startAlign, endAlign };
		return arr;
	}

	// Convert RotatedEllipseArc to Path2
	private Path2 toPath(RotatedEllipseArc g2d) {
		PathIterator i = g2d.getPathIterator(null);
		final Path2 result = new Path2();
		PathSinkEmitter.emitPathIterator(i, new PathSink() {
			@Override
			public void moveTo(float x, float y) {
				result.addLast(PathItem.moveTo(x, y));
			}

			// Line points are stored as move items
			@Override
			public void lineTo4(float x, float y) {
				result.addLast(PathItem.moveTo(x, y));
			}

			@Override
			public void quadTo4(float xCntrl, float yCntrl, float x, float y) {
				result.addLast(PathItem.quadTo(xCntrl, yCntrl, x, y));
			}

			@Override
			public void curveTo4(float xCntrl1, float yCntrl1, float xCntrl2, float yCntrl2, float x, float y) {
				result.addLast(PathItem.cubicTo(xCntrl1, yCntrl1, xCntrl2, yCntrl2, x, y));
			}

			// Close and finish are ignored, so the arc path stays open.
			@Override
			public void closePath4() {
			}

			@Override
			public void finish() {
			}
		});
		return result;
	}
}
