/*
 * Lays out a point-style chart series: one shape per data point, with optional marker painters,
 * data labels and label leader lines kept in the inherited points, markers, labels and leaderLines
 * lists and added as children. Measuring (onStateChanged) sizes points, labels, leader lines,
 * children, trendlines and markers. Arranging (onPositionChanged) maps each point's values to axis
 * coordinates, then centres markers on points, places labels around them and routes leader lines
 * from the placed labels, so each step needs the output of the one before it. activate splits the
 * points into drawable runs in the groups field and hands each run to collectDescendants inside a
 * transform state that is restored even on failure.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import java.util.Comparator;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ChartPointLayout extends LineSeriesRenderer
{
    /**
     * Runs of points filled by groupPoints; each inner list holds points drawn together, and a
     * break between lists is a gap in the line.
     */
    private List<List<SeriesPoint>> groups = new List<List<SeriesPoint>>();

    @Override
    public int getDepthHint()
    {
        return 4;
    }

    ChartPointLayout(ItemSequence owner, ItemInfo2 itemData)
    {
        super(owner, itemData);
        // One FillableShape per data point is added in data order, so points keeps the series
        // order until computePointPositions may sort it.
        Iterator pointIterator = getItemData().getDataPoints().iterator();
        try
        {
            while (pointIterator.hasNext())
            {
                ChartDataPointView dataPoint = (ChartDataPointView) pointIterator.next();
                FillableShape shape = new FillableShape(dataPoint);
                points.addItem(shape);
                addChild(shape);

                // Markers, labels and leader lines are attached only to shapes visible at
                // construction; nothing in this class attaches them later.
                if (shape.isVisible5())
                {
                    // By operator precedence this reads (the point has its own marker whose symbol
                    // isn't 4) or (the series marker symbol isn't 4); the painter then uses the
                    // point's own marker whenever one exists, even with symbol 4, and otherwise
                    // the series marker.
                    if (dataPoint.getPoint().getMarkerOrNull() != null && dataPoint.getPoint().getMarker().getSymbol() != 4 || itemData.getSeries().getMarker().getSymbol() != 4)
                    {
                        IMarker effectiveMarker = dataPoint.getPoint().getMarkerOrNull();
                        if (effectiveMarker == null)
                        {
                            effectiveMarker = itemData.getSeries().getMarker();
                        }
                        MarkerPainter markerPainter = new MarkerPainter(effectiveMarker, dataPoint.getSeries());
                        shape.setFill(markerPainter);
                        markers.addItem(markerPainter);
                        addChild(markerPainter);
                    }

                    if (dataPoint.getDataLabel() != null && dataPoint.getDataLabel().isShown())
                    {
                        ShapeEffectWrapper label = new ShapeEffectWrapper(shape);
                        shape.setLabel(label);
                        labels.addItem(label);
                        addChild(label);

                        // A leader line exists only for a shown label, and is enabled by either
                        // the point's own label format or the series' default label format.
                        if (dataPoint.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines() || itemData.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())
                        {
                            ConnectorRouter connectorRouter = new ConnectorRouter(dataPoint);
                            shape.setLeaderLine(connectorRouter);
                            leaderLines.addItem(connectorRouter);
                            addChild(connectorRouter);
                        }
                    }
                }
            }
        }
        finally
        {
            // Iterators are disposed only when they implement IDisposable; the same guard closes
            // every loop in this class.
            if (TypeHelper.isType(pointIterator, IDisposable.class))
                ((IDisposable) pointIterator).dispose();
        }
    }

    @Override
    protected void onStateChanged(TextEvent area)
    {
        // Points are measured with a zero-size event, labels with the size each computes for
        // itself, and leader lines with the full area.
        Iterator pointIterator = points.iterator();
        try
        {
            while (pointIterator.hasNext())
            {
                ((SeriesPoint) pointIterator.next()).measure(new TextEvent(0, 0));
            }
        }
        finally
        {
            if (TypeHelper.isType(pointIterator, IDisposable.class))
                ((IDisposable) pointIterator).dispose();
        }

        Iterator labelIterator = labels.iterator();
        try
        {
            while (labelIterator.hasNext())
            {
                DataLabelLayout3 layout = (DataLabelLayout3) labelIterator.next();
                layout.measure(layout.computeSize());
            }
        }
        finally
        {
            if (TypeHelper.isType(labelIterator, IDisposable.class))
                ((IDisposable) labelIterator).dispose();
        }

        Iterator routerIterator = leaderLines.iterator();
        try
        {
            while (routerIterator.hasNext())
            {
                ((ConnectorRouter) routerIterator.next()).measure(area);
            }
        }
        finally
        {
            if (TypeHelper.isType(routerIterator, IDisposable.class))
                ((IDisposable) routerIterator).dispose();
        }
        // After the class's own lists, all children are measured, then applyPosition measures the
        // trendlines and beginApply measures the markers at a fixed 100 by 100.
        measureChildren(area);
        applyPosition(area);
        beginApply(area);
    }


    @Override
    protected void onPositionChanged(TextEvent area)
    {
        // The order matters: markers centre on point positions, labels are offset from point
        // positions and marker sizes, and leader lines read label bounds, so each call relies on
        // those above it.
        computePointPositions();
        beginArrange();
        positionMarkers();
        continueArrange();
        positionLabels(area);
        routeLeaderLines();

        ItemAction[] children = getChildren();
        for (ItemAction child : children)
        {
            child.markDirty();
        }
    }

    protected final void beginApply(TextEvent area)
    {
        Iterator markerIterator = markers.iterator();
        try
        {
            while (markerIterator.hasNext())
            {
                ((MarkerPainter) markerIterator.next()).measure(new TextEvent(100, 100));
            }
        }
        finally
        {
            if (TypeHelper.isType(markerIterator, IDisposable.class))
                ((IDisposable) markerIterator).dispose();
        }
    }


    protected final void applyPosition(TextEvent area)
    {
        Iterator trendIterator = trendlines.iterator();
        try
        {
            while (trendIterator.hasNext())
            {
                ((TrendlineSeriesBase) trendIterator.next()).measure(area);
            }
        }
        finally
        {
            if (TypeHelper.isType(trendIterator, IDisposable.class))
                ((IDisposable) trendIterator).dispose();
        }
    }


    private void positionMarkers()
    {
        // Each marker's top-left is set so its centre lands on the point: a 10-wide marker for a
        // point at left 100 gets left 95.
        for (int i = 0; i < points.size(); i++)
        {
            MarkerPainter markerPainter = ((FillableShape) points.get_Item(i)).getMarkerPainter();
            if (markerPainter != null && markerPainter.isVisible5())
            {
                markerPainter.setLeft(points.get_Item(i).getLeft() - markerPainter.getWidth() / 2.0f);
                markerPainter.setTop(points.get_Item(i).getTop() - markerPainter.getHeight() / 2.0f);
                markerPainter.markDirty();
            }
        }
    }

    private void computePointPositions()
    {
        boolean betweenCategories = getAxesArea().horizontalAxis.getAxisInfo().isBetweenCategories();
        ValueAxisBase axis = TypeHelper.asType(getAxesArea().verticalAxis, ValueAxisBase.class);

        // With category axis type 1 the points are reordered by X value first, so the index i used
        // below follows X order rather than data order.
        if (getAxesArea().horizontalAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1)
        {
            points.sort(new Comparator<SeriesPoint>()
            {
                @Override
                public int compare(SeriesPoint point1, SeriesPoint point2)
                {
                    return DoubleUtils.compare(
                            point1.getChartModel().getXValue(),
                            point2.getChartModel().getXValue());
                }
            });
        }

        for (int i = 0; i < points.size(); i++)
        {
            // A point is hidden when the vertical axis is logarithmic and its Y is NaN, or when
            // the category axis type is 1 and its X is NaN; a hidden point keeps its old position
            // and nothing here makes it visible again.
            if (axis.getAxisInfo().getAxis().isLogarithmic() && DoubleUtils.isNaN((points.get_Item(i)).getYValue()) ||
                    (getAxesArea().horizontalAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1 &&
                            DoubleUtils.isNaN((points.get_Item(i)).getChartModel().getXValue())))
            {
                (points.get_Item(i)).setVisible5(false);
            }
            else
            {
                // The fallback x is index times spacing, and a real X value replaces it with the
                // axis coordinate. Example: spacing 40 and i = 2 give 80; between categories or
                // with a data table this becomes 100; with the plot order reversed on a 400-wide
                // axis it ends at 300.
                double x = getPointSpacing() * i;

                if (!DoubleUtils.isNaN(points.get_Item(i).getChartModel().getXValue()))
                {
                    x = getAxesArea().horizontalAxis.toCoordinate(points.get_Item(i).getChartModel().getXValue());
                }
                if (betweenCategories || getItemData().getChartContext().getChart().hasDataTable())
                {
                    x += getPointSpacing() / 2.0f;
                }
                if (getAxesArea().horizontalAxis.getAxisInfo().getAxis().isPlotOrderReversed())
                {
                    x = getAxesArea().horizontalAxis.getWidth() - x;
                }

                // y always comes straight from the vertical axis; no reversal is applied to it
                // here.
                double y = getAxesArea().verticalAxis.toCoordinate(points.get_Item(i).getYValue());
                points.get_Item(i).setLeft((float) x);
                points.get_Item(i).setTop((float) y);
            }
        }
    }

    private void positionLabels(TextEvent area)
    {
        // The base gap between a label and its point is 6 on each axis; when the shape has a
        // marker the gap becomes half of marker size plus 6, so a 10-wide marker gives (10 + 6) /
        // 2 = 8.
        float labelMarginX = 6.0f;
        float labelMarginY = labelMarginX;

        for (int i = 0; i < labels.size(); i++)
        {
            float halfMarginX = labelMarginX;
            float halfMarginY = labelMarginY;
            FillableShape shape = (FillableShape) TypeHelper.asType(labels.get_Item(i), ShapeEffectWrapper.class).getOwnerShape();
            DataLabelLayout3 layout = labels.get_Item(i);

            if (shape.getMarkerPainter() != null)
            {
                halfMarginX = (shape.getMarkerPainter().getWidth() + labelMarginX) / 2.0f;
                halfMarginY = (shape.getMarkerPainter().getHeight() + labelMarginY) / 2.0f;
            }
            // loc starts at the point, and each position code moves the label's top-left so the
            // label is centred on the point (2), past it in +y (0), before it in -y (8), or to its
            // left (5) or right (7); any other code leaves the top-left on the point itself.
            PointF2 loc = new PointF2(shape.getPositionX(), shape.getPositionY());
            switch (layout.getLabelPosition())
            {

                case 0:
                    loc.setX(loc.getX() - layout.getWidth() / 2.0f);
                    loc.setY(loc.getY() + halfMarginY);
                    break;
                case 2:
                    loc.setX(loc.getX() - layout.getWidth() / 2.0f);
                    loc.setY(loc.getY() - layout.getHeight() / 2.0f);
                    break;
                case 8:
                    loc.setX(loc.getX() - layout.getWidth() / 2.0f);
                    loc.setY(loc.getY() - (layout.getHeight() + halfMarginY));
                    break;
                case 5:
                    loc.setX(loc.getX() - (layout.getWidth() + halfMarginX));
                    loc.setY(loc.getY() - layout.getHeight() / 2.0f);
                    break;
                case 7:
                    loc.setX(loc.getX() + halfMarginX);
                    loc.setY(loc.getY() - layout.getHeight() / 2.0f);
                    break;
            }

            // area must be a LayoutBounds2 or the cast throws; its offsets are negated so the
            // chart bounds share loc's coordinates before transformPointWithOffset returns the
            // location actually used.
            LayoutBounds2 lpcs = (LayoutBounds2) area;
            RectangleF2 chartBounds = new RectangleF2(-lpcs.getOffsetX(), -lpcs.getOffsetY(), getChartArea().getWidth(), getChartArea().getHeight());
            PointF2 vectEndPoint = layout.transformPointWithOffset(loc.copyPoint(), chartBounds.copyRect()).copyPoint();
            loc = vectEndPoint;
            layout.setLeft(loc.getX());
            layout.setTop(loc.getY());

            layout.markDirty();

            // The offset from the label's final position to its point is computed only after
            // placement, so applyGeometry sees where the label really ended up.
            float suggestedRight = shape.getPositionX() - layout.getPositionX();
            float suggestedBottom = shape.getPositionY() - layout.getPositionY();

            layout.applyGeometry(new PointF2(suggestedRight, suggestedBottom));
        }
    }

    /**
     * Router i is paired with label i, and the line starts at the owner shape's anchor point for
     * that label.
     */
    private void routeLeaderLines()
    {
        for (int i = 0; i < leaderLines.size(); i++)
        {
            ConnectorRouter cpr = leaderLines.get_Item(i);
            ShapeEffectWrapper labelAreaHost = (ShapeEffectWrapper) labels.get_Item(i);
            PointF2 linePoint = ((FillableShape) labelAreaHost.getOwnerShape()).getAnchorPoint(labelAreaHost).copyPoint();

            PointF2[] extentPoints;
            // the line point lies beside the label horizontally: connect to its sides
            if (labelAreaHost.getLeft() > linePoint.getX() || labelAreaHost.getLeft() + labelAreaHost.getWidth() < linePoint.getX())
            {
                extentPoints = labelAreaHost.getHorizontalConnectionPoints();
            }
            else
            {
                extentPoints = labelAreaHost.getVerticalConnectionPoints();
            }
            // The router counts as finished only when connectPoints succeeds and the label has a
            // nonzero shift in x or y; a label with zero shift on both axes leaves its router
            // unfinished.
            cpr.setFinished(cpr.connectPoints(labelAreaHost.getBounds().copyRect(), new PointF2[] {linePoint}, extentPoints) && !(labelAreaHost.getShiftX() == 0 && labelAreaHost.getShiftY() == 0));
            cpr.markDirty();
        }
    }

    /**
     * Grouping starts with one empty group so the first visible points have a home, and new groups
     * are appended to the groups field.
     */
    private void groupPoints()
    {
        List<SeriesPoint> currentGroup = new List<SeriesPoint>();
        groups.addItem(currentGroup);

        Iterator pointIterator = points.iterator();
        try
        {
            while (pointIterator.hasNext())
            {
                SeriesPoint point = (SeriesPoint) pointIterator.next();
                // For hidden points in blanks mode 0 a new group starts, unless the series is
                // stacked or percent stacked, or the point is missing while break-on-blanks is
                // off; mode 1 skips the point with no break; any other mode lets it fall through
                // into the current group. Example: in mode 0 with a non-stacked series, A, hidden
                // B (not missing), C give [A] and [C]; in mode 1 they give [A, C].
                if (!point.isVisible5())
                {
                    if (getItemData().getChartContext().getChart().getDisplayBlanksAs() == 0)
                    {
                        if (!ChartTypeCharacterizer.isStackedType(getItemData().getSeries().getType()) && !ChartTypeCharacterizer.isPercentStackedType(getItemData().getSeries().getType())
                                && (!point.getChartModel().isMissing() || getChartArea().getOwner().getContext().getOptions().isBreakOnBlanks()))
                        {
                            currentGroup = new List<SeriesPoint>();
                            groups.addItem(currentGroup);
                        }
                        continue;
                    }
                    else if (getItemData().getChartContext().getChart().getDisplayBlanksAs() == 1)
                    {
                        continue;
                    }
                }
                currentGroup.addItem(point);
            }
        }
        finally
        {
            if (TypeHelper.isType(pointIterator, IDisposable.class))
                ((IDisposable) pointIterator).dispose();
        }

        // drop groups that received no points
        for (int i = 0; i < groups.size(); i++)
        {
            if (groups.get_Item(i).size() == 0)
            {
                // i-- re-examines the same index, since the next group has shifted into it; a
                // leading or trailing hidden point, for example, leaves an empty group that is
                // removed here.
                groups.removeAt(i--);
            }
        }
    }

    @Override
    protected void activate()
    {
        // The layout rectangle is copied into chart bounds that become the path transform for
        // every group collected below.
        RectangleF2 chartBounds = new RectangleF2(getLayoutRect().getLeft(), getLayoutRect().getTop(), getLayoutRect().getWidth(), getLayoutRect().getHeight());

        PathTransformState state = new PathTransformState(getItemData().getChartContext());
        state.setTransform(chartBounds.copyRect());
        try
        {
            groupPoints();
            Iterator groupIterator = groups.iterator();
            try
            {
                while (groupIterator.hasNext())
                {
                    collectDescendants((List<SeriesPoint>) groupIterator.next());
                }
            }
            finally
            {
                if (TypeHelper.isType(groupIterator, IDisposable.class))
                    ((IDisposable) groupIterator).dispose();
            }
        }
        finally
        {
            // restore runs in finally, so the transform state is undone even when grouping or
            // collecting throws.
            state.restore();
        }
    }
}
