/*
 * Builds the drawable children of one chart series and places them. It makes one point per data
 * point, a second row of base points (labelItems) that closes the filled shape, a label wrapper
 * per visible data label, and a connector wherever leader lines are on. The base class drives two
 * phases: onStateChanged sizes every child, then onPositionChanged places points, labels and
 * leader lines in that order. activate draws one polygon through the points and then the base
 * points, so positionItems needs labelItems to be at least as long as points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Lays out the points of a series together with their data labels and leader lines.
 */
class ElementEntry extends ChartSeriesBase {

    /**
     * Base points, one per data point, built in the constructor's second pass. positionItems gives
     * entry n-1-i the X of point i, so this list runs in the opposite direction to points.
     */
    private List<SeriesPoint> labelItems;

    ElementEntry(ItemSequence container, ItemInfo2 seriesModel) {
        super(container, seriesModel);
        this.labelItems = new List<SeriesPoint>();

        // Computed once. When true, only the first point can get a label, because every later
        // point skips label creation below.
        boolean seriesNameCategory = hasOnlySeriesNameLabels(getSeriesModel());

        for (int i = 0; i < getSeriesModel().getPoints().size(); i++) {
            ChartDataPointView ptModel = getSeriesModel().getPoints().get_Item(i);
            SeriesPoint point = new GeometryProvider(ptModel);
            this.points.addItem(point);
            addChild(point);

            if (seriesNameCategory && i > 0) {
                continue;
            }

            if (ptModel.getDataLabel() == null || !ptModel.getDataLabel().isVisible()) {
                continue;
            }

            // markers only receives points whose label is visible, so a marker's index equals its
            // point's index only when no earlier label was skipped.
            ShapeEffectWrapper marker = new ShapeEffectWrapper(point);
            point.setEffectWrapper(marker);
            markers.addItem(marker);
            addChild(marker);

            // A connector is added when either the point's own label format or the series default
            // format turns leader lines on.
            if (ptModel.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines() ||
                    seriesModel.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                ConnectorRouter connector = new ConnectorRouter(ptModel);
                point.setSeries(connector);
                this.fills.addItem(connector);
                addChild(connector);
            }
        }

        // Second pass: a separate GeometryProvider per data point becomes a base point of the
        // polygon; these are not tied to any label.
        Iterator<ChartDataPointView> pointsEnum = getSeriesModel().getPoints().iterator();

        try {
            while (pointsEnum.hasNext()) {
                ChartDataPointView ptModel2 = pointsEnum.next();
                GeometryProvider labelPt = new GeometryProvider(ptModel2);
                this.labelItems.addItem(labelPt);
                addChild(labelPt);
            }

        } finally {
            // The iterator is disposed in finally, and only when it implements IDisposable, so an
            // exception inside the loop still releases it; the same pattern recurs below.
            if (TypeHelper.isDisposableIterator(pointsEnum, IDisposable.class)) {
                ((IDisposable)pointsEnum).dispose();
            }
        }
    }

    /**
     * True when the series default shows the series name and nothing else, and every point from
     * index 1 on has a visible label with that same setting; point 0 is not checked. With zero or
     * one point, only the series default decides. For example, three points where point 2 also
     * shows its value return false.
     */
    private boolean hasOnlySeriesNameLabels(ItemInfo2 seriesModel) {
        if (seriesModel.getSeries().getLabels().getDefaultDataLabelFormat().getShowSeriesName() &&
                !seriesModel.getSeries().getLabels().getDefaultDataLabelFormat().getShowCategoryName()
                && !seriesModel.getSeries().getLabels().getDefaultDataLabelFormat().getShowLabelValueFromCell()
                && !seriesModel.getSeries().getLabels().getDefaultDataLabelFormat().getShowValue()) {
            if (getSeriesModel().getPoints().size() > 1) {

                for (int i = 1; i < getSeriesModel().getPoints().size(); i++) {
                    DataLabel ptLabel =
                            getSeriesModel().getPoints().get_Item(i).getDataLabel().getLabel();

                    if (!getSeriesModel().getPoints().get_Item(i).getDataLabel().isVisible() ||
                            !(ptLabel.getDataLabelFormat().getShowSeriesName() &&
                                    !ptLabel.getDataLabelFormat().getShowCategoryName() &&
                                    !ptLabel.getDataLabelFormat().getShowLabelValueFromCell() &&
                                    !ptLabel.getDataLabelFormat().getShowValue())) {
                        return false;
                    }
                }
            }
            return true;

        }
        return false;
    }

