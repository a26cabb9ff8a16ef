/*
 * Turns a list of command segments, each a character key with a flat list of numbers, into drawing
 * calls on a ShapeGeometry writer. The calls are moveTo, arcTo, curveTo, close and addPoint.
 * processPath walks the segments in order. getPoints pairs each segment's numbers into points, and
 * the angle helpers turn arc segments into a start angle and a sweep. The fields currentPoint,
 * subpathStart, started, filled and stroked carry state from one segment to the next. beginPath
 * writes the single addPoint that opens each subpath before any drawing call.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.pdf.content.AngleMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;

class PathConverter {
	/**
	 * Start of the current subpath. 'M' sets it, beginPath emits it, 'Z' restores it as the
	 * current point, and 'X'/'Y' read its y.
	 */
	PointF subpathStart;
	/**
	 * Last point reached, which the 'G' and 'X'/'Y' cases offset from.
	 */
	PointF currentPoint;

	/**
	 * True once addPoint has been written for the current subpath; 'Z' and 'N' clear it.
	 */
	boolean started;
	private ShapeGeometry writer;
	private ArrayList segments;
	/**
	 * 'S' and 'F' clear these flags, and 'Z' and 'N' set them back. They only take effect when
	 * beginPath next writes addPoint.
	 */
	boolean filled;
	boolean stroked;

	/// <summary>
	/// Initializes a new instance of the <see cref="PathConverter"/> class.
	/// </summary>
	/// <param name="writer">The writer.</param>
	/// <param name="pathSegments">The path segments.</param>
	public PathConverter(ShapeGeometry writer, ArrayList pathSegments) {
		this.subpathStart = PointF.getEmpty();
		this.currentPoint = PointF.getEmpty();
		this.filled = true;
		this.stroked = true;
		this.started = false;

		this.segments = pathSegments;
		this.writer = writer;
	}

	/// <summary>
	/// Processes the path.
	/// </summary>
	boolean processPath() {

		// The '0' start value keeps the first segment from counting as following an 'M'.
		char lastPathCommand = '0';

		for (int i = 0; i < this.segments.size(); i++) {
			CharacterGroup segment = (CharacterGroup) this.segments.get(i);
			PointF[] points = this.getPoints(segment);
			char command = segment.key;

			// Looks ahead one segment so that an upcoming 'G' can adjust this segment's points
			// before they are drawn.
			if (i < (this.segments.size() - 1)) {
				CharacterGroup nextSegment = (CharacterGroup) this.segments.get(i + 1);

				// A following angle arc at 270 degrees shifts the points right of the current point left by its x radius
				if (nextSegment.key == 'G') {
					PointF[] angularPoints = this.getPoints(nextSegment);

					for (int index = 0; index < points.length; index++) {
						// The 'G' segment's second point holds its swept angle in x. A negative
						// value is wrapped once, for example -90 becomes 270, and only 270 changes
						// anything.
						float offsx = angularPoints[1].getX();
						if (offsx < (float) 0.0)
							offsx = offsx + (float) 360.0;
						if (offsx != (float) 0.0) {
							if (offsx == (float) 90.0) {
							} else if (offsx == (float) 180.0) {
							} else if (offsx == (float) 270.0) {
								if ((points[index].getX()) > (this.currentPoint.getX()))
									(points[index]).setX((points[index].getX()) - (angularPoints[0].getX()));
							}
						}
					}
				}
			}

			switch (command) {
			case 'S':
				this.stroked = false;
				break;
			case 'F':
				this.filled = false;
				break;
			case 'Z':
				this.writer.close();
				this.currentPoint = this.subpathStart;
				this.stroked = true;
				this.filled = true;
				this.started = false;
				break;
			case 'N':
				this.stroked = true;
				this.filled = true;
				this.started = false;
				break;
			case 'M':

				// An 'M' with fewer than two numbers stops the whole conversion with false, after
				// earlier segments have already been written.
				if (points.length == 0)
					return false;

				// If the subpath has already started, the new start is recorded but no addPoint is
				// written for it.
				this.subpathStart = points[0];
				this.beginPath();
				for (int j = 1; j < points.length; j++) {
					this.writer.moveTo(points[j]);
				}

				this.currentPoint = points[(points.length - 1)];
				break;

			case 'L':
				this.beginPath();
				for (PointF point : points) {
					this.writer.moveTo(point);
					this.currentPoint = point;
				}

				break;
			case 'A':
			case 'W':
			case 'B':
			case 'V':
				// 'A' and 'W' first move to the arc's start point and 'B' and 'V' do not; 'W' and
				// 'V' sweep clockwise.
				boolean coord = false;
				if ((command == 'A') || (command == 'W')) {
					coord = true;
				} else if ((command == 'B') || (command == 'V')) {
					coord = false;
				}

				boolean clockwise = false;

				if ((command == 'W') || (command == 'V')) {
					clockwise = true;
				} else if ((command == 'A') || (command == 'B')) {
					clockwise = false;
				}

				this.beginPath();

				// Each group of four points is two corners of the ellipse box, then a point fixing
				// the start angle, then the end point.
				for (int acount = 0; acount + 3 < points.length; acount += 4) {

					PointF start = points[acount];
					PointF end = points[acount + 1];
					PointF startArc = points[acount + 2];
					PointF endArc = points[acount + 3];

					RectF boundsArc = this.rectFromPoints(start, end);
					float arcWidth = (float) (boundsArc.getWidth() / 2.0);
					float arcHeight = (float) (boundsArc.getHeight() / 2.0);

					// This is the centre of the box: left plus half width, top plus half height.
					PointF arcStartPoint = new PointF(boundsArc.getLeft() + arcWidth, boundsArc.getTop() + arcHeight);

					PointF deltaPoint = new PointF(startArc.getX() - arcStartPoint.getX(),
							startArc.getY() - arcStartPoint.getY());

					float sweep1 = this.angleOf(deltaPoint);

					PointF deltaPoint1 = new PointF(endArc.getX() - arcStartPoint.getX(),
							endArc.getY() - arcStartPoint.getY());

					float sweep2 = this.angleOf(deltaPoint1);
					// For example, from 1 to 2 radians gives 1 counter-clockwise and 1 - 2π ≈
					// -5.28 clockwise.
					float deltaAngle = this.angleDelta(sweep1, sweep2, clockwise);

					// Point on the ellipse at sweep1. sin(2π - a) equals -sin(a), which matches
					// the flipped angle that angleOf returns.
					PointF deltaPoint2 = new PointF((arcStartPoint.getX()) + arcWidth * (float) Math.cos(sweep1),
							(arcStartPoint.getY()) + arcHeight * (float) Math.sin((2 * Math.PI) - sweep1));
					if (coord)
						this.writer.moveTo(deltaPoint2);

					// Both angles are negated and converted to degrees before arcTo, so π/2
					// becomes -90.
					sweep1 = (float) -AngleMath.RadiansToDegrees(sweep1);
					deltaAngle = (float) -AngleMath.RadiansToDegrees(deltaAngle);
					this.writer.arcTo(start, endArc, boundsArc.getSize(), sweep1, deltaAngle);
					this.currentPoint = endArc;
				}

				break;
			case 'U':
			case 'T':

				boolean horizontal = false;
				if (command == 'T') {
					horizontal = true;
				}

				this.beginPath();

				// Each group of three points draws one arc, and every group uses the segment's
				// first point as the line start.
				for (int count = 0; count + 2 < points.length; count += 3) {
					PointF lineStart = points[0];
					PointF quadStart = points[(count + 1)];
					PointF quadEnd = points[(count + 2)];

					SizeF2 arcSize = new SizeF2(quadStart.getX() * (float) Math.cos((quadEnd.getX() * 180.0F)
							/ Math.PI), quadStart.getY() * (float) Math.sin(quadEnd.getX()));

					PointF arcThreePointStart = new PointF(lineStart.getX() + arcSize.getWidth(),
							lineStart.getY() + arcSize.getHeight());

					// Counter-clockwise degrees, so a start of 300 and an end of 30 give 360 - 270
					// = 90.
					float arcDelta = this.angleDeltaDegrees(quadEnd.getX(), quadEnd.getY(), false);
					if (horizontal) {
						this.writer.moveTo(arcThreePointStart);
					}

					this.writer.arcTo(arcThreePointStart, lineStart, arcSize, quadEnd.getX(), arcDelta);

					this.currentPoint = lineStart;
				}

				break;
			case 'G':
				this.beginPath();

				// The first point holds the x and y radii, and the second holds the swept angle
				// (x) and the start angle (y).
				float angleSwept = points[1].getX();
				float angleStart = points[1].getY();
				AngleMath.normalizeDegrees(angleSwept);

				PointF startPoint1 = new PointF(this.currentPoint.getX(), this.currentPoint.getY());
				PointF startPoint2 = new PointF(this.currentPoint.getX(), this.currentPoint.getY());
				float ax = points[0].getX();
				float ay = points[0].getY();

				// Only sweeps of exactly 0, 90, 180 and 270 move the endpoints; any other value
				// leaves both at the current point. Example for 90 with radii 10 and 5 from
				// (100,100): startPoint1 is (100,95), startPoint2 and the new current point are
				// (90,90).
				if (angleSwept < 0.0)
					angleSwept = angleSwept + 360.0F;

				if (angleSwept == 0.0) {
					startPoint2.setX(startPoint2.getX() - (2 * ax));
					startPoint2.setY(startPoint2.getY() - ay);

					startPoint1.setX(startPoint1.getX() - (2 * ax));
					startPoint1.setY(startPoint1.getY() + ay);

					this.currentPoint = startPoint1;
				} else if (angleSwept == 90.0) {
					startPoint1.setY((startPoint1.getY()) - ay);

					startPoint2.setX((startPoint2.getX()) - ax);
					startPoint2.setY((startPoint2.getY()) - (2 * ay));

					this.currentPoint = startPoint2;
				} else if (angleSwept == 180.0) {
					startPoint2.setY((startPoint2.getY()) - ay);

					startPoint1.setX((startPoint1.getX()) + ax);
					startPoint1.setY((startPoint1.getY()) - ay);

					this.currentPoint = startPoint1;
				} else if (angleSwept == 270.0) {
					startPoint1.setX((2 * ax) + (startPoint1.getX()));
					startPoint1.setY((startPoint1.getY()) + ay);

					this.currentPoint = startPoint1;
				}

				this.writer.arcTo(startPoint2, startPoint1, new SizeF2(ax * 2, ay * 2), angleSwept,
						angleStart);

				// Right after an 'M', the arc's end becomes the subpath start. This writes into
				// the existing subpathStart object.
				if (lastPathCommand == 'M') {
					this.subpathStart.setX(this.currentPoint.getX());
					this.subpathStart.setY(this.currentPoint.getY());
				}

				break;
			// Draws one quarter-ellipse per point, switching between horizontal and vertical; 'X'
			// begins horizontal.
			case 'X':
			case 'Y':
				horizontal = true;
				if (command == 'Y') {
					horizontal = false;
				}

				this.beginPath();

				for (PointF dest : points) {
					float dx = (dest.getX()) - (this.currentPoint.getX());
					float dy = (dest.getY()) - (this.currentPoint.getY());

					// Example from (0,0) to (10,20), horizontal: the start is 90 and the sweep
					// -90. After negation and wrapping they become 270 and 90, with w=20 and h=40.
					// The 270 branch then moves startPoint1's x left by 10.
					angleStart = horizontal ? (dy > 0.0 ? 90 : 270) : (dx < 0.0 ? 0 : 180);
					angleSwept = horizontal ? (dx * dy < 0.0 ? 90 : -90) : (dx * dy > 0.0 ? 90 : -90);
					angleStart = -angleStart;
					angleSwept = -angleSwept;

					float w = 2.0F * (float) Math.abs(dx);
					float h = 2.0F * (float) Math.abs(dy);

					// 'X' starts from the subpath's y, 'Y' from the current y
					startPoint1 = new PointF(this.currentPoint.getX(),
							command == 'X' ? this.subpathStart.getY() : this.currentPoint.getY());
					startPoint2 = new PointF(this.currentPoint.getX(), this.subpathStart.getY());

					if (angleStart < 0.0)
						angleStart = angleStart + 360.0F;

					if (angleStart == 0.0) {
						startPoint1.setX((startPoint1.getX()) - w);
						startPoint1.setY((startPoint1.getY()) - (h / 2.0F));
					} else if (angleStart == 90.0) {
						startPoint1.setX((startPoint1.getX()) - (w / 2.0F));
						startPoint1.setY((startPoint1.getY()) - h);
					} else if (angleStart == 180.0) {
						startPoint1.setY((startPoint1.getY()) - (h / 2.0F));
					} else if (angleStart == 270.0) {
						startPoint1.setX((startPoint1.getX()) - (w / 2.0F));
					}

					this.writer.arcTo(startPoint1, dest, new SizeF2(w, h), angleStart, angleSwept);
					this.currentPoint = dest;
					horizontal = !horizontal;
				}

				break;
			case 'C': {
				this.beginPath();

				// Each cubic takes two control points and an end point, and the end becomes the
				// current point.
				for (int index = 0; (index + 2) < points.length; index += 3) {
					this.writer.curveTo(points[index], points[(index + 1)], points[(index + 2)]);
					this.currentPoint = points[(index + 2)];
				}

				break;
			}
			}
			// Kept only so that 'G' can tell whether it directly follows an 'M'.
			lastPathCommand = command;
		}

		return true;
	}

	
	private void beginPath() {
		if (!this.started) {
			this.writer.addPoint(this.subpathStart, this.filled, this.stroked);
			this.started = true;
		}
	}

	/**
	 * A negative width or height is made positive, and the left or top moves to the old right or
	 * bottom edge.
	 */
	private RectF normalizeRect(RectF rc) {
		float x1 = rc.getLeft();
		float y1 = rc.getTop();
		float x2 = rc.getRight();
		float y2 = rc.getBottom();
		if (x2 < x1) {
			rc.setWidth(Math.abs(rc.getWidth()));
			rc.setLeft(x2);
		}
		if (y2 < y1) {
			rc.setHeight(Math.abs(rc.getHeight()));
			rc.setTop(y2);
		}
		return rc;
	}

	/**
	 * Gets the points.
	 * 
	 * @param segment
	 *            The segment.
	 * @return Segment points
	 */
	private PointF[] getPoints(CharacterGroup segment) {
		// Pairs consecutive numbers into (x, y) points; an odd trailing number is dropped.
		ArrayList pointList = new ArrayList();
		ArrayList segmentData = segment.items;

		int count = segmentData.size();
		for (int i = 0; i < count - 1; i+=2) {

			PointF point = new PointF();
            point.setX(((PivotValueBase)segmentData.get(i)).getValue());
            
            point.setY(((PivotValueBase)segmentData.get(i + 1)).getValue());

			pointList.add(point);
		}

		// Points per group: 2 for 'Q', 3 for 'C'/'T'/'U', 4 for 'A'/'B'/'W'/'V', otherwise 1. A
		// count that isn't a multiple of this yields an empty array, so for example a 'C' with
		// four points draws nothing.
		int dataCount = 1;
		switch (segment.key) {
		case 'Q':
			dataCount = 2;
			break;
		case 'C':
		case 'T':
		case 'U':
			dataCount = 3;
			break;
		case 'A':
		case 'B':
		case 'W':
		case 'V':
			dataCount = 4;
			break;
		default:
			dataCount = 1;
			break;
		}

		if ((pointList.size() % dataCount) != 0) {
			return new PointF[0];
		}

		return ShapeGeometry.toPointArray(pointList);
	}

	private float angleDelta(float from, float to, boolean clockWise) {
		float result = to - from;

		if (clockWise) {

			if (to > from)
				result = (to - from) - ((2 * (float) Math.PI));
		} else {

			if (from > to)
				result = ((2 * (float) Math.PI)) - (from - to);
		}

		return result;
	}

	/**
	 * Box from the first point to the second, normalized, so (10,10) to (0,0) becomes left 0, top
	 * 0, size 10 by 10.
	 */
	private RectF rectFromPoints(PointF first, PointF second) {
		return this.normalizeRect(new RectF(first, new SizeF2(second.getX() - first.getX(), second.getY()
				- first.getY())));
	}

	private float angleOf(PointF point) {
		// atan2 is moved into [0, 2π) and then subtracted from 2π, giving a value in (0, 2π].
		// Example: (1,0) gives 2π and (0,1) gives 3π/2.
		double value = Math.atan2(point.getY(), point.getX());
		if (value < (float) 0.0)
			value += (2 * (double) Math.PI);
		return (float) ((2 * Math.PI) - value);
	}

	private float angleDeltaDegrees(float from, float to, boolean clockWise) {
		float result = to - from;

		if (clockWise) {

			if (to > from)
				result = (to - from) - 360.0F;
		} else {

			if (from > to)
				result = 360.0F - (from - to);
		}

		return result;
	}
}
