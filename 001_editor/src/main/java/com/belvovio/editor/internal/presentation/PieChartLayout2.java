/*
 * Lays out a pie chart from one series. The constructor turns each data point into a slice whose
 * sweep is its share of the series total, and advances the start angle from slice to slice. It
 * then builds labels and leader lines for the visible data labels and adds slices, lines and
 * labels as children, in that order. onStateChanged sizes the pie, leaving room for the largest
 * explosion, and hands bounds to the children. onPositionChanged then offsets the slices, places
 * the labels and routes the leader lines; each step reads positions set by the step before. The
 * slice, label and leader-line arrays and maxExplosion are the state these steps share.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Handles the layout of a Pie chart
 */
class PieChartLayout2 extends PercentageDistributor {
    /**
     * Holds one label per point whose data label passed the visibility checks, in point order, so
     * an index here need not equal the point index.
     */
    private final ConnectorShapeNode[] labels;
    /**
     * Holds one slice per value, in value order, or is empty when the total is not positive;
     * items() exposes it to the base class.
     */
    private final ConnectorBorder2[] clearFlags;
    /**
     * Holds a leader line only for labels whose format enables them, so it can be shorter than
     * labels; the layout methods pair leaderLines[i] with labels[i].
     */
    private final ConnectorRouter[] leaderLines;
    /**
     * Holds the largest explosion in use, in percent of the radius; it shrinks the pie and is the
     * baseline each slice's own explosion is measured against.
     */
    private int maxExplosion;

    /**
     * Returns the slice array itself, so callers share it with the layout.
     */
    public final ConnectorBorder2[] clearFlags() {
        return this.clearFlags;
    }

    /**
     * Creates the slices, labels and leader lines for the values of a series
     */
    public PieChartLayout2(double startAngle, ChartSeries series, ChartDataPointView[] values) {
        // When the total is zero or negative, no slices, labels or lines are created, and the pie
        // has no children.
        final double sum = PieChartLayout2.sum(ArrayHelper2.asEnumerable(values));
        if (sum > 0.0) {
            clearFlags = new ConnectorBorder2[values.length];
            // maxValue starts at -1, so it stays -1 when no point carries its own explosion;
            // hasValueExplosion stays true only if every point has a data point with an explosion
            // other than -1.
            int maxValue = -1;
            boolean hasValueExplosion = true;
            for (int i = 0; i < values.length; ++i) {
                if (values[i].getDataPoint() == null || values[i].getDataPoint().getExplosion() == -1) {
                    hasValueExplosion = false;
                } else {
                    maxValue = MathHelper.max(values[i].getDataPoint().getExplosion(), maxValue);
                }
                final ChartDataPointView point = values[i];
                // The value's magnitude is divided by the total; for example, if sum returns 4 for
                // values 1 and 3, the fractions are 0.25 and 0.75 and the sweeps are 90 and 270
                // degrees.
                final double fraction = MathHelper.abs(point.getValue12()) / sum;
                final double sliceDegrees = fraction * 360;
                final ConnectorBorder2 slice = new ConnectorBorder2(point, startAngle, sliceDegrees, fraction,
                        point.getValue12());
                clearFlags[i] = slice;
                // The angle accumulates, so each slice starts where the previous one ended; with a
                // start angle of 0, the second slice above starts at 90.
                startAngle += sliceDegrees;
            }
            // When every point sets its own explosion, the series explosion is ignored; otherwise
            // the larger of the point maximum and the series value wins.
            maxExplosion = hasValueExplosion ? maxValue : MathHelper.maxOf(maxValue, series.getExplosion());
            this.setFormat(series.getNumberFormatOfValues());
            // The slices are already stored before this call, since items() hands them to the base
            // class for distribution of the total.
            this.distribute(sum);

            List<ConnectorShapeNode> labels = new List<ConnectorShapeNode>();
            List<ConnectorRouter> lines = new List<ConnectorRouter>();
            for (int i = 0; i < values.length; ++i) {
                final ChartDataPointView point = values[i];
                final ConnectorBorder2 slice = clearFlags[i];
                // A point gets no label when it has no data label, the label is hidden, or its
                // slice value is zero and the chart's display-blanks setting is 0.
                if (point.getDataLabel() == null || !point.getDataLabel().isVisible() ||
                        (slice.getValue() == 0.0
                                && point.getSeries().getChartView().getChart().getDisplayBlanksAs() == 0)) {
                    continue;
                }
                labels.addItem(
                        new ConnectorShapeNode(
                                slice,
                                point));
                // A leader line is created when either the point's own label format or the series
                // default label format enables leader lines.
                if (point.getDataLabel().getSource().getDataLabelFormat().getShowLeaderLines() || point.getSeries().getSource()
                        .getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                    lines.addItem(new ConnectorRouter(point));
                }
            }
            this.labels = labels.toArray(new ConnectorShapeNode[0]);
            this.leaderLines = lines.toArray(new ConnectorRouter[0]);
        } else {
            // All three arrays are set to empty, so the child loops below add nothing.
            this.labels = new ConnectorShapeNode[0];
            this.clearFlags = new ConnectorBorder2[0];
            this.leaderLines = new ConnectorRouter[0];
        }
        // Add slices, leader lines and labels as child elements
        for (final ConnectorBorder2 slice3 : this.clearFlags) {
            // The child order is slices, then leader lines, then labels, and activate resets the
            // children in the order getChildren returns them.
            this.addChild(slice3);
        }
        for (final ConnectorRouter line : this.leaderLines) {
            this.addChild(line);
        }
        for (final ConnectorShapeNode label : this.labels) {
            this.addChild(label);
        }
    }

