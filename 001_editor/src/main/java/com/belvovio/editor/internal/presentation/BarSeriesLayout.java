/*
 * Lays out a chart series' up-down bar as a shape node. onStateChanged, which the constructor also
 * calls, derives the bar width from the axis width and the gap width. It then picks the topmost
 * point and the first and last visible points, and sets the height to the vertical span between
 * the two visible ends. onPositionChanged places the box through layoutHelper and marks the
 * children dirty. activate draws the rectangle when both visible ends exist.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class BarSeriesLayout extends ShapeNode {
    private SeriesPoint firstItem;
    private SeriesPoint leftmostItem;
    private SeriesPoint rightmostItem;
    private SeriesPoint[] items;
    private ChartSeriesAdapter chart;
    ChartAxisBase context;
    private InterpolationState layoutHelper;

    @Override
    public int getDepthHint() {
        return 4;
    }

    /**
     * Height, offset and drawing all depend on this check. With no visible point they are left
     * untouched.
     */
    private boolean hasVisibleRange() {
        return leftmostItem != null && rightmostItem != null;
    }

    public BarSeriesLayout(ChartSeriesAdapter chart, SeriesPoint[] items, ChartAxisBase context) {
        this.items = items;
        this.chart = chart;
        this.context = context;
        layoutHelper = new InterpolationState();
        onStateChanged(layoutHelper);
    }

    @Override
    protected void onStateChanged(LayoutState state) {
        // v counts missing-value points so the axis width is shared only among the points that
        // have values.
        int v = 0;
        for (int i = 0; i < chart.getPoints().size(); i++) {
            if (((ChartDataPointView) chart.getPoints().get_Item(i)).isMissingValue())
                v++;
        }

        // bar width: axis width shared by the non-missing points, reduced by the gap width percentage
        setWidth(TypeHelper.toInt(Double.valueOf((double)(context.getWidth() / (chart.getPoints().size() - v)) / (1.0f + chart.getSeries().getGapWidth() / 100.0f)), 14));
        firstItem = findTopmostItem();
        leftmostItem = findFirstVisibleItem();
        rightmostItem = findLastVisibleItem();
        if (hasVisibleRange())
            setHeight(MathHelper.abs(rightmostItem.getAbsoluteY() - leftmostItem.getAbsoluteY()));

        layoutHelper.applyState(state);
    }

    @Override
    protected void onSizeChanged(LayoutState size) {

    }

    @Override
    protected void onPositionChanged(LayoutState state) {
        if (hasVisibleRange()) {
            // Centers the bar horizontally on the topmost point. The top edge goes at the smaller
            // of the two end Y values.
            layoutHelper.setOffsetX(firstItem.getAbsoluteX() - getWidth() / 2.0f);
            layoutHelper.setOffsetY(leftmostItem.getAbsoluteY() <= rightmostItem.getAbsoluteY() ? leftmostItem.getAbsoluteY() : rightmostItem.getAbsoluteY());
        }

        ShapeNode[] children = getChildren();
        for (ShapeNode ch : children)
            ch.markDirty();
    }

    /**
     * Skips null and missing-value points. On equal Y, the earlier point wins.
     */
    private SeriesPoint findTopmostItem() {
        SeriesPoint dp = null;
        for (SeriesPoint vl : items) {
            if (vl != null && !vl.getChartModel().isMissingValue()) {
                if (dp == null)
                    dp = vl;
                else if (vl.getAbsoluteY() < dp.getAbsoluteY())
                    dp = vl;
            }
        }

        return dp;
    }

    private SeriesPoint findFirstVisibleItem() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isVisible())
                return items[i];
        }

        return null;
    }

    private SeriesPoint findLastVisibleItem() {
        for (int i = items.length - 1; i >= 0; i--) {
            if (items[i].isVisible())
                return items[i];
        }

        return null;
    }

    @Override
    protected void activate() {
        if (hasVisibleRange()) {
            RectangleF2 rc = new RectangleF2(layoutHelper.getAbsoluteX(), layoutHelper.getAbsoluteY(), getWidth(), getHeight());
            // applyUpDownBars runs only when drawUpDownBars returns false. The flag passed to both
            // is true when the first visible point has the larger Y.
            if (!chart.drawUpDownBars(rc.copyRect(), leftmostItem.getAbsoluteY() > rightmostItem.getAbsoluteY()))
                chart.applyUpDownBars(rc.copyRect(), leftmostItem.getAbsoluteY() > rightmostItem.getAbsoluteY());
        }
    }
}
