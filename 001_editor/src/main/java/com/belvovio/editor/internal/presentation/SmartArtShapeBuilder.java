/*
 * Static helpers that set a SmartArtShape's shape type and indexed adjustment values from arc
 * geometry or layout bounds, then return the bounding rectangle. Ratios are scaled by 50000 or
 * 100000 and rounded through TypeHelper.toLong. Other helpers route connector points between two
 * layout nodes, take the bounding box of a point set, and write a polyline as custom geometry.
 * That geometry uses moveTo and lnTo commands with coordinates multiplied by 12700.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathElement;
import com.belvovio.editor.internal.markup.elements.PointCollection;
import com.belvovio.editor.internal.markup.elements.PointsElement;
import com.belvovio.editor.internal.markup.elements.ShapeGeometry;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class SmartArtShapeBuilder {
	/**
	 * Sets type 89 and puts the arc's start and end angles in adjustments 0 and 1. Returns a
	 * rectangle built from the arc's center, with the diameter as both sides.
	 */
	public static DoubleRect applyAngles(SmartArtShape smartArtShape,
			ArcGeometry arcGeometry) {
		smartArtShape.setShapeType(89);
		smartArtShape.getAdjustments().get_Item(0)
				.setAngleValue((float) arcGeometry.getStartAngle());
		smartArtShape.getAdjustments().get_Item(1)
				.setAngleValue((float) arcGeometry.getEndAngle());
		return new DoubleRect(
				new DoublePoint(arcGeometry.getCenterX(), arcGeometry
						.getCenterY()), arcGeometry.getDiameter(),
				arcGeometry.getDiameter());
	}

	/**
	 * Chooses a builder from the Active and Locked flags. With Locked only, counter-clockwise arcs
	 * use the offset arc and clockwise arcs the sweep arc. With Active only, the two are swapped.
	 * With both flags, the full arc is used. With neither, type 41 is set inline.
	 */
	public static DoubleRect applyArcShape(SmartArtShape smartArtShape,
			ArcGeometry arcGeometry, LayoutBounds layoutBounds) {
		// copy starts as the unmodified geometry. Each branch passes a separate copy to its
		// builder and writes the builder's resized result back into copy, so arcGeometry is never
		// handed to a builder.
		ArcGeometry copy = arcGeometry.copy();
		if (!layoutBounds.getActive() && layoutBounds.getLocked()) {
			if (arcGeometry.isCounterClockwise()) {
				buildOffsetArc(smartArtShape, arcGeometry.copy(),
						layoutBounds).copyTo(copy);
			} else {
				buildSweepArc(smartArtShape, arcGeometry.copy(), layoutBounds)
						.copyTo(copy);
			}
		} else if (layoutBounds.getActive() && !layoutBounds.getLocked()) {
			if (arcGeometry.isCounterClockwise()) {
				buildSweepArc(smartArtShape, arcGeometry.copy(), layoutBounds)
						.copyTo(copy);
			} else {
				buildOffsetArc(smartArtShape, arcGeometry.copy(), layoutBounds)
						.copyTo(copy);
			}
		} else if (layoutBounds.getActive() && layoutBounds.getLocked()) {
			buildFullArc(smartArtShape, arcGeometry.copy(), layoutBounds)
					.copyTo(copy);
		}
		if (!layoutBounds.getActive() && !layoutBounds.getLocked()) {
			smartArtShape.setShapeType(41);
			smartArtShape.getAdjustments().get_Item(0)
					.setAngleValue((float) arcGeometry.getStartAngle());
			smartArtShape.getAdjustments().get_Item(1)
					.setAngleValue((float) arcGeometry.getEndAngle());
			// Thickness ratio: left * 2 / radius * 50000. For example, left 5 and radius 50 give
			// 10000. The radius then grows by left.
			smartArtShape.getAdjustments().get_Item(2)
					.setRawValue(
							TypeHelper
									.toLong(
											layoutBounds.getLeft() * 2.0
													/ arcGeometry.getRadius()
													* 50000.0, 14));
			arcGeometry.withRadius(
					arcGeometry.getRadius() + layoutBounds.getLeft()).copyTo(
					copy);
		}
		return new DoubleRect(new DoublePoint(copy.getCenterX(),
				copy.getCenterY()), copy.getDiameter(), copy.getDiameter());
	}

	/**
	 * Sets type 65 and mutates the given arc in place, so callers pass copies. The angle for the
	 * right-hand length is subtracted from the end angle. The radius grows by top before the
	 * ratios are computed, so they use the enlarged radius: left 4, top 10 and radius 40 become
	 * radius 50, giving adjustment 0 = 8000 and adjustment 4 = 10000.
	 */
	private static ArcGeometry buildSweepArc(SmartArtShape smartArtShape,
			ArcGeometry arcGeometry, LayoutBounds layoutBounds) {
		smartArtShape.setShapeType(65);
		double angleForLength = arcGeometry.getAngleForLength(layoutBounds
				.getRight());
		double normalizeAngle = AngleHelper.normalizeAngle(arcGeometry
				.getEndAngle() - angleForLength);
		arcGeometry.withRadius(
				arcGeometry.getRadius() + layoutBounds.getTop()).copyTo(
				arcGeometry);
		double n = layoutBounds.getLeft() * 2.0 / arcGeometry.getRadius();
		double n2 = layoutBounds.getTop() / arcGeometry.getRadius();
		smartArtShape.getAdjustments().get_Item(0)
				.setRawValue(TypeHelper.toLong(n * 50000.0, 14));
		smartArtShape.getAdjustments().get_Item(1)
				.setAngleValue((float) angleForLength);
		smartArtShape.getAdjustments().get_Item(2)
				.setAngleValue((float) normalizeAngle);
		smartArtShape.getAdjustments().get_Item(3)
				.setAngleValue((float) arcGeometry.getStartAngle());
		smartArtShape.getAdjustments().get_Item(4)
				.setRawValue(TypeHelper.toLong(n2 * 50000.0, 14));
		return arcGeometry;
	}

	/**
	 * Mirror of buildSweepArc with type 66. The length angle is added to the start angle, and
	 * adjustment 3 takes the end angle.
	 */
	private static ArcGeometry buildOffsetArc(SmartArtShape smartArtShape,
			ArcGeometry arcGeometry, LayoutBounds layoutBounds) {
		smartArtShape.setShapeType(66);
		double angleForLength = arcGeometry.getAngleForLength(layoutBounds
				.getRight());
		double normalizeAngle = AngleHelper.normalizeAngle(arcGeometry
				.getStartAngle() + angleForLength);
		arcGeometry.withRadius(
				arcGeometry.getRadius() + layoutBounds.getTop()).copyTo(
				arcGeometry);
		double n = layoutBounds.getLeft() * 2.0 / arcGeometry.getRadius();
		double n2 = layoutBounds.getTop() / arcGeometry.getRadius();
		smartArtShape.getAdjustments().get_Item(0)
				.setRawValue(TypeHelper.toLong(n * 50000.0, 14));
		smartArtShape.getAdjustments().get_Item(1)
				.setAngleValue((float) angleForLength);
		smartArtShape.getAdjustments().get_Item(2)
				.setAngleValue((float) normalizeAngle);
		smartArtShape.getAdjustments().get_Item(3)
				.setAngleValue((float) arcGeometry.getEndAngle());
		smartArtShape.getAdjustments().get_Item(4)
				.setRawValue(TypeHelper.toLong(n2 * 50000.0, 14));
		return arcGeometry;
	}

	/**
	 * Type 67 combines both ends. Adjustment 2 is the end angle minus the length angle, and
	 * adjustment 3 is the start angle plus it.
	 */
	private static ArcGeometry buildFullArc(SmartArtShape smartArtShape,
			ArcGeometry arcGeometry, LayoutBounds layoutBounds) {
		smartArtShape.setShapeType(67);
		double angleForLength = arcGeometry.getAngleForLength(layoutBounds
				.getRight());
		double normalizeAngle = AngleHelper.normalizeAngle(arcGeometry
				.getEndAngle() - angleForLength);
		double normalizeAngle2 = AngleHelper.normalizeAngle(arcGeometry
				.getStartAngle() + angleForLength);
		arcGeometry.withRadius(
				arcGeometry.getRadius() + layoutBounds.getTop()).copyTo(
				arcGeometry);
		double n = layoutBounds.getLeft() * 2.0 / arcGeometry.getRadius();
		double n2 = layoutBounds.getTop() / arcGeometry.getRadius();
		smartArtShape.getAdjustments().get_Item(0)
				.setRawValue(TypeHelper.toLong(n * 50000.0, 14));
		smartArtShape.getAdjustments().get_Item(1)
				.setAngleValue((float) angleForLength);
		smartArtShape.getAdjustments().get_Item(2)
				.setAngleValue((float) normalizeAngle);
		smartArtShape.getAdjustments().get_Item(3)
				.setAngleValue((float) normalizeAngle2);
		smartArtShape.getAdjustments().get_Item(4)
				.setRawValue(TypeHelper.toLong(n2 * 50000.0, 14));
		return arcGeometry;
	}

	public static DoubleRect computeBounds(SmartArtShape smartArtShape,
			LayoutBounds layoutBounds) {
		smartArtShape.setShapeType(1);
		// The length is the diagonal between the start and end rects minus bottom and gap. For
		// example, 100 - 10 - 5 = 85. The returned rectangle has zero height.
		double n = new DoubleRect(layoutBounds.getStartRect().copy(),
				layoutBounds.getEndRect().copy()).getDiagonal()
				- layoutBounds.getBottom() - layoutBounds.getGap();
		return new DoubleRect(
				computeOuterCorner(layoutBounds).copy(), n,
				0.0);
	}

	/**
	 * n is the combined diagonal minus bottom and gap, and n2 is twice top. With neither flag set,
	 * type 5 uses twice left instead and leaves the adjustments unset.
	 */
	public static DoubleRect applyBoundsAdjust(SmartArtShape smartArtShape,
			LayoutBounds layoutBounds) {
		double n = layoutBounds.getCombinedRect().getDiagonal()
				- layoutBounds.getBottom() - layoutBounds.getGap();
		double n2 = layoutBounds.getTop() * 2.0;
		if (layoutBounds.getActive() && layoutBounds.getLocked()) {
			smartArtShape.setShapeType(51);
		} else if (!layoutBounds.getActive() && layoutBounds.getLocked()) {
			smartArtShape.setShapeType(44);
		} else if (layoutBounds.getActive() && !layoutBounds.getLocked()) {
			smartArtShape.setShapeType(45);
		} else {
			smartArtShape.setShapeType(5);
			n2 = layoutBounds.getLeft() * 2.0;
		}
		// Adjustment 0 is left/top * 100000. Adjustment 1 is right divided by the smaller of n and
		// n2, times 100000. For example, left 3 and top 6 give 50000; right 10, n 80 and n2 12
		// give about 83333.
		if (smartArtShape.getShapeType() != 5) {
			smartArtShape
					.getAdjustments()
					.get_Item(0)
					.setRawValue(
							TypeHelper.toLong(
									layoutBounds.getLeft()
											/ layoutBounds.getTop() * 100000.0,
									14));
			smartArtShape
					.getAdjustments()
					.get_Item(1)
					.setRawValue(
							TypeHelper.toLong(layoutBounds.getRight()
									/ MathHelper.min(n, n2) * 100000.0, 14));
		}
		return new DoubleRect(computeOuterCorner(layoutBounds).copy(), n,
				n2);
	}

	/**
	 * Pushes the combined rect's left/top corner back along its unit direction by bottom, and the
	 * right/bottom corner forward by gap, then returns the midpoint. For example, corners (0,0)
	 * and (10,0) with direction (1,0), bottom 2 and gap 4 give (-2,0) and (14,0), with center
	 * (6,0).
	 */
	private static DoublePoint computeOuterCorner(
			LayoutBounds layoutBounds) {
		DoubleRect copy = layoutBounds.getCombinedRect().copy();
		Vector2D copy2 = copy.getUnitDirection().copy();
		DoublePoint doublePoint = new DoublePoint(copy.getLeft()
				- copy2.getX() * layoutBounds.getBottom(), copy.getTop()
				- copy2.getY() * layoutBounds.getBottom());
		DoublePoint doublePoint2 = new DoublePoint(copy.getRight()
				+ copy2.getX() * layoutBounds.getGap(), copy.getBottom()
				+ copy2.getY() * layoutBounds.getGap());
		return new DoubleRect(doublePoint.copy(),
				doublePoint2.copy()).getCenter();
	}

	/**
	 * Builds one path, a moveTo to the first point followed by a lnTo for each later point, with
	 * every point made relative to origin. points must contain at least one element.
	 */
	public static void buildPolyline(GeometryShape geometryShape,
			DoublePoint origin, DoublePoint[] points) {
		ShapeGeometry shapeGeometry = new ShapeGeometry();
		shapeGeometry.getPathList().addPath();
		PathElement pathElement = shapeGeometry.getPathList().getPaths()[0];
		addMoveTo(pathElement,
				new DoublePoint(points[0].getX() - origin.getX(), points[0]
						.getY() - origin.getY()));
		for (int i = 1; i < points.length; i++) {
			addLineTo(pathElement,
					new DoublePoint(points[i].getX() - origin.getX(), points[i]
							.getY() - origin.getY()));
		}
		attachCustomGeometry(geometryShape, shapeGeometry);
	}

	/**
	 * rectangleF2's left/top is the start point and its right/bottom the end point. Edge offsets
	 * of each node are read at those points. The result always begins at the start point and ends
	 * at the end point, with zero, one or two bends between them.
	 */
	public static DoublePoint[] computeConnectorPoints(LayoutNode layoutNode,
			DoubleRect rectangleF2, SmartArtLayoutNode fromLayout,
			SmartArtLayoutNode toLayout, int direction) {
		boolean b = false;
		boolean b2 = false;
		ShadowOffset shadowOffset = new ShadowOffset();
		ShadowOffset shadowOffset2 = new ShadowOffset();
		DoubleRect copy = fromLayout.getBounds().copy();
		DoubleRect copy2 = toLayout.getBounds().copy();
		List edgesAt = copy.getEdgesAt(rectangleF2.getLeft(),
				rectangleF2.getTop());
		List edgesAt2 = copy2.getEdgesAt(rectangleF2.getRight(),
				rectangleF2.getBottom());
		// First pass: find a pair of opposite edges whose dx and dy sum to zero, where the start
		// edge faces the target (dx 1 with from left of to, dx -1 with from right of it, and
		// likewise for dy). A match sets both flags and gives a two-bend route; the outer loop
		// stops on b2.
		for (int i = 0; i < edgesAt.size() && !b2; ++i) {
			ShadowOffset copy3 = ((ShadowOffset) edgesAt.get_Item(i)).copy();
			for (int j = 0; j < edgesAt2.size(); ++j) {
				ShadowOffset copy4 = ((ShadowOffset) edgesAt2.get_Item(j))
						.copy();
				int n = copy3.getDx() + copy4.getDx();
				int n2 = copy3.getDy() + copy4.getDy();
				if ((n != 0 || n2 != 0)
						|| (((copy3.getDx() != 1 || !(fromLayout.getLeft() < toLayout
								.getLeft())) && (copy3.getDx() != -1 || !(fromLayout
								.getLeft() > toLayout.getLeft()))) && ((copy3
								.getDy() != 1 || !(fromLayout.getTop() < toLayout
								.getTop())) && (copy3.getDy() != -1 || !(fromLayout
								.getTop() > toLayout.getTop()))))) {
					continue;
				}
				copy3.copyTo(shadowOffset);
				copy4.copyTo(shadowOffset2);
				b = true;
				b2 = true;
				break;
			}
		}
		if (!b2) {
			// Second pass, for an L-shaped route. The right-hand endpoint's dx minus the left-hand
			// one's must be -1, and the lower endpoint's dy minus the upper one's must be -1. For
			// example, a start on a right edge (1,0) left of and above an end on a top edge (0,-1)
			// gives 0-1 and -1-0, which is a match. Equal x or equal y can never match.
			for (int k = 0; k < edgesAt.size() && !b2; ++k) {
				ShadowOffset copy5 = ((ShadowOffset) edgesAt.get_Item(k))
						.copy();
				for (int l = 0; l < edgesAt2.size(); ++l) {
					ShadowOffset copy6 = ((ShadowOffset) edgesAt2.get_Item(l))
							.copy();
					int n3 = (rectangleF2.getLeft() > rectangleF2.getRight()) ? copy5
							.getDx() : copy6.getDx();
					int n4 = (rectangleF2.getLeft() < rectangleF2.getRight()) ? copy5
							.getDx() : copy6.getDx();
					int n5 = (rectangleF2.getTop() > rectangleF2.getBottom()) ? copy5
							.getDy() : copy6.getDy();
					int n6 = (rectangleF2.getTop() < rectangleF2.getBottom()) ? copy5
							.getDy() : copy6.getDy();
					int n7 = n3 - n4;
					int n8 = n5 - n6;
					if (n7 == -1 && n8 == -1) {
						copy5.copyTo(shadowOffset);
						copy6.copyTo(shadowOffset2);
						b2 = true;
						break;
					}
				}
			}
		}
		List<DoublePoint> list = new List<DoublePoint>(4);
		list.addItem(new DoublePoint(rectangleF2.getLeft(),
				rectangleF2.getTop()));
		if (b2) {
			if (b) {
				// Both legs default to half the width and height. Direction 1 makes the start leg
				// the layout's computed value 4 and the end leg the remainder; direction 2 swaps
				// the two.
				SizeD sizeD = new SizeD(rectangleF2.getWidth() / 2.0,
						rectangleF2.getHeight() / 2.0);
				SizeD sizeD2 = new SizeD(rectangleF2.getWidth() / 2.0,
						rectangleF2.getHeight() / 2.0);
				double computedValue = layoutNode.getComputedValue(4);
				if (direction == 1) {
					sizeD = new SizeD(computedValue, computedValue);
					sizeD2 = new SizeD(rectangleF2.getWidth() - computedValue,
							rectangleF2.getHeight() - computedValue);
				} else if (direction == 2) {
					sizeD = new SizeD(rectangleF2.getWidth() - computedValue,
							rectangleF2.getHeight() - computedValue);
					sizeD2 = new SizeD(computedValue, computedValue);
				}
				list.addItem(new DoublePoint(rectangleF2.getLeft()
						+ sizeD.getWidth() * shadowOffset.getDx(),
						rectangleF2.getTop() + sizeD.getHeight()
								* shadowOffset.getDy()));
				list.addItem(new DoublePoint(rectangleF2.getRight()
						+ sizeD2.getWidth() * shadowOffset2.getDx(),
						rectangleF2.getBottom() + sizeD2.getHeight()
								* shadowOffset2.getDy()));
			} else {
				// A single bend: the start point moved by the full width and height times the
				// start edge's dx and dy.
				list.addItem(new DoublePoint(rectangleF2.getLeft()
						+ rectangleF2.getWidth() * shadowOffset.getDx(),
						rectangleF2.getTop() + rectangleF2.getHeight()
								* shadowOffset.getDy()));
			}
		}
		list.addItem(new DoublePoint(rectangleF2.getRight(), rectangleF2
				.getBottom()));
		return list.toArray(new DoublePoint[0]);
	}

	/**
	 * With fewer than two points, returns a default DoubleRect. Otherwise returns the min/max box:
	 * (1,5) and (4,2) give (1,2) to (4,5).
	 */
	public static DoubleRect boundsOfPoints(DoublePoint[] points) {
		if (points.length > 1) {
			double min = Double.MAX_VALUE;
			double min2 = Double.MAX_VALUE;
			double max = -1.7976931348623157E308;
			double max2 = -1.7976931348623157E308;
			DoublePoint[] array = points;
			for (int length = array.length, i = 0; i < length; ++i) {
				DoublePoint doublePoint = array[i];
				min = MathHelper.min(min, doublePoint.getX());
				min2 = MathHelper.min(min2, doublePoint.getY());
				max = MathHelper.max(max, doublePoint.getX());
				max2 = MathHelper.max(max2, doublePoint.getY());
			}
			return new DoubleRect(new DoublePoint(min, min2),
					new DoublePoint(max, max2));
		}
		return new DoubleRect();
	}

	/**
	 * Wraps the geometry as a "custGeom" entry in new shape properties, then hands both to
	 * GeometryWriter2.readGeometry to apply to the shape.
	 */
	private static void attachCustomGeometry(GeometryShape geometryShape,
			ShapeGeometry shapeGeometry) {
		ShapeProperties6 shapeProperties6 = new ShapeProperties6();
		shapeProperties6.setGeometry(new NamedObject("custGeom", shapeGeometry));
		GeometryWriter2.readGeometry(geometryShape, shapeProperties6);
	}

	/**
	 * Each coordinate is multiplied by 12700, rounded through toLongFromObject and printed with
	 * the invariant culture, so the text does not depend on the current locale. For example, 1.5
	 * becomes 19050.
	 */
	private static void addMoveTo(PathElement pathElement,
			DoublePoint doublePoint) {
		PointCollection pointCollection = new PointCollection();
		pointCollection.getPointList().setX(
				LongUtils.toStringWithProvider(TypeHelper
						.toLongFromObject(Double.valueOf(doublePoint.getX() * 12700.0),
								14), BindingContext.getInvariantCulture()));
		pointCollection.getPointList().setY(
				LongUtils.toStringWithProvider(TypeHelper
						.toLongFromObject(Double.valueOf(doublePoint.getY() * 12700.0),
								14), BindingContext.getInvariantCulture()));
		pathElement.addCommand(new NamedObject("moveTo", pointCollection));
	}

	/**
	 * Same scaling and formatting as addMoveTo, but written as a "lnTo" command holding a
	 * PointsElement.
	 */
	private static void addLineTo(PathElement pathElement,
			DoublePoint doublePoint) {
		PointsElement pointsElement = new PointsElement();
		pointsElement.getPoint().setX(
				LongUtils.toStringWithProvider(TypeHelper
						.toLongFromObject(Double.valueOf(doublePoint.getX() * 12700.0),
								14), BindingContext.getInvariantCulture()));
		pointsElement.getPoint().setY(
				LongUtils.toStringWithProvider(TypeHelper
						.toLongFromObject(Double.valueOf(doublePoint.getY() * 12700.0),
								14), BindingContext.getInvariantCulture()));
		pathElement.addCommand(new NamedObject("lnTo", pointsElement));
	}
}