    /**
     * Supplies the slices as the ranged items the base class distributes the total over.
     */
    @Override
    protected RangedValue[] items() {
        return this.clearFlags;
    }

    @Override
    protected void onStateChanged(final LayoutConstraint constraint) {

        // The constraint must be a LayoutBounds2; any other type throws ClassCastException.
        final LayoutBounds2 layoutBounds = (LayoutBounds2) constraint;

        // Shrink the pie so that the most exploded slice still fits
        float diameter = layoutBounds.getWidth() / 2f;
        if (maxExplosion > 0) {
            // Only the width is used; for example, a width of 200 gives a radius of 100, and a
            // maxExplosion of 25 shrinks it to 100 / 1.25 = 80, leaving 20, which is 25% of 80,
            // for the explosion.
            diameter = diameter / (1f + maxExplosion / 100f);
        }
        diameter *= 2f;
        // The pie bounds are a square of the shrunken diameter; the height of the incoming bounds
        // plays no part.
        final LayoutBounds2 bounds = layoutBounds.withSize(diameter, diameter);

        // Notify slices, labels and leader lines of the bounds
        for (final ConnectorBorder2 slice : clearFlags) {
            slice.applyState(bounds);
        }
        for (final ConnectorShapeNode label : labels) {
            // Each label is given back its own current constraint, not the pie bounds.
            label.applyState(label.getConstraint());
        }
        for (final ConnectorRouter line : leaderLines) {
            // Leader lines receive the original, unshrunk constraint.
            line.applyState(constraint);
        }
    }

    @Override
    protected void onPositionChanged(final LayoutConstraint newPosition) {

        // Slices must be offset before labels are placed, because label positions come from slice
        // geometry; leader lines are routed last, from the final label bounds.
        final LayoutBounds2 parentBounds = (LayoutBounds2) newPosition;

        // Offset slices
        this.offsetSlices(parentBounds);
        // Layout labels
        this.layoutLabels(parentBounds);
        // Routes the leader lines between each slice edge and its label.
        this.getEffectiveDepth();
    }

    @Override
    protected void activate() {
        // Reset all child elements
        for (ShapeNode child : this.getChildren()) {
            // Each child, whether slice, leader line or label, is reset when the layout is
            // activated.
            child.reset();
        }

    }

