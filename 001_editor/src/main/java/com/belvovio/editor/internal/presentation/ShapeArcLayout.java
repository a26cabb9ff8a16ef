/*
 * Lays out a node's flow children at sampled angles around an arc or a full ellipse, and sizes
 * that arc so the shapes neither overlap nor spill out of the node's box. arrangeShape builds an
 * ArcSpan from the path options and the node's computed width and height, and takes one angle per
 * child from it. It then grows or shrinks a shared radius scale in 2% steps until the overlap
 * result flips or another stop condition holds; hasOverlap decides overlap with either the
 * elliptical collides test or the rectangle-based checkOverlap. After that it translates and
 * resizes the children, and placeShape records preset-shifted positions in adjustments 2 and 3,
 * which computeBounds later reads back. When the group still doesn't fit, the node's spacings are
 * scaled down and false is returned.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class ShapeArcLayout extends SmartArtLayoutAlgorithm {

    /**
     * Angular step in degrees between neighbouring children from the last arrangeShape call that
     * had flow children. It is written through the one-element array passed to
     * ArcSpan.sampleAngles, and placeShape uses it to turn a preset offset into an angle shift.
     */
    private double spacing;

    static {
        // Registers no-argument factories so that ArrayHelper2.createArray with
        // TypeHelper.getTypeInfo can build RectangleF2 and DoublePoint arrays, as arrangeShape and
        // distanceToPolygon do.
        TypeHelper.registerFactory(RectangleF2.class, new ValueSource() {
            public RectangleF2 create() {
                return new RectangleF2();
            }

            @Override
            public Object createObject() {
                return create();
            }
        });

        TypeHelper.registerFactory(DoublePoint.class, new ValueSource() {
            public DoublePoint create() {
                return new DoublePoint();
            }

            @Override
            public Object createObject() {
                return create();
            }
        });
    }

    @Override
    public boolean isSizeFixed() {
        return true;
    }

    @Override
    public void onScaled(LayoutNode node, double value) {
        // Scales the node's values under keys 29 and 30, which arrangeShape reads as spacings, the
        // same way as the scaleAll call made when a layout doesn't fit.
        node.scaleAll(value, 29, 30);
    }

    @Override
    public boolean arrangeShape(LayoutNode node) {
        TextPathAttributes options = getPathOptions();
        List<LayoutNode> layoutNodes = node.getFlowChildren();
        int N = layoutNodes.size();
        if (N != 0) {
            // An angle of 0 means a full turn, so the sweep passed to ArcSpan is never zero. A
            // negative rotation is wrapped once, so -30 becomes 330.
            double arcAngle = options.getAngle() == 0 ? 360 : options.getAngle();
            double rotateAngle = options.getRotation() < 0 ? 360 + options.getRotation() : options.getRotation();
            //Get the width and height of ellipse
            double width = node.getComputedValue(61);
            double height = node.getComputedValue(15);
            // ArcSpan's scale is the largest radius at which the arc's unit-circle bounding box
            // still fits into width by height; it seeds the search below.
            ArcSpan arcSpan = new ArcSpan(width, height, rotateAngle, arcAngle, options.isFNode());
            double initScale = arcSpan.getScale();
            double spacing = node.getComputedValue(29);
            // sampleAngles overwrites the array's value with the step between angles, and that
            // step is copied back into the field. The local spacing above is the default per-child
            // spacing, which is a different quantity.
            double[] start = new double[]{this.spacing};
            double[] angles = arcSpan.sampleAngles(N, options.isFNode(), start);
            this.spacing = start[0];

            double[] shapeSpacings = new double[N];

            // The array is created through the RectangleF2 factory registered in the static block.
            RectangleF2[] rectangles = (RectangleF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(RectangleF2.class), N));
            boolean detectCollisions = true;

            //Set sizes and spacings
            for (int i = 0; i < N; i++) {
                LayoutNode child = layoutNodes.get_Item(i);
                detectCollisions &= child.getNodeState().getShape() != null && child.getNodeState().getShape().getShapeType() == 35; // true only if every child has shape type 35
                // A child's own value for key 29 overrides the node's default spacing.
                shapeSpacings[i] = child.hasValue(29) ?
                        child.getComputedValue(29) : spacing;
                SizeD size = getShapeSize(child).copy();
                // Each rectangle is built from the unit direction of its angle, the current radius
                // scale and the child's size. For an fNode child the angle is NaN, which yields a
                // zero vector.
                rectangles[i] = new RectangleF2(anglePoint(angles[i]).copy(), initScale, size.getWidth(), size.getHeight());
            }

            // With fNode, the first child's spacing comes from key 30 (its own value, or else the
            // node's) instead of key 29.
            if (options.isFNode() ) {
                LayoutNode child = layoutNodes.get_Item(0);
                shapeSpacings[0] = child.hasValue(30) ?
                        child.getComputedValue(30) : node.getComputedValue(30);
            }

            if (N > 1) {
                // The first overlap result fixes the search direction for the whole loop.
                // Overlapping grows the scale by 2% per step (100, 102, 104.04, ...), and not
                // overlapping shrinks it by 2% per step.
                boolean overlap = hasOverlap(rectangles, shapeSpacings, detectCollisions);
                initScale *= overlap ? 1.02 : 0.98;

                // The lower bound ends the shrinking direction once the scale is negligible, even
                // if the overlap result never changes.
                while (initScale > 0.00001) {
                    RectangleF2 bbox = new RectangleF2(ArrayHelper2.copyArray(rectangles));
                    double ratio = overlapRatio(bbox, width, height) ;
                    // The loop goes on only while isBelowUnit holds for the fit ratio of the union
                    // of all rectangles against width by height.
                    if (!isBelowUnit(ratio))
                        break;
                    //Construct the arranged shapes and check each again
                    for (int i = 0; i < rectangles.length; i++) {
                        SizeD rectsize = getShapeSize(layoutNodes.get_Item(i)).copy();
                        rectangles[i] = new RectangleF2(anglePoint(angles[i]).copy(), initScale, rectsize.getWidth(),
                                rectsize.getHeight());
                    }

                    boolean thisOverlap = hasOverlap(rectangles, shapeSpacings, detectCollisions);
                    // Stops at the first scale whose overlap result differs from the starting one,
                    // so the final scale sits just past the boundary between overlapping and
                    // separated.
                    if (thisOverlap != overlap) {
                        break;
                    }

                    initScale *= overlap ? 1.02 : 0.98;
                }
            }

            //Set the result positions
            RectangleF2 bb = new RectangleF2(ArrayHelper2.copyArray(rectangles));
            SmartArtLayoutNode nodeState = node.getNodeState();
            nodeState.setWidthFallback(bb.getWidth());
            nodeState.setHeightFallback(bb.getHeight());

            // This offset moves the union's X and Y to zero, so child positions become relative to
            // the arranged group.
            Vector2D offsetToZero = new Vector2D(-bb.getX(), -bb.getY());

            // Factor, at most 1, by which the group must shrink to fit width by height; a value of
            // 1 means it already fits.
            double scale = MathHelper.min(1, overlapRatio(bb.copy(), width, height));
            for (int i = 0; i < N; i++) {
                LayoutNode child = layoutNodes.get_Item(i);
                SmartArtLayoutNode childNode = child.getNodeState();
                // The position is taken relative to the group and corrected by the child's
                // relative origin before the translation.
                double x = rectangles[i].getX() - childNode.getRelativeOrigin().getX() + offsetToZero.getX();
                double y = rectangles[i].getY() - childNode.getRelativeOrigin().getY() + offsetToZero.getY();
                if (options.isAlongPath()) {
                    // Along a path each child is turned by angle plus 90: angle 0 gives rotation
                    // 90, and angle 300 gives 30.
                    childNode.setRotation(normalizeAngle(angles[i] + 90, false));
                }

                childNode.translate(x, y);
                child.setFinalValue(61, childNode.getResolvedWidth() * scale);
                child.setFinalValue(15, childNode.getResolvedHeight() * scale);
                // The last argument is the count of all children divided by the count of flow
                // children, and placeShape divides a preset offset by it. With 6 children of which
                // 3 flow, an offset of 50000 shifts the angle by 0.25 of the step.
                placeShape(child, angles[i], this.spacing, initScale, offsetToZero.copy(), (double)node.getChildren().size() / N);
            }

            //center children within their computed rectangles
            for (int i = 0; i < N; i++) {
                LayoutNode layoutNode = layoutNodes.get_Item(i);
                RectangleF2 mediator = rectangles[i].copy();
                RectangleF2 shapebox = layoutNode.getNodeState().getBounds().copy();
                // Half of the size difference is added, so each child's bounds end up centred in
                // its computed rectangle; nothing moves when the sizes match.
                double xOffset = mediator.getWidth() - shapebox.getWidth();
                double yOffset = mediator.getHeight() - shapebox.getHeight();
                if (xOffset != 0 || yOffset != 0) {
                    layoutNode.getNodeState().translate(xOffset / 2, yOffset / 2);
                }
            }

            // The parent's bounds are refitted after all the children have moved.
            nodeState.fitToChildren();

            // When the group doesn't fit, spacings 29 and 30 are scaled down and false is
            // returned, and offsets and adjustments are not set in this call.
            if (isBelowUnit(scale)) {
                node.scaleAll(scale, 29, 30);
                node.applyTempValues();
                return false;
            } else {
                applyOffset(node, options.getOffsetX(), options.getOffsetY());
                // Key 12 receives twice the final radius scale.
                node.setFinalValue(12, initScale * 2);

                // Adjustments 6 and 7 get the centre of the first child's bounds, stepped back
                // along its direction by the radius scale. With fNode that angle is NaN,
                // anglePoint gives a zero vector, and the point is simply that child's centre.
                DoublePoint memory = ((LayoutNode) layoutNodes.get_Item(0)).getNodeState().getBounds().getCenter().copy();
                Vector2D vec = anglePoint(angles[0]).copy();
                DoublePoint clonePoint = new DoublePoint((double) memory.getX() - ((double) vec.getX() * initScale), (double) memory.getY() - (double) vec.getY() * initScale);
                nodeState.setAdjustment(6, clonePoint.getX());
                nodeState.setAdjustment(7, clonePoint.getY());
            }
        }
        return true;
    }

    /**
     * Returns the angular step from the most recent arrangeShape call with at least one flow
     * child; calls with no flow children leave it unchanged.
     */
    public final double getSpacing() {
        return spacing;
    }

    @Override
    public Vector2D computeBounds(LayoutNode node) {
        SmartArtLayoutNode nodeState = node.getNodeState();
        // Reads back the adjustments 2 and 3 written by placeShape; when both are zero, the base
        // computation is used instead.
        Vector2D size = new Vector2D(nodeState.getAdjustment(2), nodeState.getAdjustment(3));
        if (size.length() == 0) {
            return super.computeBounds(node);
        }

        return size;
    }

    private void placeShape(LayoutNode node, double degree, double spacing, double delta, Vector2D zeroVec, double factor) {
        SmartArtLayoutNode nodeM = node.getNodeState();
        // Preset Scale and Offset are in units of 1/100000; when both are 0, nothing is recorded.
        int Scale = node.getPreset().getDefinition().getScaleValue();
        int Offset = node.getPreset().getDefinition().getOffsetValue();
        if (Scale != 0 || Offset != 0) {
            SizeD size = getShapeSize(node).copy();
            // A Scale of 50000 gives half the current radius scale, and a Scale of 0 keeps the
            // scale unchanged.
            double scaled = Scale != 0 ? Scale / 100000d : 1;
            if (Offset != 0) {
                // The offset shifts the angle by a fraction of the angular step; for example, step
                // 90, Offset 50000 and factor 1 give +45.
                degree += spacing * (Offset / 100000d / factor);
            }
            RectangleF2 shapeBox = new RectangleF2(anglePoint(degree).copy(), delta * scaled, size.getWidth(),  size.getHeight());
            node.getNodeState().setAdjustment(2, shapeBox.getX() + zeroVec.getX() - nodeM.getRelativeOrigin().getX());
            node.getNodeState().setAdjustment(3, shapeBox.getY() + zeroVec.getY() - nodeM.getRelativeOrigin().getY());
        }
    }

    /**
     * Reports whether any pair of rectangles is too close, using collides when every child has
     * shape type 35 and checkOverlap otherwise.
     */
    private boolean hasOverlap(RectangleF2[] rects, double[] spacings, boolean exactlyCollides) {
        boolean isFNode = getPathOptions().isFNode();
        // With fNode, the first rectangle is tested against every other one using its own spacing,
        // then left out of the pairwise pass.
        if (isFNode) {
            double sF = spacings[0];
            RectangleF2 first = rects[0].copy();
            for (int i = 1; i < rects.length; i++) {
                RectangleF2 currentRect = rects[i].copy();

                if (exactlyCollides ? collides(first.copy(), currentRect.copy(), sF) : checkOverlap(first.copy(), currentRect.copy(), sF)) {
                    return true;
                }
            }
        }

        int start = isFNode ? 1 : 0;

        for (int i = start; i < rects.length; i++) {
            RectangleF2 first = rects[i].copy();
            // Both orders of each pair are tested, because the spacing used is that of the outer
            // rectangle, spacings[i].
            for (int j = start; j < rects.length; j++) {
                RectangleF2 second = rects[j].copy();
                if (j == i) {
                    continue;
                }

                if (exactlyCollides ? collides(first.copy(), second.copy(), spacings[i]) : checkOverlap(first.copy(), second.copy(), spacings[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean collides(RectangleF2 A, RectangleF2 B, double spacing) {
        // Square pairs, and any negative spacing, use bounding circles. Centres 10 apart with
        // radii 3 and 4 leave a gap of 3, which collides for spacing 5 but not for spacing 2.
        if ((A.getWidth() == A.getHeight() && B.getHeight() == B.getWidth()) || spacing < 0) { //Fast check using bounding circles.
            DoublePoint a = A.getCenter().copy();
            double ra = MathHelper.max(A.getWidth(), A.getHeight()) / 2;
            DoublePoint b = B.getCenter().copy();
            double rb = MathHelper.max(B.getWidth(), B.getHeight()) / 2;
            return (gapBetween(a, ra, b, rb) - (double) spacing) < 0;
        }

        return intersectsRotating(A.copy(), B.copy(), spacing);
    }

    /**
     * Iterating over one shape on the edge of another to check collision.
     */
    private static boolean intersectsRotating(RectangleF2 A, RectangleF2 B, double spacing) {
        double diag = Double.MAX_VALUE;
        double degree = 0;
        RectangleF2 rectangleF = A.copy();
        // After scale(0.5), the widths and heights are used as the semi-axes of each ellipse.
        rectangleF = rectangleF.scale(0.5);
        rectangleF.copyTo(A);

        B = B.scale(0.5);
        B.copyTo(B);
        // Samples B's ellipse every degree, 360 points in all. Any point inside A's ellipse counts
        // as a collision; otherwise the smallest value from intersectLineWithEllipse is compared
        // with spacing.
        while (degree < 360) {
            double rad = degree * (Math.PI / 180);
            double x = B.getWidth() * MathHelper.cos(rad);
            double y = B.getHeight() * MathHelper.sin(rad);
            DoublePoint pt = new DoublePoint(x + B.getCenter().getX(), y + B.getCenter().getY());
            if (GeometryUtils.isInsideEllipse(A.copy(), pt.copy())) {
                return true;
            }

            DoublePoint start = new DoublePoint();
            DoublePoint[] startRef = new DoublePoint[]{start};
            double newDiag = GeometryUtils.intersectLineWithEllipse(new SizeD(A.getWidth(), A.getHeight()), new DoublePoint(pt.getX() - A.getCenter().getX(), pt.getY() - A.getCenter().getY()), startRef);
            startRef[0].copyTo(start);
            if (newDiag < diag) {
                diag = newDiag;
            }
            degree++;
        }
        return diag < spacing;
    }

    private static boolean checkOverlap(RectangleF2 a, RectangleF2 b, double spacing) {
        // d is half the largest side of either rectangle; when spacing exceeds it, the elliptical
        // test replaces the rectangle tests.
        double d = MathHelper.max(MathHelper.max(a.getWidth(), a.getHeight()), MathHelper.max(b.getWidth(), b.getHeight())) / 2;

        if (d < spacing) {
            return intersectsRotating(a.copy(), b.copy(), spacing);
        }

        if (spacing >= 0) {
            RectangleF2 intersection = RectangleF2.intersectOf(a, b).copy();
            // An intersection with positive area means overlap; rectangles that only touch give a
            // zero side and fall through.
            if (intersection.getWidth() != 0  && intersection.getHeight() != 0) {
                return true;
            }
            // With positive spacing, rectangles whose minimum distance is at most spacing also
            // count as overlapping.
            if (spacing > 0 && minDistance(a.copy(), b.copy()) <= spacing) {
                return true;
            }
        } else {
            // With negative spacing, a is inflated by that amount before the intersection test.
            a = a.inflateUniform(spacing);
            RectangleF2 intersection = RectangleF2.intersectOf(a, b).copy();
            if (intersection.getWidth() != 0 && intersection.getHeight() != 0) {
                return true;
            }
        }
        return false;
    }

    private static SizeD getShapeSize(LayoutNode node) {
        double defAutoSize = GeometryUtils.unitsToDegrees(100);
        // A child with no specified width under an AutoFitLayout engine gets the default size;
        // otherwise its resolved width is used. Height follows the same rule.
        double width = (node.getNodeState().getSpecifiedWidth() == 0 && TypeHelper.isInstanceOf(node.getEngine(), AutoFitLayout.class)) ? defAutoSize : node.getNodeState().getResolvedWidth();
        double height = (node.getNodeState().getSpecifiedHeight() == 0 && TypeHelper.isInstanceOf(node.getEngine(), AutoFitLayout.class)) ? defAutoSize : node.getNodeState().getResolvedHeight();
        return new SizeD(width, height);
    }

    private static double gapBetween(DoublePoint a, double ra, DoublePoint b, double rb) {
        // The result is negative when the circles overlap.
        return GeometryUtils.distance(a.copy(), b.copy()) - (ra + rb);
    }

    private static double minDistance(RectangleF2 a, RectangleF2 b) {
        double mind = Double.MAX_VALUE;

        DoublePoint[] aPts = a.getCorners();
        DoublePoint[] bPts = b.getCorners();

        RectangleF2 cover = new RectangleF2();
        // First finds the shortest corner-to-corner distance, taken as the diagonal of the
        // rectangle spanned by each pair of corners.
        for (DoublePoint pa : aPts) {
            for (DoublePoint pb : bPts) {
                RectangleF2 segment = new RectangleF2(pa.copy(), pb.copy());

                if (mind > segment.getDiagonal()) {
                    mind = segment.getDiagonal();
                    segment.copyTo(cover);
                }
            }
        }

        // Then measures each corner of b to a's edges along b's edge directions, which catches a
        // corner lying near the middle of an edge.
        for (DoublePoint pb : bPts) {
            double dist = distanceToPolygon(b.copy(), pb.copy(), aPts);
            if (dist < mind) {
                mind = dist;
            }
        }

        return mind;
    }

    private static double distanceToPolygon(RectangleF2 b, DoublePoint p, DoublePoint[] poly) {
        // The offsets returned by getEdgesAt at p become the end points of segments that start at
        // p.
        List<ShadowOffset> corners = b.getEdgesAt(p.getX(), p.getY());
        DoublePoint[] newPoly = (DoublePoint[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createArray(TypeHelper.getTypeInfo(DoublePoint.class), corners.size() ));

        for (int i = 0; i < corners.size(); i++) { //Shift the offsets to p
            newPoly[i] = new DoublePoint(p.getX() + corners.get_Item(i).getDx(), p.getY() + corners.get_Item(i).getDy());
        }

        double mind = Double.MAX_VALUE;
        DoublePoint prev = poly[0].copy();
        // Walks the closed polygon, with the last edge joining the final vertex back to poly[0].
        // Only an intersectSegments result of 1 counts, and Double.MAX_VALUE is returned when
        // there is none.
        for (int i = 1; i <= poly.length; i++) {
            DoublePoint next = (i < poly.length) ? poly[i].copy() : poly[0].copy();
            for (DoublePoint pa : newPoly) {
                DoublePoint ptTmp = new DoublePoint();
                DoublePoint[] ptTmpRef = new DoublePoint[]{ptTmp};
                boolean intersect = GeometryUtils.intersectSegments(next.copy(), prev.copy(), p.copy(), pa.copy(), ptTmpRef) == 1;
                ptTmpRef[0].copyTo(ptTmp);

                if (intersect) {
                    double d = GeometryUtils.distance(p.copy(), ptTmp.copy());
                    if (d < mind) {
                        mind = d;
                    }
                }
            }
            next.copyTo(prev);
        }
        return mind;
    }

    private static double overlapRatio(RectangleF2 bounds, double w, double h) {
        // Example: bounds of 200 by 100 in a 100 by 100 box give min(0.5, 1) = 0.5.
        return MathHelper.min(MathHelper.min(1, w / bounds.getWidth()), MathHelper.min(1, h / bounds.getHeight()));
    }

    private static double toRadians(double angle) {
        return (Math.PI / 180) * normalizeAngle(angle, false);
    }
    /**
     * With delta false the angle is reduced modulo 360, so -30 becomes 330 and 370 becomes 10.
     * With delta true only negative values are lifted by 360, so 450 stays 450, which lets
     * splitAngles compare end angles past a full turn.
     */
    private static double normalizeAngle(double a, boolean delta) {
        if (!delta) {
            a = a % 360;
        }

        return (a < 0) ? 360 + a : a;
    }
    private static Vector2D anglePoint(double angle) {
        // NaN marks the fNode child and maps to a zero vector.
        if (DoubleUtils.isNaN(angle)) {
            return new Vector2D();
        }

        angle = toRadians(angle);
        return new Vector2D(MathHelper.cos(angle), MathHelper.sin(angle));
    }

    private TextPathAttributes getPathOptions() {
        return (TextPathAttributes) getOptions();
    }

    /**
     * Holds the arc's start angle and sweep, plus the radius scale that fits the arc's unit-circle
     * extent into the target box.
     */
    private static class ArcSpan {
        private double scale, startAngle, sweep;

        public final double getScale() {
            return scale;
        }

        public ArcSpan(double width, double height, double rotation, double arcAngle, boolean fNode) {
            // The rotation is offset by -90, so rotation 0 starts at 270 and rotation 45 at 315.
            startAngle = rotation - 90;
            if (startAngle < 0) {
                startAngle += 360;
            }
            sweep = arcAngle;
            RectangleF2 rect = buildPolygon(splitAngles(startAngle, sweep), fNode);
            rect = rect.copy();
            // A zero extent is divided as 1. For a full 360 sweep, splitAngles returns a single
            // angle, buildPolygon keeps the empty rectangle, and the scale becomes min(width,
            // height).
            double sX = width / ((rect.getWidth() != 0) ? rect.getWidth() : 1);
            double sY = height / ((rect.getHeight() != 0) ? rect.getHeight() : 1);
            scale = MathHelper.min(sX, sY);
        }

        public final double[] sampleAngles(int N, boolean isFNode, double[] spacing) {
            double startAngle = this.startAngle;
            double endAngle;
            // A negative sweep is turned into the same range walked forward from start plus sweep,
            // and the result is reversed further down.
            if (sweep > 0) {
                endAngle = startAngle + sweep;
            } else {
                startAngle = normalizeAngle(startAngle + sweep, false);
                endAngle = startAngle - sweep;
            }

            int N1 = isFNode ? N - 1 : N;

            List<Double> angles = new List<Double>();

            if (isFNode) {
                angles.addItem(Double.NaN);
            }
            if (N1 > 0) {
                double diff = endAngle - startAngle;
                // Full circles divide by the count, so the last point doesn't repeat the first.
                // Open arcs divide by count minus 1, so both ends get a shape: sweep 180 with 3
                // shapes gives a step of 90 and angles s, s+90 and s+180.
                spacing[0] = (MathHelper.abs(sweep) == 360 || N1 == 1) ? diff / N1 : diff / (N1 - 1);
                for (int i = 0; i < N1; i++) {
                    angles.addItem(normalizeAngle(startAngle, false));
                    startAngle += spacing[0];
                }

                // Reversal keeps the fNode NaN first and, for -360, also keeps the first angle in
                // place, then reverses the rest.
                if (sweep < 0) {
                    double[] revArr = new double[angles.size()];
                    int i1 = 0;
                    if (isFNode) {
                        revArr[0] = angles.get_Item(0);
                        i1++;
                    }

                    if (sweep == -360) {
                        revArr[i1] = angles.get_Item(i1);
                        i1++;
                    }

                    int revInd = revArr.length - 1;
                    for (int i = i1; i < revArr.length; i++) {
                        revArr[i] = angles.get_Item(revInd);
                        revInd--;
                    }
                    return revArr;
                }
            } else {
                spacing[0] = 0;
            }
            return MiscUtils.toDoubleArray(angles);
        }

        private static RectangleF2 buildPolygon(double[] angles, boolean fNode) {
            RectangleF2 bbox = new RectangleF2(0, 0, 0, 0);
            // Unites the bounding boxes of the chords between consecutive points on the unit
            // circle. Without fNode the first chord replaces the empty starting rectangle; with
            // fNode it is united with it.
            Vector2D prev = new Vector2D(MathHelper.cos(toRadians(angles[0])), MathHelper.sin(toRadians(angles[0])));
            Vector2D curr = new Vector2D();
            for (int i = 1; i < angles.length; i++) {
                curr = new Vector2D(MathHelper.cos(toRadians(angles[i])), MathHelper.sin(toRadians(angles[i])));
                if (i == 1 && !fNode) {
                    bbox = new RectangleF2(prev.getX(), prev.getY(), curr.getX(), curr.getY());
                } else {
                    RectangleF2.unionOf(bbox, new RectangleF2(prev.getX(), prev.getY(), curr.getX(), curr.getY())).copyTo(bbox);
                }
                curr.copyTo(prev);
            }
            return bbox;
        }

        private static double[] splitAngles(double startAngle, double arcAngle) {
            // A full turn returns only the start angle.
            if (arcAngle == 360) {
                return new double[]{startAngle};
            }

            double endAngle;
            List<Double> angles = new List<Double>();
            if (arcAngle > 0) {
                endAngle = startAngle + arcAngle;
            } else {
                startAngle = normalizeAngle(startAngle + arcAngle, false);
                endAngle = startAngle - arcAngle;
            }

            angles.addItem(startAngle);

            // Steps 90 degrees at a time, adding each quadrant boundary that lies before the end
            // angle and isn't already in the list.
            while (startAngle < endAngle) {
                double nextPt = normalizeAngle(startAngle, false);
                nextPt = quadrantBoundary(nextPt);
                // past a full turn the boundary is compared one turn further on
                double turnOffset = (startAngle > 360) ? 360 : 0;
                if (turnOffset + nextPt < normalizeAngle(endAngle, true) && !angles.containsItem(nextPt)) {
                    angles.addItem(nextPt);
                }
                startAngle += 90;
            }

            double normallizedEndAngle = normalizeAngle(endAngle, false);
            if (angles.containsItem(normallizedEndAngle)) {
                angles.addItem(normalizeAngle(normallizedEndAngle, false));
            }
            return MiscUtils.toDoubleArray(angles);
        }

        /**
         * Rounds up to the next multiple of 90 within (0, 360]: 45 gives 90, 90 stays 90, and 300
         * gives 360, while 0 stays 0.
         */
        private static double quadrantBoundary(double angle) {
            if (angle == 0) {
                return angle;
            }

            if (angle > 0 && angle <= 90) {
                return 90;
            }

            if (angle > 90 && angle <= 180) {
                return 180;
            }

            if (angle > 180 && angle <= 270) {
                return 270;
            }

            return 360;
        }
    }
}