    @Override
    protected void onStateChanged(SizeF2 parentSize) {
        // Sizing phase. Points and base points get a zero size, each label is measured by
        // computeSize before that size is applied, and connectors get the parent size; the series
        // itself then takes the whole parent size.
        Iterator<SeriesPoint> pointsEnum = this.points.iterator();

        try {
            while (pointsEnum.hasNext()) {
                SeriesPoint point = pointsEnum.next();
                point.applyState(new SizeF2(0.0F, 0.0F));
            }

        } finally {
            if (TypeHelper.isDisposableIterator(pointsEnum, IDisposable.class)) {
                ((IDisposable)pointsEnum).dispose();
            }
        }

        Iterator<SeriesPoint> labelsEnum = this.labelItems.iterator();

        try {
            while (labelsEnum.hasNext()) {
                SeriesPoint point = labelsEnum.next();
                point.applyState(new SizeF2(0.0F, 0.0F));
            }

        } finally {
            if (TypeHelper.isDisposableIterator(labelsEnum, IDisposable.class)) {
                ((IDisposable)labelsEnum).dispose();
            }
        }

        Iterator<DataLabelLayout3> markersEnum = this.markers.iterator();

        try {
            while (markersEnum.hasNext()) {
                DataLabelLayout3 marker = markersEnum.next();
                SizeF2 markerSize = marker.computeSize();
                marker.applyState(markerSize);
            }

        } finally {
            if (TypeHelper.isDisposableIterator(markersEnum, IDisposable.class)) {
                ((IDisposable)markersEnum).dispose();
            }
        }

        Iterator<ConnectorRouter> connectorsEnum = this.fills.iterator();

        try {
            while (connectorsEnum.hasNext()) {
                ConnectorRouter connector = connectorsEnum.next();
                connector.applyState(parentSize);
            }

        } finally {
            if (TypeHelper.isDisposableIterator(connectorsEnum, IDisposable.class)) {
                ((IDisposable)connectorsEnum).dispose();
            }
        }

        SizeF2 contentSize = parentSize;
        applySize(contentSize);

    }

    @Override
    protected void onPositionChanged(SizeF2 parentSize) {
        // Order matters: beginApply places labels from the offsets positionItems just set, and
        // clearFlags routes leader lines to those label positions. Every child is then marked
        // dirty.
        positionItems();
        beginApply(parentSize);
        clearFlags();
        refreshLabels();
        ItemAction[] children = getChildren();

        for (ItemAction child : children) {
            child.markDirty();
        }
    }

