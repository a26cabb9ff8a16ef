/*
 * Builds a GeometryPath from a visited path geometry. beginFill creates the sink and an optional
 * transform matrix; startFigure, the segment callbacks and endFigure then append lines and cubic
 * curves, with current tracking the pen. Segments not marked stroked become gaps, a new figure at
 * their end point, unless the builder strokes everything. Quadratic curves are raised to cubics,
 * and elliptical arcs are converted to center form and split into one to four cubic pieces.
 * applyClip fills clipSink using a nested builder that does not stroke.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.transform.AffineMatrix;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

class PathGeometryBuilder extends XpsVisitor implements Disposable {
	/**
	 * Used only by ellipseControl, where a computed tangent length at or below this value is
	 * returned as zero.
	 */
	private static final float TOLERANCE = 1e-6f;

	/**
	 * When true, applyClip returns at once and no segment method sets figureOpen.
	 */
	private boolean fill = false;
	/**
	 * When true, every segment is drawn whether or not it is marked stroked, and endFigure ends
	 * closed figures with closeFigure.
	 */
	private boolean stroke = false;
	/**
	 * Set by the first segment not marked stroked while stroking without fill; applyClip builds a
	 * clip only after that.
	 */
	private boolean figureOpen = false;
	/**
	 * Created in beginFill, which must run before any figure or segment method and before dispose,
	 * since they all dereference it.
	 */
	private GeometryPath sink;
	private GeometryPath clipSink;
	/**
	 * Stays null unless beginFill meets a transform that is not the identity.
	 */
	private Matrix2 brush;
	/**
	 * Pen position in float coordinates; each drawn segment starts here.
	 */
	private PointF2 current;

	/**
	 * First point of the figure, kept so endFigure can draw the line back to it.
	 */
	private PointF2 start;

	PathGeometryBuilder() {
		this(false);
	}

	PathGeometryBuilder(boolean fill) {
		this(fill, true);
	}

	PathGeometryBuilder(boolean fill, boolean stroke) {
		super(null);
		this.fill = fill;
		this.stroke = stroke;
	}

	GeometryPath getSink() {
		return sink;
	}

	GeometryPath getClipSink() {
		return clipSink;
	}

	Matrix2 getBrush() {
		return brush;
	}

	private void moveTo(Point2D point) {
		// Each move begins a new figure in sink, so a skipped segment leaves a gap instead of a
		// connecting line.
		sink.startFigure();
		current = new PointF2((float) point.getX(), (float) point.getY());
	}

	@Override
	void beginFill(XpsPathGeometry style) {
		// Even-odd fill maps to mode 0; any other rule maps to mode 1.
		sink = new GeometryPath(style.getFillRule() == XpsFillRule.EvenOdd ? 0 : 1);
		if (style.getTransform() != null && !(style.getTransform().isIdentity())) {
			brush = TransformConverter.toFloatMatrix(style.getTransform().getMatrix());
		}
	}

	@Override
	void applyClip(XpsPathGeometry style) {
		// Filling builders, and builders that have not yet met an unstroked segment, keep no clip.
		if (fill || !figureOpen) {
			return;
		}
		// With fill and stroke both off, the nested builder draws only segments marked stroked and
		// never sets its own figureOpen.
		PathGeometryBuilder visitor = new PathGeometryBuilder(false, false);
		style.accept(visitor);
		clipSink = visitor.getSink();
	}

	@Override
	boolean startFigure(XpsFigure figure) {
		moveTo(figure.getStartPoint());
		start = current;
		// A figure without segments still adds its start point as a one-point line, so the point
		// is kept in the path.
		if (figure.getSegmentCount() == 0) {
			sink.addLines(new PointF2[]{current});
		}
		return true;
	}

	@Override
	void endFigure(XpsFigure figure) {
		if (stroke || ((XpsPathSegment) figure.getSegments().get(figure.getSegments().size() - 1)).isStroked() || !figure.isClosed()) {
			if (figure.isClosed()) {
				sink.closeFigure();
			}
			return;
		}
		// Reached only for a closed figure with stroke off and an unstroked last segment: an
		// explicit line back to start replaces closeFigure.
		sink.addLines(new PointF2[]{current, start});
	}

	@Override
	void addArc(XpsArcSegment segment) {
		// The same figureOpen test runs in every segment method.
		if (!fill && stroke && !figureOpen && !segment.isStroked()) {
			figureOpen = true;
		}
		if (stroke || segment.isStroked()) {
			// The point from getCenter is passed as the arc's end point and becomes the new pen
			// position.
			addArcSegment(current,
					new PointF2((float) segment.getCenter().getX(),
							(float) segment.getCenter().getY()),
					new SizeF2((float) segment.getSize().getWidth(),
							(float) segment.getSize().getHeight()),
					segment.getRotationAngle(),
					segment.isLargeArc(),
					segment.getSweepDirection() == XpsSweepDirection.Clockwise);
			current = new PointF2((float) segment.getCenter().getX(), (float) segment.getCenter().getY());
		} else {
			// An unstroked arc only moves the pen to its end point, starting a new figure.
			moveTo(segment.getCenter());
		}
	}

	@Override
	void addPolyLine(XpsPolyLineSegment segment) {
		// Empty point lists are ignored, which also keeps the get(size - 1) below from failing.
		if (segment.getPoints().size() == 0) {
			return;
		}
		if (!fill && stroke && !figureOpen && !segment.isStroked()) {
			figureOpen = true;
		}
		if (stroke || segment.isStroked()) {
			List<PointF2> points = new LinkedList<PointF2>();
			// Prefixing current makes the first line run from the pen to the first listed point.
			points.add(current);
			for (Point2D point : segment.getPoints()) {
				points.add(new PointF2((float) point.getX(), (float) point.getY()));
			}

			// drop a point that is the very same instance as its predecessor
			PointF2 last = points.get(0);
			int i = 1;
			while (i < points.size()) {
				if (last == points.get(i)) {
					points.remove(i);
					continue;
				}
				last = points.get(i++);
			}

			sink.addLines(points.toArray(new PointF2[0]));
			current = points.get(points.size() - 1);
		} else {
			moveTo(segment.getPoints().get(segment.getPoints().size() - 1));
		}
	}

	@Override
	void addBezier(XpsBezierSegment segment) {
		if (segment.getPoints().size() == 0) {
			return;
		}
		if (!fill && stroke && !figureOpen && !segment.isStroked()) {
			figureOpen = true;
		}
		if (stroke || segment.isStroked()) {
			// Points come in triples, two controls then an end point, so the count must be a
			// multiple of three or get(i + 2) throws.
			for (int i = 0; i < segment.getPoints().size(); i += 3) {
				PointF2 point1 = new PointF2((float) segment.getPoints().get(i).getX(), (float) segment.getPoints().get(i).getY());
				PointF2 point2 = new PointF2((float) segment.getPoints().get(i + 1).getX(), (float) segment.getPoints().get(i + 1).getY());
				PointF2 point3 = new PointF2((float) segment.getPoints().get(i + 2).getX(), (float) segment.getPoints().get(i + 2).getY());
				// A degenerate curve is added as a line inside shouldCurve, and current is then
				// left unchanged.
				if (shouldCurve(current, point1, point2, point3)) {
					sink.addBezier(current, point1, point2, point3);
					current = point3;
				}
			}
		} else {
			moveTo(segment.getPoints().get(segment.getPoints().size() - 1));
		}
	}

	@Override
	void addQuadBezier(XpsQuadBezierSegment segment) {
		if (segment.getPoints().size() == 0) {
			return;
		}
		if (!fill && stroke && !figureOpen && !segment.isStroked()) {
			figureOpen = true;
		}
		if (stroke || segment.isStroked()) {
			// Points come in pairs, control then end point, so point1 is the end point and the
			// count must be even.
			for (int i = 0; i < segment.getPoints().size(); i += 2) {
				PointF2 point1 = new PointF2((float) segment.getPoints().get(i + 1).getX(), (float) segment.getPoints().get(i + 1).getY());
				// Each cubic control lies two thirds of the way from an end toward the quadratic
				// control, e.g. pen x 0, control x 3 and end x 6 give controls at x 2 and 4.
				PointF2 point2 = new PointF2(controlCoord(current.getX(), segment.getPoints().get(i).getX()), controlCoord(current.getY(), segment.getPoints().get(i).getY()));
				PointF2 point3 = new PointF2(controlCoord(point1.getX(), segment.getPoints().get(i).getX()), controlCoord(point1.getY(), segment.getPoints().get(i).getY()));
				if (shouldCurve(current, point2, point3, point1)) {
					sink.addBezier(current, point2, point3, point1);
					current = point1;
				}
			}
		} else {
			moveTo(segment.getPoints().get(segment.getPoints().size() - 1));
		}
	}

	// Cubic control coordinate derived from a quadratic control coordinate.
	private static float controlCoord(double point, double control) {
		// The sum is cast to float before dividing, e.g. point 0 and control 3 give (0 + 6) / 3 =
		// 2.
		return (float) (point + 2 * control) / 3.0f;
	}

	private void addArcSegment(PointF2 startPoint, PointF2 endPoint, SizeF2 size, float rotationAngle, boolean isLargeArc, boolean sweep) {
		int[] solutionCount = new int[]{0};
		List<PointF2> bezierPoints = computeArcPoints(startPoint.getX(), startPoint.getY(), size.getWidth(), size.getHeight(), rotationAngle, isLargeArc, sweep, endPoint.getX(), endPoint.getY(), solutionCount);
		// -1 means the end points coincide and 0 means a radius is zero or too small; both draw a
		// straight line.
		if (solutionCount[0] == -1) {
			sink.addLine(startPoint, endPoint);
			return;
		}
		if (solutionCount[0] == 0) {
			sink.addLine(startPoint, endPoint);
			return;
		}

		// Each piece takes three points; its start is startPoint for the first piece and the
		// previous piece's end, at index i - 1, after that.
		for (int i = 0; i < bezierPoints.size(); i += 3) {
			PointF2 point1 = i == 0 ? startPoint : bezierPoints.get(i - 1);
			PointF2 point2 = bezierPoints.get(i);
			PointF2 point3 = bezierPoints.get(i + 1);
			PointF2 point4 = bezierPoints.get(i + 2);
			if (shouldCurve(point1, point2, point3, point4)) {
				sink.addBezier(point1, point2, point3, point4);
			}
		}
	}

	// Approximates an elliptical arc by cubic Bezier segments (three points per segment).
	// solutionCount receives the segment count, or -1 / 0 when a straight line is to be drawn instead.
	private static List<PointF2> computeArcPoints(float sx, float sy, float radiusX, float radiusY, float rotationAngle, boolean largeArc, boolean sweep, float endX, float endY, int[] solutionCount) {
		final float degreesToRadians = 0.017453292f;
		final float epsilon = 1.0e-12f;

		boolean largeCoords = false;

		solutionCount[0] = -1;

		// Half the chord from start to end; its squared length decides whether the arc is
		// degenerate.
		float dx2 = (endX - sx) / 2;
		float dy2 = (endY - sy) / 2;

		float LengthSquared = dx2 * dx2 + dy2 * dy2;

		if (LengthSquared < epsilon) {
			return null;
		}

		float[] radiusXHolder = new float[]{radiusX};
		float[] radiusYHolder = new float[]{radiusY};
		// Both radii must pass isRadiusValid, where the square must exceed LengthSquared times
		// epsilon, or solutionCount becomes 0.
		boolean trivial = !(isRadiusValid(LengthSquared, epsilon, radiusXHolder) && isRadiusValid(LengthSquared, epsilon, radiusYHolder));
		radiusX = radiusXHolder[0];
		radiusY = radiusYHolder[0];

		if (trivial) {
			solutionCount[0] = 0;
			return null;
		}

		// isRadiusValid turns a large negative radius into 0, e.g. -5 against LengthSquared 1
		// passes the test and becomes 0, so it is caught here.
		if (radiusX == 0 || radiusY == 0) {
			solutionCount[0] = 0;
			return null;
		}

		// Rotating the half-chord by the negated angle puts it in the ellipse's own axes; dividing
		// by the radii then maps the ellipse onto a unit circle.
		float psi = -rotationAngle * degreesToRadians;
		float cosine = (float) Math.cos(psi);
		float sine = (float) Math.sin(psi);

		float x1p = dx2 * cosine - dy2 * sine;

		float y1p = dx2 * sine + dy2 * cosine;

		float scaledX = x1p / radiusX;
		float scaledY = y1p / radiusY;

		// Squared half-chord length on the unit circle; above 1 no ellipse with these radii can
		// join both points.
		float radiiCheck = scaledX * scaledX + scaledY * scaledY;

		float cxp, cyp;
		if (radiiCheck > 1.0f) {
			// the radii cannot reach the end point, so they are enlarged
			float scale = (float) Math.sqrt(radiiCheck);
			radiusX *= scale;
			radiusY *= scale;
			cyp = 0;
			cxp = 0;
			largeCoords = true;
			scaledX /= scale;
			scaledY /= scale;
		} else {
			// Center offset from the midpoint along the chord's perpendicular, e.g. scaled (0.6,
			// 0) gives factor 4/3 and offset (0, ±0.8), putting both ends at distance 1.
			float factor = (float) Math.sqrt((1.0f - radiiCheck) / radiiCheck);

			if (largeArc != sweep) {
				cxp = -factor * scaledY;
				cyp = factor * scaledX;
			} else {
				cxp = factor * scaledY;
				cyp = -factor * scaledX;
			}

		}
		// Vectors from the center to the start point and to the end point, both of unit length on
		// the scaled circle.
		PointF2 centerMinusScaledRadii = new PointF2(-scaledX - cxp, -scaledY - cyp);
		PointF2 _centerMinusScaledRadii = new PointF2(scaledX - cxp, scaledY - cyp);

		// Maps unit-circle coordinates back to the page by scaling by the radii, rotating and
		// moving to the chord midpoint.
		AffineMatrix transform = new AffineMatrix(radiusX * cosine, -radiusX * sine, radiusY * sine, radiusY * cosine, (endX + sx) / 2, (endY + sy) / 2);

		// The center offset, mapped through the linear part, is added as a translation unless the
		// radii were enlarged and the center is already the midpoint.
		if (!largeCoords) {
			float rx = transform.getM11() * cxp + transform.getM21() * cyp;
			float ry = transform.getM12() * cxp + transform.getM22() * cyp;
			transform.translate(rx, ry, 1);
		}

		float[] angle1Cosine = new float[]{0};
		float[] angle1Sine = new float[]{0};
		// Sets solutionCount to the piece count and returns the cosine and sine of one step's
		// angle.
		solveArcAngles(centerMinusScaledRadii.copy(), _centerMinusScaledRadii.copy(), largeArc, sweep, angle1Cosine, angle1Sine, solutionCount);
		float teta1Cosine = angle1Cosine[0];
		float teta1Sine = angle1Sine[0];

		float _angleStepCosine = teta1Cosine;
		float _angleStepSine = teta1Sine;

		// A quarter-turn step, cosine 0, gives about 0.5523; the sign is flipped when sweep is
		// false.
		float segmentParameter = ellipseControl(_angleStepCosine, 1);
		if (!sweep) {
			segmentParameter = -segmentParameter;
		}

		// The tangent at a unit vector (x, y) is (-y, x) times segmentParameter; this one belongs
		// to the start point.
		float lastCornerDx = -segmentParameter * centerMinusScaledRadii.getY();
		float lastCornerDy = segmentParameter * centerMinusScaledRadii.getX();

		List<PointF2> result = new LinkedList<PointF2>();
		// Each pass emits the first control (previous point plus its tangent), the second control
		// (next point minus its tangent) and the next point, then rotates one step on.
		for (int i = 1; i < solutionCount[0]; ++i) {
			PointF2 currentVector = new PointF2(
					centerMinusScaledRadii.getX() * _angleStepCosine - centerMinusScaledRadii.getY() * _angleStepSine,
					centerMinusScaledRadii.getX() * _angleStepSine + centerMinusScaledRadii.getY() * _angleStepCosine);
			float currentCornerDx = -segmentParameter * currentVector.getY();
			float currentCornerDy = segmentParameter * currentVector.getX();
			result.add(transform.transformPoint(new PointF2(centerMinusScaledRadii.getX() + lastCornerDx, centerMinusScaledRadii.getY() + lastCornerDy)).copy());
			result.add(transform.transformPoint(new PointF2(currentVector.getX() - currentCornerDx, currentVector.getY() - currentCornerDy)).copy());
			result.add(transform.transformPoint(currentVector.copy()).copy());
			lastCornerDx = currentCornerDx;
			lastCornerDy = currentCornerDy;

			currentVector.copyTo(centerMinusScaledRadii);

		}

		float finalDx = -segmentParameter * _centerMinusScaledRadii.getY();
		float finalDy = segmentParameter * _centerMinusScaledRadii.getX();
		result.add(transform.transformPoint(new PointF2(centerMinusScaledRadii.getX() + lastCornerDx, centerMinusScaledRadii.getY() + lastCornerDy)).copy());
		result.add(transform.transformPoint(new PointF2(_centerMinusScaledRadii.getX() - finalDx, _centerMinusScaledRadii.getY() - finalDy)).copy());
		// The exact end point is used instead of a transformed one, so rounding cannot shift the
		// arc's end.
		result.add(new PointF2(endX, endY));

		return result;

	}

	private static boolean isRadiusValid(float LengthSquared, float epsilon, float[] radius) {
		// Only a radius that passes this test is clamped to 0 when negative.
		boolean isTrivial = radius[0] * radius[0] > LengthSquared * epsilon;
		if (isTrivial && radius[0] < 0) {
			radius[0] = 0;
		}

		return isTrivial;
	}

	private static void solveArcAngles(PointF2 vector1, PointF2 vector2, boolean largeArc, boolean sweep, float[] cosine, float[] sine, int[] countOfSegments) {
		// For two unit vectors the dot and cross products are the cosine and sine of the angle
		// between them.
		cosine[0] = vector1.getX() * vector2.getX() + vector1.getY() * vector2.getY();
		sine[0] = vector1.getX() * vector2.getY() - vector1.getY() * vector2.getX();

		if (cosine[0] >= 0) {
			if (!largeArc) {
				countOfSegments[0] = 1;
			} else {
				countOfSegments[0] = 4;
			}
		} else {
			if (!largeArc) {
				countOfSegments[0] = 2;
			} else {
				countOfSegments[0] = 3;
			}
		}

		// atan2 yields (-π, π]; the angle is moved into [0, 2π) for sweep and (-2π, 0] otherwise,
		// then split evenly over the pieces.
		float teta1 = (float) Math.atan2(sine[0], cosine[0]);
		if (sweep) {
			if (teta1 < 0) {
				teta1 += (float) (2 * Math.PI);
			}
		} else {
			if (teta1 > 0) {
				teta1 -= (float) (2 * Math.PI);
			}
		}
		float teta1_i = teta1 / countOfSegments[0];
		cosine[0] = (float) Math.cos(teta1_i);
		sine[0] = (float) Math.sin(teta1_i);
	}

	// Tangent length of the Bezier control points for an arc step whose angle has the given cosine, on a circle of radius a.
	private static float ellipseControl(float segmentControlPointsDistance, float a) {
		final float zero = 0;

		// With a = 1 and step cosine c, part1 is the squared cosine of half the step and part2 its
		// squared sine.
		float discriminantPart1 = (a * a + segmentControlPointsDistance) / 2;

		if (discriminantPart1 < 0) {
			return zero;
		}

		float discriminantPart2 = a * a - discriminantPart1;
		// A zero step, cosine 1, has no tangent length.
		if (discriminantPart2 <= zero) {
			return zero;
		}

		float discriminantPart3 = (float) Math.sqrt(discriminantPart2);
		float discriminantPart4 = (float) Math.sqrt(discriminantPart1);

		float numerator = 4 * (a - discriminantPart4) / 3;
		float denominator = discriminantPart3;
		if (numerator <= denominator * TOLERANCE) {
			return 0;
		}

		return 4 * (a - discriminantPart4) / discriminantPart3 / 3;
	}

	// A curve whose points all coincide (to two decimals) is drawn as a line instead.
	private boolean shouldCurve(PointF2 start, PointF2 p1, PointF2 p2, PointF2 end) {
		// All three neighbouring pairs are compared after rounding; when they all match, the line
		// is added here, so callers skip their own add when false comes back.
		if (MathUtil.round(start.getX(), 2) == MathUtil.round(p1.getX(), 2) && MathUtil.round(start.getY(), 2) == MathUtil.round(p1.getY(), 2) && MathUtil.round(p1.getX(), 2) == MathUtil.round(p2.getX(), 2) && MathUtil.round(p1.getY(), 2) == MathUtil.round(p2.getY(), 2) && MathUtil.round(p2.getX(), 2) == MathUtil.round(end.getX(), 2) && MathUtil.round(p2.getY(), 2) == MathUtil.round(end.getY(), 2)) {
			sink.addLine(start, end);
			return false;
		}
		return true;
	}

	@Override
	public void dispose() {
		// Releases sink only; clipSink and brush are not touched.
		sink.dispose();
	}
}
