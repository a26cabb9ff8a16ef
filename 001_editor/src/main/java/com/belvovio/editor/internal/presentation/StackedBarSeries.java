/*
 * Lays out bars that each step from the previous running total to the current one, with optional
 * connector lines between neighboring bars. The constructor computes running totals, creates one
 * StackedPoint per point and label wrappers, and adds size-1 connectors. onStateChanged sets bar
 * sizes, and onPositionChanged then places the bars and connectors and calls beginApply to place
 * the labels. That method reads the widths and heights set by onStateChanged, so the size pass
 * must run first.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/// <summary>
/// Represents series layout with running totals and connector lines between points.
/// </summary>
class StackedBarSeries extends ChartSeriesBase {
    /// <summary>
    /// Connector lines between adjacent points.
    /// </summary>
    private List<GraphicsPanel> connectorLines = new List<GraphicsPanel>();

    StackedBarSeries(ChartSeriesGroup parent, ItemInfo2 charts) {
        super(parent, charts);

        // Running total: a point marked as total restarts it at its own value. Example values 10,
        // -4, 6 (total), 3 give totals 10, 6, 6 and 9.
        double value = 0;
        for (int i = 0; i < charts.getPoints().size(); i++) {
            ChartPointModel point = (ChartPointModel) charts.getPoints().get_Item(i);
            value = point.getDataPoint().getSetAsTotal()
                    ? ((ChartPointModel) charts.getPoints().get_Item(i)).getValue12()
                    : value + ((ChartPointModel) charts.getPoints().get_Item(i)).getValue12();

            StackedPoint pointLayout = new StackedPoint((ChartPointModel) charts.getPoints().get_Item(i));
            this.points.addItem(pointLayout);
            pointLayout.setRunningTotal(value);
            addPoint(pointLayout);

            // Labels are wrapped only for points that have a value and a visible data label.
            if (!point.isMissingValue() && point.getDataLabel() != null && point.getDataLabel().isVisible()) {
                ShapeEffectWrapper wrapper = new ShapeEffectWrapper(pointLayout);
                this.markers.addItem(wrapper);
                addWrapper(wrapper);
            }
        }

        if (getSeriesModel().getOptions().getShowConnectorLines()) {
            // Adds one connector for each neighboring pair; with zero or one point, no connectors
            // are added.
            for (int i = 0; i < charts.getPoints().size() - 1; i++) {
                GraphicsPanel connectorLine = new GraphicsPanel(charts);
                addConnector(connectorLine);
                connectorLines.addItem(connectorLine);
            }
        }
    }

    /// <summary>
    /// Updates sizes of points, connector lines and labels.
    /// </summary>
    /// <param name="parentBounds">Parent bounding rectangle.</param>
    @Override
    protected void onStateChanged(TextEvent parentBounds) {
        ValueAxisBase valueAxis = TypeHelper.asType(getChartArea().valueAxis, ValueAxisBase.class);
        // Each bar spans from the pixel of the previous running total to its own. Total points
        // restart the lower edge at the pixel of zero.
        float lowerBound = valueAxis.toPixels(0.0);
        for (int i = 0; i < this.points.size(); i++) {
            if (this.points.get_Item(i).getPoint().getDataPoint().getSetAsTotal()) {
                lowerBound = valueAxis.toPixels(0.0);
            }

            float upperBound = valueAxis.toPixels(this.points.get_Item(i).getRunningTotal());
            // Absolute pixel difference, so falling steps also get a positive height.
            float height = MathHelper.max(lowerBound, upperBound) - MathHelper.min(lowerBound, upperBound);
            // Bar width is the slot reduced by half the gap fraction. Example: a 40 px slot with
            // gap 150 gives 40 - 40·1.5/2 = 10.
            float width = clearFlags() - ((clearFlags() * getDescendantsSorted()) / 2);

            this.points.get_Item(i).setBounds(new TextEvent(width, height));
            // Carries this bar's top value forward as the next bar's lower edge.
            lowerBound = upperBound;
        }

        for (int i = 0; i < connectorLines.size(); i++) {
            connectorLines.get_Item(i).onStateChanged(parentBounds);
        }

        Iterator iterator = this.markers.iterator();
        try {
            while (iterator.hasNext()) {
                DataLabelLayout3 label = (DataLabelLayout3) iterator.next();
                label.setLabelBox(label.computeSize());
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Recalculates position of child objects.
    /// </summary>
    /// <param name="parentBounds">Parent bounding rectangle.</param>
    @Override
    protected void onPositionChanged(TextEvent parentBounds) {
        ValueAxisBase valueAxis = TypeHelper.asType(getChartArea().valueAxis, ValueAxisBase.class);
        float lowerBound = valueAxis.toPixels(0.0);
        for (int i = 0; i < this.points.size(); i++) {
            if (this.points.get_Item(i).getPoint().getDataPoint().getSetAsTotal()) {
                lowerBound = valueAxis.toPixels(0.0);
            }

            float upperBound = valueAxis.toPixels(this.points.get_Item(i).getRunningTotal());
            // The vertical offset is the smaller of the two pixel values, so the bar covers the
            // range between them.
            this.points.get_Item(i).setOffsetY(MathHelper.min(lowerBound, upperBound));
            // Centers the bar in slot i. Example: a 40 px slot, 10 px width and i = 2 give 80 + 20
            // - 5 = 95.
            this.points.get_Item(i).setOffsetX((i * clearFlags()) + (clearFlags() / 2) - this.points.get_Item(i).getWidth() / 2);
            lowerBound = upperBound;
            this.points.get_Item(i).markDirty();
        }

        for (int i = 0; i < connectorLines.size(); i++) {
            // Each connector starts at the right edge of bar i, at its lower edge (offsetY +
            // height) for a negative value or at offsetY otherwise. It relies on onStateChanged
            // having set the heights.
            if (points.get_Item(i).getPoint().getValue12() < 0) {
                connectorLines.get_Item(i).clearFlags().setX(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth());
                connectorLines.get_Item(i).clearFlags().setY(points.get_Item(i).getOffsetY() + points.get_Item(i).getHeight());
            } else {
                connectorLines.get_Item(i).clearFlags().setX(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth());
                connectorLines.get_Item(i).clearFlags().setY(points.get_Item(i).getOffsetY());
            }

            // The end sits at the left edge of bar i+1. For a total bar, the end is at offsetY
            // unless the value is negative. For other bars the rule flips: offsetY for a negative
            // value, offsetY + height otherwise.
            if (points.get_Item(i + 1).getPoint().getDataPoint().getSetAsTotal()) {
                if (points.get_Item(i + 1).getPoint().getValue12() < 0) {
                    connectorLines.get_Item(i).getEndPoint().setX(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setY(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight());
                } else {
                    connectorLines.get_Item(i).getEndPoint().setX(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setY(points.get_Item(i + 1).getOffsetY());
                }
            } else {
                if (points.get_Item(i + 1).getPoint().getValue12() < 0) {
                    connectorLines.get_Item(i).getEndPoint().setX(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setY(points.get_Item(i + 1).getOffsetY());
                } else {
                    connectorLines.get_Item(i).getEndPoint().setX(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setY(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight());
                }
            }

            // A hidden or missing start bar moves the start to its horizontal center at offsetY +
            // height, overriding the edge chosen above.
            if (!points.get_Item(i).isVisible() || points.get_Item(i).getPoint().isMissingValue()) {
                connectorLines.get_Item(i).clearFlags().setX(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth() / 2);
                connectorLines.get_Item(i).clearFlags().setY(points.get_Item(i).getOffsetY() + points.get_Item(i).getHeight());
            }

            // The same override applies to the end when bar i+1 is hidden or missing.
            if (!points.get_Item(i + 1).isVisible() || points.get_Item(i + 1).getPoint().isMissingValue()) {
                connectorLines.get_Item(i).getEndPoint().setX(points.get_Item(i + 1).getOffsetX() + points.get_Item(i + 1).getWidth() / 2);
                connectorLines.get_Item(i).getEndPoint().setY(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight());
            }

            connectorLines.get_Item(i).markDirty();
        }

        // Runs last because label placement reads the bar offsets just set.
        beginApply(parentBounds);
    }

    /// <summary>
    /// Updates top and left position of data labels.
    /// </summary>
    /// <param name="parentBounds">Parent bounding rectangle.</param>
    private void beginApply(TextEvent parentBounds) {
        // Position 2 centers the label vertically on the bar. Positions 3 and 4 align it to the
        // edge chosen by the value's sign. Position 6 places it 4 px beyond the edge. Any other
        // position leaves the top offset unchanged, but every label is still centered horizontally
        // on its bar.
        final float MARGIN = 4;
        for (int i = 0; i < this.markers.size(); i++) {
            // Each marker is expected to be a ShapeEffectWrapper whose clearFlags result is the
            // StackedPoint it was built with; any other type fails the cast.
            StackedPoint stackedPoint = (StackedPoint) TypeHelper.asType(
                    this.markers.get_Item(i),
                    ShapeEffectWrapper.class).clearFlags();

            DataLabelLayout3 label = this.markers.get_Item(i);
            switch (stackedPoint.getPoint().getDataLabel().getPosition()) {
                case 2:
                    label.setTopOffset((stackedPoint.getOffsetY() + stackedPoint.getHeight() / 2) - label.getHeight() / 2);
                    break;
                case 3:
                    if (stackedPoint.getPoint().getValue12() < 0) {
                        label.setTopOffset(stackedPoint.getOffsetY());
                    } else {
                        label.setTopOffset((stackedPoint.getOffsetY() + stackedPoint.getHeight()) - label.getHeight());
                    }
                    break;
                case 4:
                    if (stackedPoint.getPoint().getValue12() < 0) {
                        label.setTopOffset((stackedPoint.getOffsetY() + stackedPoint.getHeight()) - label.getHeight());
                    } else {
                        label.setTopOffset(stackedPoint.getOffsetY());
                    }
                    break;
                case 6:
                    if (stackedPoint.getPoint().getValue12() < 0) {
                        label.setTopOffset((stackedPoint.getOffsetY() + stackedPoint.getHeight()) + MARGIN);
                    } else {

                        label.setTopOffset((stackedPoint.getOffsetY() - label.getHeight()) - MARGIN);
                    }
                    break;
            }

            label.setLeftOffset((stackedPoint.getOffsetX() + stackedPoint.getWidth() / 2) - label.getWidth() / 2);
            label.markDirty();
        }
    }

    /// <summary>
    /// Gets the slot width.
    /// </summary>
    protected final float clearFlags() {
        // Takes the width source from the category axis type: the bar width when the axis is a
        // NumericAxisBase, otherwise the slot width.
        if (TypeHelper.isInstance2(getChartArea().axis, NumericAxisBase.class)) {
            return TypeHelper.asType(getChartArea().axis, CategoryAxisBase.class).getBarWidth();
        } else {
            return TypeHelper.asType(getChartArea().axis, SeriesLayoutBase.class).getSlotWidth();
        }
    }

    /// <summary>
    /// Gets the width of gap between two bars or columns as a fraction.
    /// </summary>
    private float getDescendantsSorted() {
        // Converts a gap width given in percent to a fraction, so 150 becomes 1.5.
        return getSeriesModel().getOptions().getGapWidth() / 100f;
    }
}