    /**
     * With any explosion, each slice is first pushed out along its mid angle by the slack between
     * the parent radius and its own radius. It is then pulled back by its own explosion relative
     * to maxExplosion, so the most exploded slice keeps the full slack.
     */
    private void offsetSlices(LayoutBounds2 parentBounds) {

        for (ConnectorBorder2 slice : clearFlags) {
            if (maxExplosion > 0) {
                // The slice is centered on the parent center moved outward; in the onStateChanged
                // example the parent radius is 100 and the slice radius is 80, so the shift is 20
                // along the mid angle.
                PointF2 chartCenter = new PointF2(parentBounds.getWidth() / 2.0f, parentBounds.getHeight() / 2.0f);
                float parentRadius = parentBounds.getWidth() / 2.0f;
                PointF2 offset = GeometryUtils2.pointAtAngle(slice.getMidAngle(), parentRadius - slice.getRadius(),
                        PointF2.empty.copyPoint()).copyPoint();
                PointF2 center = GeometryUtils2.translate(chartCenter.copyPoint(), offset.getX(), offset.getY()).copyPoint();
                // The slice offset places the slice's own center, half its width and height, on
                // that computed center.
                PointF2 sliceCenter = new PointF2(slice.getWidth30() / 2.0f, slice.getHeight18() / 2.0f);
                slice.setOffsetX(center.getX() - sliceCenter.getX());
                slice.setOffsetY(center.getY() - sliceCenter.getY());
            }
            // Slices with a negative explosion, such as the -1 the constructor treats as unset,
            // skip this adjustment.
            if (slice.getExplosion() >= 0) {
                // The factor is zero for the most exploded slice and negative for the others; an
                // explosion of 0 with a maxExplosion of 25 gives -0.25, scaling the radius passed
                // to getExplosionOffset.
                double explosionFactor = (slice.getExplosion() - maxExplosion) / 100.0;
                PointF2 explosion = slice.getExplosionOffset(slice.getRadius() * explosionFactor,
                        parentBounds).copyPoint();
                slice.setOffsetX(slice.getOffsetX() + explosion.getX());
                slice.setOffsetY(slice.getOffsetY() + explosion.getY());
            }
            slice.markDirty();
        }
    }

    /**
     * Places each label by its effectively-visible mode, clamps it into the parent group area, and
     * records the vector from the label to its slice edge. Labels placed outside the slice are
     * then collected for group spreading.
     */
    private void layoutLabels(LayoutBounds2 parentBounds) {

        final List<ConnectorShapeNode> adjustedLabels = new List<ConnectorShapeNode>();
        // The rectangle is the parent group's area, expressed in this layout's coordinates by
        // negating the layout's own position.
        final RectangleF2 rect = new RectangleF2(
                -parentBounds.getX(),
                -parentBounds.getY(), this.getParentGroup().getWidth30(), this.getParentGroup().getHeight18());
        for (int i = 0; i < labels.length; ++i) {
            final ConnectorShapeNode label = labels[i];
            final ConnectorBorder2 slice = label.clearFlags();
            PointF2 labelPos = new PointF2();
            switch (label.isEffectivelyVisible()) {
                case 2:
                    // Mode 2 centers the label halfway along the slice radius.
                    slice.pointAtRadius(slice.getRadius() * 0.5)
                            .copyTo(labelPos);
                    break;
                case 4:
                    // Mode 4 places the label inside the slice edge, at 96% of the radius.
                    slice.insideLabelPoint(label.getBounds().getSize().copySize(),
                            slice.getRadius() * 0.96)
                            .copyTo(labelPos);
                    break;
                case 6:
                    // Mode 6 places the label just outside the edge, at 104% of the radius. It is
                    // selected, so spreadGroupLabels will not move it, but it still takes part in
                    // grouping.
                    slice.outsideLabelPoint(label.getBounds().getSize().copySize(),
                            slice.getRadius() * 1.04)
                            .copyTo(labelPos);
                    adjustedLabels.addItem(label);
                    label.setSelected(true);
                    break;
                default:
                    // A one-element array serves as an out-parameter, so tryPlaceLabel can return
                    // a success flag and a position together.
                    final PointF2[] posRef = {labelPos};
                    // When no fit is found inside the wedge, the label is left at the fallback
                    // point, joins the group spreading, and its leader line, if it has one at the
                    // same index, is marked finished.
                    if (!tryPlaceLabel(label, posRef, rect.copyRect())) {
                        posRef[0].copyTo(labelPos);
                        adjustedLabels.addItem(label);
                        if (i < leaderLines.length) {
                            leaderLines[i].setFinished(true);
                        }
                    } else {
                        posRef[0].copyTo(labelPos);
                    }
                    break;
            }
            // The label position is clamped to the parent area before it is stored as the label
            // offset.
            PointF2 newCenter = label.getClampedPosition(labelPos.copyPoint(), rect.copyRect())
                    .copyPoint();
            label.setOffsetX(newCenter.getX());
            label.setOffsetY(newCenter.getY());
            label.markDirty();
            // A label with depth or a manual vertical offset keeps its place; its leader line is
            // marked finished and the label is selected, so spreading skips it.
            if (i < leaderLines.length && (label.getEffectiveDepth() != 0.0f || label.getManualOffsetY() != 0.0f
                    )) {
                leaderLines[i].setFinished(true);
                label.setSelected(true);
            }
            // The anchor offset runs from the label offset to the point at the slice's full
            // radius, which is the slice edge the leader line aims for.
            slice.pointAtRadius(slice.getRadius())
                    .copyTo(labelPos);
            float dy = labelPos.getY() - label.getOffsetY();
            float dx = labelPos.getX() - label.getOffsetX();
            label.setAnchorOffset(new PointF2(dx, dy));
        }
        // Only labels that ended outside the slice, or were placed by the fallback, are regrouped
        // and spread.
        arrangeLabelGroups(adjustedLabels, rect.copyRect());
    }