    protected final void positionItems() {
        boolean isBetweenLabels =
                getChartArea().valueAxis.getAxisModel().isCrossBetween();

        // Category step: with crossBetween each label owns a slot, otherwise points sit on the
        // labels. For example, extent 300 with 4 labels gives a step of 75 between labels, or 100
        // on them.
        double categoryStep = getChartArea().valueAxis.getExtent() /
                (isBetweenLabels ? getChartArea().valueAxis.labelItems.size() :
                        getChartArea().valueAxis.labelItems.size() - 1);

        // Used below only to test whether the axis is logarithmic.
        ValueAxisBase numericAxis = TypeHelper.asType(getChartArea().chart, ValueAxisBase.class);

        // For category axis type 1, both points and base points are ordered by ascending X value;
        // other types keep data order.
        if (getChartArea().valueAxis.getAxisModel().getFormat().getCategoryAxisType() ==
                1) {
            points.sort(new Comparison2<SeriesPoint>() {
                @Override
                public int compare(SeriesPoint a, SeriesPoint b) {
                    return DoubleUtils.compare(a.getChartModel().getXValue(), b.getChartModel().getXValue());
                }
            });
        }

        if (getChartArea().valueAxis.getAxisModel().getFormat().getCategoryAxisType() ==
                1) {
            labelItems.sort(new Comparison2<SeriesPoint>() {
                @Override
                public int compare(SeriesPoint a, SeriesPoint b) {
                    return DoubleUtils.compare(a.getChartModel().getXValue(), b.getChartModel().getXValue());
                }
            });
        }

        // This series' position in the chart area's list, used to rest bar and column bases on the
        // previous series.
        int seriesIndex = getChartArea().series.indexOf(this);

        for (int i = 0; i < points.size(); i++) {
            // On a logarithmic axis, a NaN Y is replaced by 0 before it is converted to pixels.
            if (numericAxis.getAxisModel().getFormat().isLogarithmic() &&
                    DoubleUtils.isNaN(points.get_Item(i).getYValue())) {
                points.get_Item(i).setYValue(0.0);
            }
                 points.get_Item(i).setOffsetX(((float) categoryStep) * i);

            // Adding half a step centers the point in its slot, e.g. index 1 with step 75 gives 75
            // + 37.5 = 112.5; a data table forces the same centering.
            if (isBetweenLabels || getSeriesModel().getChart().getChart().hasDataTable()) {
                  points.get_Item(i).setOffsetX(points.get_Item(i).getOffsetX() + ((float) (categoryStep / 2.0)));
            }

            // Reversed plot order mirrors the offset within the extent: 112.5 on an extent of 300
            // becomes 187.5.
            if (getChartArea().valueAxis.getAxisModel().getFormat().isPlotOrderReversed()) {
                       points.get_Item(i).setOffsetX(getChartArea().valueAxis.getExtent() -
                               points.get_Item(i).getOffsetX());
            }

            // On a numeric category axis the real X value replaces the slot offset. A NaN X keeps
            // the slot offset and skips the Y and base-point updates for this index.
            if (TypeHelper.isInstance2(getChartArea().valueAxis, NumericAxisBase.class)) {
                if (DoubleUtils.isNaN(points.get_Item(i).getChartModel().getXValue())) {
                    continue;
                }

                points.get_Item(i).setOffsetX(getChartArea().valueAxis.toPixels(points.get_Item(i).getChartModel().getXValue()));
            }

            points.get_Item(i).setOffsetY(getChartArea().chart.toPixels(points.get_Item(i).getYValue()));

            // Base point n-1-i takes point i's X; with 3 points, point 0 pairs with base point 2,
            // so the base row runs backwards.
            labelItems.get_Item((points.size() - 1) - i).setOffsetX(points.get_Item(i).getOffsetX());

            // For bar and column types, the base rests on the same-index point of the previous
            // series when that point exists; otherwise it sits at the chart's label extent.
            if (seriesIndex > 0 && i < getChartArea().series.get_Item(seriesIndex - 1).points.size()
                    && (ChartTypeCharacterizer.isBarFamily(getSeriesModel().getSeries().getType()) ||
                    ChartTypeCharacterizer.isColumnFamily(getSeriesModel().getSeries().getType()))) {
                labelItems.get_Item((points.size() - 1) - i).setOffsetY(getChartArea().series.get_Item(seriesIndex - 1).points.get_Item(i).getOffsetY());
            } else {
                labelItems.get_Item((points.size() - 1) - i).setOffsetY(getChartArea().chart.getLabelExtent());
            }
        }
    }