    /**
     * Routes each leader line whose clearFlags() is true. It connects a start point half a unit
     * outside the slice edge to the label bounds and marks the line finished only if the
     * connection succeeds and the segment does not cut the slice circle. Every line is marked
     * dirty, routed or not.
     */
    private void getEffectiveDepth() {
        for (int i = 0; i < leaderLines.length; ++i) {
            final ConnectorRouter line = leaderLines[i];
            if (line.clearFlags()) {
                // The label is looked up by the leader line's index, following the same pairing
                // used in layoutLabels.
                final ConnectorShapeNode label = labels[i];
                final ConnectorBorder2 slice = label.clearFlags();
                PointF2[] arr = {slice.pointAtRadius(slice.getRadius() + 0.5)};
                PointF2 lineOrigin = new PointF2();
                PointF2 lineEnd = new PointF2();
                PointF2[] arr2 = {lineOrigin};
                PointF2[] arr3 = {lineEnd};
                // The start point and both line ends are passed in one-element arrays, so
                // connectPointsWithMode can return the chosen origin and end.
                boolean connected = line.connectPointsWithMode(
                        label.getBounds().copyRect(),
                        arr, label.buildArrowPoints(),
                        true, arr2, arr3);
                arr2[0].copyTo(lineOrigin);
                arr3[0].copyTo(lineEnd);
                if (connected) {
                    line.setFinished(
                            !GeometryUtils2.segmentIntersectsCircle(
                                    lineOrigin.copyPoint(), lineEnd.copyPoint(),
                                    slice.getCenter().copyPoint(), slice.getRadius()));
                } else {
                    line.setFinished(false);
                }
            }
            line.markDirty();
        }
    }

    /**
     * Searches a slightly shrunk wedge (98%) first, then the full wedge, and returns true on the
     * first fit. Otherwise it writes a fallback point just outside the slice to outPos and returns
     * false, so outPos holds a position in every case.
     */
    private static boolean tryPlaceLabel(ConnectorShapeNode label, PointF2[] outPos, RectangleF2 boundingBox) {

        final ConnectorBorder2 slice = label.clearFlags();
        Polygon outerWedge;
        outerWedge = label.getOutline();
        if (!searchLabelPosition(outerWedge, slice, slice.getScaledWedge(0.98, 0.98),
                outPos)) {
            if (searchLabelPosition(outerWedge, slice, label.clearFlags().getScaledWedge(1.0, 1.0),
                    outPos)) {
                return true;
            }
            findFallbackLabelPoint(label, outerWedge, slice,
                    label.clearFlags().getScaledWedge(1.02, 1.0))
                    .copyTo(outPos[0]);
            return false;
        }
        return true;
    }

    /**
     * The angle offset is the outer loop, so a position near the mid angle is preferred over a
     * larger radius; each offset is tried on both sides of the mid angle. For a 30-degree slice, r
     * runs 0 to 14 in 1-degree steps, and at each r the radius ratio falls from 0.99 by 0.01 while
     * above 0.2.
     */
    private static boolean searchLabelPosition(Polygon candidate, ConnectorBorder2 slice, Polygon boundary,
                                               PointF2[] outPos) {
        // outPos starts empty; on failure it keeps the last tested point, unless the loop never
        // ran, as happens with a zero sweep, where maxOffset is 0.
        PointF2.empty.copyTo(outPos[0]);
        final SizeF2 size = new SizeF2(candidate.getWidth(), candidate.getHeight());
        final PointF2 center = slice.getCenter().copyPoint();
        double stepDegrees = 1;
        double stepRatio = 0.01;
        // Capping the angle at 45 limits the search to at most 22.5 degrees either side of the mid
        // angle, however wide the slice is.
        double sliceAngle = (slice.getSweepAngle() <= 45.0) ? slice.getSweepAngle() : 45.0;
        double adjustedStep = stepDegrees;
        double maxOffset = sliceAngle / 2.0;
        for (double r = 0.0; r < maxOffset; r += adjustedStep) {
            double ratio = 0.99;
            while (ratio > 0.2) {
                double radius = slice.getRadius() * ratio;
                PointF2 testPoint = pointOnArc(center.copyPoint(), slice.getMidAngle() + r, radius, size.copySize());
                testPoint.copyTo(outPos[0]);
                candidate.translate(outPos[0].copyPoint());
                if (candidate.isInside(boundary)) {
                    return true;
                }
                // At r of zero the mirrored angle would repeat the same point, so it is tried only
                // for positive offsets.
                if (r > 0.0) {
                    testPoint = pointOnArc(center.copyPoint(), slice.getMidAngle() - r, radius, size.copySize());
                    testPoint.copyTo(outPos[0]);
                    candidate.translate(outPos[0].copyPoint());
                    if (candidate.isInside(boundary)) {
                        return true;
                    }
                }
                ratio -= stepRatio;
            }
        }
        return false;
    }

    /**
     * Tries the label outline shifted by half its height or width along each axis around the
     * slice's edge point. A shift is accepted when no vertex comes within 98% of the radius of the
     * slice center. If none fits, the label is walked outward along the mid angle until its wedge
     * outline is disjoint from the boundary, up to 1.5 times the radius.
     */
    private static PointF2 findFallbackLabelPoint(ConnectorShapeNode label, Polygon outerWedge, ConnectorBorder2 slice,
                                                  Polygon boundary) {
        PointF2 position = PointF2.empty.copyPoint();
        PointF2 center = slice.getCenter().copyPoint();
        PointF2 centroid = GeometryUtils2.pointAtAngle(slice.getMidAngle(), slice.getRadius(),
                center.copyPoint()).copyPoint();

        Polygon copy = label.copyOutline();
        float shrink = 0.98F;

        copy.translate(new PointF2(
                centroid.getX(),
                (centroid.getY() + copy.getHeight() / 2.0f)));
        if (!overlapsPoint(copy, slice.getCenter().copyPoint(),
                slice.getRadius() * shrink)) {
            return copy.getCenter();
        }

        copy.translate(new PointF2(
                centroid.getX() - copy.getWidth() / 2.0f,
                centroid.getY()));
        if (!overlapsPoint(copy, slice.getCenter().copyPoint(),
                slice.getRadius() * shrink)) {
            return copy.getCenter();
        }
        copy.translate(new PointF2(
                centroid.getX(),
                (centroid.getY() - copy.getHeight() / 2.0f)));
        if (!overlapsPoint(copy, slice.getCenter().copyPoint(),
                slice.getRadius() * shrink)) {
            return copy.getCenter();
        }
        copy.translate(new PointF2(
                centroid.getX() + copy.getWidth() / 2.0f,
                centroid.getY()));
        if (!overlapsPoint(copy, slice.getCenter().copyPoint(),
                slice.getRadius() * shrink)) {
            return copy.getCenter();
        }

        final SizeF2 size = new SizeF2(outerWedge.getWidth(), outerWedge.getHeight());
        outerWedge.translate(centroid.copyPoint());
        // The outward walk starts at 1.02 or 1.04 times the radius, depending on usesShortOffset.
        // If nothing fits before 1.5, the last point tried, near 1.49 times the radius, is
        // returned.
        double step = (label.usesShortOffset() ? 1.02 : 1.04);
        double newRadius = step;
        double maxScale = 1.5;

        while (newRadius < maxScale) {
            double r = slice.getRadius() * newRadius;
            PointF2 pt = pointOnArc(center.copyPoint(), slice.getMidAngle(), r, size.copySize());
            pt.copyTo(position);
            outerWedge.translate(position.copyPoint());
            if (outerWedge.isDisjointFrom(boundary)) {
                break;
            }
            newRadius += 0.01;
        }
        return position;
    }