    private void beginApply(SizeF2 parentSize) {
        for (int i = 0; i < markers.size(); i++) {
            // pt is the data point this label wraps, as returned by clearFlags on the wrapper.
            GeometryProvider pt = (GeometryProvider)TypeHelper.asType(markers.get_Item(i), ShapeEffectWrapper.class).clearFlags();
            DataLabelLayout3 marker = markers.get_Item(i);
            PointF2 connectorPoint = new PointF2();
            PointF2 labelPosition;

            // With only series-name labels, the label is centered horizontally and placed
            // mid-band. Odd count, e.g. 5 points: index 2 with Y 10 and base Y 4 gives 10/2 +
            // (10-4)/2 = 8.
            if (hasOnlySeriesNameLabels(getSeriesModel())) {
                if (getSeriesModel().getPoints().size() % 2 > 0) {
                    double yPos = points.get_Item(points.size() / 2).getYValue();
                    double yPos2 = labelItems.get_Item(points.size() / 2).getYValue();

                    labelPosition = new PointF2(parentSize.getWidth() / 2.0F,
                            getChartArea().chart.toPixels((yPos / 2.0) +
                                    ((yPos - yPos2) / 2.0)));
                } else {
                    // An even count combines the two middle points: Y 10 and 6 with base Y 4 and 2
                    // give (10+6)/4 + (10-4+6-2)/4 = 6.5.
                    double yPos = points.get_Item(points.size() / 2 - 1).getYValue();
                    double yPos2 = labelItems.get_Item(points.size() / 2 - 1).getYValue();
                    double yPos3 = points.get_Item(points.size() / 2).getYValue();

                    double y = ((yPos + yPos3) / 4.0) + ((yPos - yPos2 +
                            yPos3 -
                            labelItems.get_Item(
                                    points.size() / 2).getYValue()) / 4.0);

                    labelPosition = new PointF2(parentSize.getWidth() / 2.0F,
                            getChartArea().chart.toPixels(y));
                }
            } else if (ChartTypeCharacterizer.isBarFamily(getSeriesModel().getSeries().getType()) ||
                    ChartTypeCharacterizer.isColumnFamily(getSeriesModel().getSeries().getType())) {
                // Bar and column labels sit halfway between the point and its mirrored base point;
                // other types sit halfway between the point and the label extent.
                labelPosition = new PointF2(pt.getOffsetX(),
                        (labelItems.get_Item(points.size() - 1 - i).getOffsetY() + pt.getOffsetY()) /
                                2.0F);
            } else {
                labelPosition = new PointF2(pt.getOffsetX(), (getChartArea().chart.getLabelExtent() + pt.getOffsetY()) /
                        2.0F);
            }

            // Moves from the label's center to its top-left corner, so the label is centered on
            // the computed spot.
            labelPosition.setX(labelPosition.getX() - marker.getWidth() / 2.0F);
            labelPosition.setY(labelPosition.getY() - marker.getHeight() / 2.0F);

            // parentSize must actually be a LayoutBounds2 here, or this cast throws. Its negated
            // left and top, together with the parent group's size, form the area passed to
            // transformPointWithOffset.
            RectangleF2 adjustment2 = new RectangleF2(-((LayoutBounds2)parentSize).getLeft(),
                    -((LayoutBounds2)parentSize).getTop(),
                    getParentGroup().getWidth(), getParentGroup().getHeight());

            // connectorPoint is the label position after transformPointWithOffset. The gap between
            // it and labelPosition becomes the leader line's end point.
            connectorPoint =  marker.transformPointWithOffset(labelPosition.toPointF(), adjustment2.copyRect()).toPointF();

            if (fills.size() > 0) {
                fills.get_Item(i).setEndPoint(PointF2.difference(connectorPoint, labelPosition));
            }

            marker.setOffsetX(connectorPoint.getX());
            marker.setOffsetY(connectorPoint.getY());
            marker.markDirty();
            float adjustment;
            float adjustment1;

            // For types 48 and 49, the geometry vector points at the bar midpoint instead of the
            // point itself; it is measured from the label's final offset.
            if (getSeriesModel().getSeries().getType() == 48 ||
                    getSeriesModel().getSeries().getType() == 49) {
                PointF2 metric = new PointF2(pt.getOffsetX(), (labelItems.get_Item(points.size() - 1 - i).getOffsetY() +
                        pt.getOffsetY()) / 2.0F);
                adjustment = metric.getX() -  marker.getOffsetX();
                adjustment1 = metric.getY() -  marker.getOffsetY();
            } else {
                adjustment =  pt.getOffsetX() -  marker.getOffsetX();
                adjustment1 =  pt.getOffsetY() -  marker.getOffsetY();
            }

            marker.applyGeometry(new PointF2(adjustment, adjustment1));
        }
    }

    /**
     * Routes each leader line from its anchor to the marker at the same index. The line is marked
     * finished only when routing succeeds, the label does not overlap the point, and the connector
     * is visible.
     */
    private void clearFlags() {
        for (int i = 0; i < fills.size(); i++) {
             ConnectorRouter connector = fills.get_Item(i);
            ShapeEffectWrapper label = (ShapeEffectWrapper)markers.get_Item(i);
            GeometryProvider pt = (GeometryProvider)label.clearFlags();
            PointF2 ptLoc = new PointF2();

            // Bar and column types anchor at the same midpoint that beginApply used; other types
            // ask the point for an anchor relative to the label.
            if (ChartTypeCharacterizer.isBarFamily(getSeriesModel().getSeries().getType()) ||
                    ChartTypeCharacterizer.isColumnFamily(getSeriesModel().getSeries().getType())) {
                ptLoc = new PointF2(pt.getOffsetX(),
                        (labelItems.get_Item(points.size() - 1 - i).getOffsetY() + pt.getOffsetY()) /
                                2.0F);
            } else {
                pt.createPoint(label).copyTo(ptLoc);
            }

            PointF2[] destPoints;

            // If the anchor's X lies outside the label's horizontal span, the line ends on the top
            // border; otherwise it ends on the center line.
            if (label.getAbsoluteX() > ptLoc.getX() ||
                    label.getAbsoluteX() + label.getWidth() < ptLoc.getX()) {
                destPoints = label.getTopBorderPoints();
            } else {
                destPoints = label.getCenterLinePoints();
            }

            boolean routed;
            routed = connector.connectPoints(label.getBounds().copyRect(),
                    new PointF2[] {ptLoc}, destPoints);
            routed = routed && !label.getBounds().intersectsWith(pt.getBounds().copyRect()) &&
                    connector.isVisible();

            connector.setFinished(routed);
        }
    }

    @Override
    protected void activate() {
        // Points first, then base points. Because the base row runs backwards, the polygon
        // outlines the band between the two rows.
        PointF2[] points = this.getDescendantsSorted();
        GraphicsPath2 path = new GraphicsPath2();
        ChartLayout layout = getSeriesModel().getChart();
        RectangleF2 transform = new RectangleF2(getParent().getAbsoluteX(), getParent().getAbsoluteY(),
                getParent().getWidth(), getParent().getHeight());

        // The transform is set to the parent's absolute rectangle while effects are applied, and
        // restored in finally even if an effect throws.
        PathTransformState transformState = new PathTransformState(layout);
        transformState.setTransform(transform.copyRect());

        try {
            path.addPolygon(points);
            // When a 3D effect applies, the 2D series and format effects are skipped.
            if (!getSeriesModel().applyEffect3D(path)) {
                getSeriesModel().applyEffectToSeries(path);
                getSeriesModel().applyEffectFormat(path);
            }

        } finally {
            transformState.restore();
        }
    }

    private PointF2[] getDescendantsSorted() {
        List<PointF2> points = new List<PointF2>();
        Iterator<SeriesPoint> pointsEnum = this.points.iterator();

        try {
            while (pointsEnum.hasNext()) {
                SeriesPoint point = pointsEnum.next();
                PointF2 loc = point.getCenter().toPointF();

                // Clamp Y so the polygon stays within a drawable range
                if (loc.getY() < -1E6F) {
                    loc.setY(-1E6F);
                }

                if (loc.getY() > 1E6F) {
                    loc.setY(1E6F);
                }
                points.addItem(loc.toPointF());
            }

        } finally {
            if (TypeHelper.isDisposableIterator(pointsEnum, IDisposable.class)) {
                ((IDisposable)pointsEnum).dispose();
            }
        }

        // Base points are clamped the same way and appended after the points.
        Iterator<SeriesPoint> labelsEnum = labelItems.iterator();

        try {
            while (labelsEnum.hasNext()) {
                SeriesPoint point = labelsEnum.next();
                PointF2 loc = point.getCenter().toPointF();

                if (loc.getY() < -1E6F) {
                    loc.setY(-1E6F);
                }

                if (loc.getY() > 1E6F) {
                    loc.setY(1E6F);
                }
                points.addItem(loc.toPointF());
            }

        } finally {
            if (TypeHelper.isDisposableIterator(labelsEnum, IDisposable.class)) {
                ((IDisposable)labelsEnum).dispose();
            }
        }

        return points.toArray(new PointF2[0]);
    }
}