    /**
     * The label's center is placed so its box, not its center, touches the arc. The point at the
     * given radius is pushed further out by half the label size projected on the angle; at angle
     * 0, a 40-wide label moves 20 along x and 0 along y.
     */
    private static PointF2 pointOnArc(PointF2 center, double angle, double radius, SizeF2 size) {
        // The constant converts degrees to radians for cos and sin.
        final double halfPI = Math.PI / 180.0;
        final PointF2 pref = GeometryUtils2.pointAtAngle(angle, radius,
                center.copyPoint()).copyPoint();
        final double cos = MathHelper.cos(angle * halfPI);
        final double sin = MathHelper.sin(angle * halfPI);
        final double dx = cos * size.getWidth() / 2.0;
        final double dy = sin * size.getHeight() / 2.0;
        return GeometryUtils2.translate(pref.copyPoint(), (float) dx, (float) dy);
    }

    /**
     * Alternates grouping and spreading until each label forms its own group, meaning no two
     * overlap, or 50 rounds have run. An empty list skips everything.
     */
    private static void arrangeLabelGroups(List<ConnectorShapeNode> adjustedLabels, RectangleF2 boundingRect) {
        if (adjustedLabels.size() > 0) {
            List<List<ConnectorShapeNode>> groups = collectDescendants(adjustedLabels);
            for (int iterationCount = 0; groups.size() != adjustedLabels.size() && iterationCount < 50;
                    ++iterationCount, groups = collectDescendants(adjustedLabels)) {
                Iterator<List<ConnectorShapeNode>> iterator = groups.iterator();
                try {
                    while (iterator.hasNext()) {
                        final List<ConnectorShapeNode> group = iterator.next();
                        spreadGroupLabels(boundingRect.copyRect(), group);
                    }
                } finally {
                    // Iterators are disposed only when they implement IDisposable, which a plain
                    // Java iterator does not.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * Works outward from the middle of the angle-sorted group: for 5 labels the center index is 2,
     * and for 4 it is 1. Labels at or below the center move to smaller angles, those above move to
     * larger ones, and an odd group's center label and a lone label only move out radially.
     * Selected labels are left where they are.
     */
    private static void spreadGroupLabels(RectangleF2 boundingRect, List<ConnectorShapeNode> labels) {
        boolean odd = labels.size() % 2 > 0;
        int centerIndex = odd ? (labels.size() / 2) : (labels.size() / 2 - 1);
        for (int i = centerIndex; i >= 0; --i) {
            ConnectorShapeNode node = labels.get_Item(i);
            if (!node.isSelected()) {
                if (i == centerIndex && odd || labels.size() == 1) {
                    positionLabel(node, labels,
                            boundingRect.copyRect(), 0);
                } else {
                    positionLabel(node, labels,
                            boundingRect.copyRect(), -1);
                }
            }
        }
        for (int j = centerIndex + 1; j < labels.size(); ++j) {
            ConnectorShapeNode node2 = labels.get_Item(j);
            if (!node2.isSelected()) {
                positionLabel(node2, labels, boundingRect.copyRect(), 1);
            }
        }
    }

    /**
     * Builds overlap groups of labels, then sorts each multi-label group into angle order that
     * does not run across the group's widest angular gap.
     */
    private static List<List<ConnectorShapeNode>> collectDescendants(List<ConnectorShapeNode> labels) {
        final List<List<ConnectorShapeNode>> groups = new List<List<ConnectorShapeNode>>();
        final List<List<Polygon>> groupBounds = new List<List<Polygon>>();
        Iterator<ConnectorShapeNode> labelIterator = labels.iterator();
        try {
            while (labelIterator.hasNext()) {
                final ConnectorShapeNode label = labelIterator.next();
                final List<Polygon> absoluteBounds = new List<Polygon>();
                // A label without leader lines and with a fill type other than 1 is tested line by
                // line, with one box per text line stacked down from its absolute Y. Otherwise its
                // whole outline is used.
                if (!label.getPointView().getDataLabel().getSource().getDataLabelFormat().getShowLeaderLines() && label
                        .getPointView().getDataLabel().getSource().getDataLabelFormat().getFormat()
                        .getFill().getFillType() != 1) {
                    RectangleF2[] bounds = label.getLineBounds();
                    for (int i = 0; i < bounds.length; ++i) {
                        Polygon poly = new Polygon(bounds[i].copyRect());
                        poly.translate(new PointF2(
                                label.getCenter().getX(),
                                (label.getAbsoluteY() + bounds[i]
                                        .getHeight() * i + bounds[i].getHeight() / 2.0f)));
                        absoluteBounds.addItem(poly);
                    }
                } else {
                    absoluteBounds.addItem(label.getOutline());
                }
                // The last group whose bounds come close to one of the label's parts wins
                int groupIndex = -1;
                for (int k = 0; k < groups.size(); ++k) {
                    Iterator<Polygon> boundsIterator = absoluteBounds.iterator();
                    try {
                        while (boundsIterator.hasNext()) {
                            final Polygon poly2 = boundsIterator.next();
                            if (poly2.intersectsAny(groupBounds.get_Item(k),
                                    label.getPointView().getDataLabel().getFontInfo().getSize() * 0.125f)) {
                                groupIndex = k;
                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(boundsIterator, IDisposable.class)) {
                            ((IDisposable) boundsIterator).dispose();
                        }
                    }
                }
                // A label that touches no group starts a new one, with a matching bounds list at
                // the same index.
                if (groupIndex == -1) {
                    groupIndex = groups.size();
                    groups.addItem(new List<ConnectorShapeNode>());
                    groupBounds.addItem(new List<Polygon>());
                }
                groups.get_Item(groupIndex).addItem(label);
                Iterator<Polygon> boundsIterator = absoluteBounds.iterator();
                try {
                    while (boundsIterator.hasNext()) {
                        final Polygon poly3 = boundsIterator.next();
                        groupBounds.get_Item(groupIndex).addItem(poly3);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(boundsIterator, IDisposable.class)) {
                        ((IDisposable) boundsIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(labelIterator, IDisposable.class)) {
                ((IDisposable) labelIterator).dispose();
            }
        }
        for (int l = 0; l < groups.size(); ++l) {
            final List<ConnectorShapeNode> group = groups.get_Item(l);
            if (group.size() > 1) {
                // With a NaN target, the comparator sorts by raw mid angle, ascending.
                group.sort(new AngleComparator(Double.NaN));
                // The wrap gap runs from the last angle around to the first. For angles 10, 20 and
                // 350, wrapDelta is -340, so the starting gap is 20 and the target is 360.
                double wrapDelta = group.get_Item(0).clearFlags().getMidAngle()
                        - group.get_Item(group.size() - 1).clearFlags()
                        .getMidAngle();
                double sparse;
                if (wrapDelta < 0.0) {
                    sparse = wrapDelta + 360.0;
                } else {
                    sparse = 0.0;
                }
                double prevAngle = group.get_Item(0).clearFlags().getMidAngle();
                double targetAngle = group.get_Item(group.size() - 1).clearFlags().getMidAngle()
                        + sparse / 2.0;
                for (int m = 1; m < group.size(); ++m) {
                    double currAngle = group.get_Item(m).clearFlags().getMidAngle() % 360.0;
                    double gap = currAngle - prevAngle;
                    // The largest gap between neighbours wins; in the example, 350 - 20 = 330
                    // beats 20, so targetAngle becomes 20 + 165 = 185.
                    if (gap > sparse) {
                        sparse = gap;
                        targetAngle = prevAngle + gap / 2.0;
                    }
                    prevAngle = currAngle;
                }
                // Sorting against the point opposite the largest gap, 5 in the example, gives
                // signed keys of -15, 5 and 15, so the order becomes 350, 10, 20 and follows the
                // group across 0 degrees.
                group.sort(new AngleComparator((targetAngle + 180.0) % 360.0));
            }
        }
        return groups;
    }

    /**
     * Moves a label one angular step around the slice center, at its endpoint distance plus a
     * quarter of the font size. If the moved box leaves the rectangle, it falls back to the plain
     * endpoint distance at the new angle, without checking the bounds again.
     */
    private static void positionLabel(ConnectorShapeNode label, List<ConnectorShapeNode> group,
                                      RectangleF2 rect, int direction) {
        Debug2.assertCondition(label != null);
        // A lone label is left alone when none of its vertices lies within the slice radius of the
        // slice center.
        if (group.size() == 1 && !overlapsPoint(
                label.getOutline(),
                label.clearFlags().getCenter().copyPoint(),
                label.clearFlags().getRadius())) {
            return;
        }
        double deltaX = label.getPointView().getDataLabel().getFontInfo().getSize() / 4.0f;
        double deltaY = label.getPointView().getDataLabel().getFontInfo().getSize() / 4.0f;
        double effectiveDistance = label.getEndpointDistance() + deltaX;
        // The step subtends a quarter of the font size at the new distance: with font size 12 and
        // an endpoint distance of 97, atan(3 / 100) is about 1.72 degrees. Direction 0 keeps the
        // angle.
        double thetaStep = (direction == 0)
                ? 0.0
                : MathHelper.atan(deltaY / effectiveDistance) * 180.0 / Math.PI;
        double angle = (direction == -1)
                ? (label.getEndpointAngle() - thetaStep)
                : (label.getEndpointAngle() + thetaStep);
        // Java's remainder keeps the sign, so an angle of -5 stays -5 rather than becoming 355.
        PointF2 newPos = GeometryUtils2.pointAtAngle(
                angle % 360.0,
                effectiveDistance,
                label.clearFlags().getCenter().copyPoint()).copyPoint();
        PointF2 offset = new PointF2(
                (newPos.getX() - label.getWidth30() / 2.0f),
                (newPos.getY() - label.getHeight18() / 2.0f));
        if (offset.getX() < rect.getX() || offset.getY() < rect.getY() ||
                offset.getX() + label.getWidth30() > rect.getX() + rect.getWidth() ||
                offset.getY() + label.getHeight18() > rect.getY() + rect.getHeight()) {
            GeometryUtils2.pointAtAngle(
                    angle % 360.0,
                    label.getEndpointDistance(),
                    label.clearFlags().getCenter().copyPoint()).copyTo(newPos);
            offset = new PointF2(
                    (newPos.getX() - label.getWidth30() / 2.0f),
                    (newPos.getY() - label.getHeight18() / 2.0f));
        }
        label.setOffsetX(offset.getX());
        label.setOffsetY(offset.getY());
    }

    /**
     * Tests only the polygon's vertices, not its edges, and returns true as soon as one lies
     * strictly closer than padding to the point.
     */
    protected static boolean overlapsPoint(Polygon poly, PointF2 point, double padding) {
        for (final PointF2 vertex : poly.getPoints()) {
            final double dx = point.getX() - vertex.getX();
            final double dy = point.getY() - vertex.getY();
            if (dx * dx + dy * dy < padding * padding) {
                return true;
            }
        }
        return false;
    }

    /**
     * Orders labels by their slice mid angle, either raw, when the target is NaN, or relative to a
     * target angle.
     */
    private static class AngleComparator implements Comparator {
        private final double targetAngle;

        public AngleComparator(double targetAngle) {
            this.targetAngle = targetAngle;
        }

        public final int compareAngles(ConnectorShapeNode a, ConnectorShapeNode b) {
            double diffA;
            double diffB;
            diffA = angleDifference(a);
            diffB = angleDifference(b);
            if (diffA > diffB) {
                return 1;
            }
            if (diffA < diffB) {
                return -1;
            }
            return 0;
        }

        private double angleDifference(ConnectorShapeNode node) {
            if (DoubleUtils.isNaN(targetAngle)) {
                return node.clearFlags().getMidAngle();
            }
            // The difference is folded into -180 to 180, so a target of 5 and a mid angle of 350
            // give -345, then 15.
            double delta = targetAngle - node.clearFlags().getMidAngle();
            // Normalize difference into a signed interval
            if (delta > 180.0) {
                delta -= 360.0;
            }
            if (delta < -180.0) {
                delta += 360.0;
            }
            // The sign is flipped, so labels with larger mid angles than the target sort later,
            // even across 0 degrees.
            return -delta;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareAngles((ConnectorShapeNode) o1, (ConnectorShapeNode) o2);
        }
    }
}
