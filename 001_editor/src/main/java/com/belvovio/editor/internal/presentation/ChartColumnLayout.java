/*
 * Lays out one legend-style row per chart series as a vertical stack, and draws data table borders
 * around and between the rows. The constructor builds the row list in series order, except that
 * each run of consecutive matching column series is reversed. The shared seriesItems list then
 * drives sizing in onStateChanged, stacking in onPositionChanged, dirty-flag collection in
 * clearFlags and the border lines in activate. onPositionChanged and activate both read the row
 * heights that applyState produces.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ChartColumnLayout extends ItemAction {

    /**
     * Each row is registered twice, as a layout child and in seriesItems, so the reordering below
     * changes only the order in seriesItems, not the child order.
     */
    ChartColumnLayout(ChartSeriesBuilder chart) {
        super();
        ChartLayout chartItem = chart.getChartWrapper();
        this.chart = chart;

        Iterator iterator = chartItem.getAllSeries().iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeriesAdapter serie = (ChartSeriesAdapter) iterator.next();
                ChartLegendLayout2 seriesItem = new ChartLegendLayout2(serie);
                addChild(seriesItem);
                seriesItems.addItem(seriesItem);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if a cast inside the loop fails.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // chartTypeBegin holds the index where the current run of matching column series starts,
        // or -1 outside a run, and xIndex counts the series in that run.
        int chartTypeBegin = -1;
        int xIndex = 0;

        for (int i = 0; i < this.chart.getChartWrapper().getAllSeries().size(); i++) {
            // A series matches when its type is a column type and also passes xb or b4. Example:
            // matches at 1 and 2 followed by a non-match at 3 give reverse(1, 2), so rows 1 and 2
            // swap.
            if (ChartTypeCharacterizer.isChartTypeColumn(((ChartSeriesAdapter) this.chart.getChartWrapper().getAllSeries().get_Item(i)).getSeries().getType()) && (ChartTypeCharacterizer.xb(((ChartSeriesAdapter) this.chart.getChartWrapper().getAllSeries().get_Item(i)).getSeries().getType()) || ChartTypeCharacterizer.b4(((ChartSeriesAdapter) this.chart.getChartWrapper().getAllSeries().get_Item(i)).getSeries().getType()))) {
                if (chartTypeBegin == -1) {
                    chartTypeBegin = i;
                }

                xIndex++;

                // A run that reaches the last series has no following non-match to close it, so it
                // is reversed here, and only when it holds more than one series.
                if (i == this.chart.getChartWrapper().getAllSeries().size() - 1 && xIndex > 1) {
                    seriesItems.reverse(chartTypeBegin, xIndex);
                }
            } else {
                // This branch also fires for a run of one series, and reversing that run leaves
                // the order unchanged.
                if (chartTypeBegin != -1) {
                    seriesItems.reverse(chartTypeBegin, xIndex);
                    chartTypeBegin = -1;
                    xIndex = 0;
                }
            }
        }
    }

    @Override
    protected void onStateChanged(SizeF2 size) {
        float heightTotal = 0;
        float widthMax = 0;

        Iterator iterator = seriesItems.iterator();
        try {
            while (iterator.hasNext()) {
                ChartLegendLayout2 item = (ChartLegendLayout2) iterator.next();
                // Each row is offered 35% of the available width and the full height, so a width
                // of 200 gives each row 70. This layout's height becomes the sum of the row
                // heights and its width the widest row.
                item.applyState(new SizeF2(size.getWidth() * 0.35f, size.getHeight()));
                heightTotal += item.getHeight();

                if (item.getWidth() > widthMax) {
                    widthMax = item.getWidth();
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        setHeight(heightTotal);
        setWidth(widthMax);
    }

    @Override
    protected void onPositionChanged(SizeF2 pos) {
        float offsetYCurrent = 0;

        for (int i = 0; i < seriesItems.size(); i++) {
            // Rows are stacked top to bottom in seriesItems order: heights 12, 15 and 10 give
            // offsets 0, 12 and 27. Each row is marked dirty after its offset is set.
            seriesItems.get_Item(i).setOffsetY(offsetYCurrent);
            offsetYCurrent += seriesItems.get_Item(i).getHeight();
            seriesItems.get_Item(i).markDirty();
        }
    }

    @Override
    protected void onSizeChanged(SizeF2 change) {
    }

    //Returns the highest dirty state of the series items: 2 as soon as one item requests a size flush

    final int clearFlags() {
        int result = 0;

        Iterator iterator = getDescendantsSorted().iterator();
        try {
            while (iterator.hasNext()) {
                // Children after one that reports 2 are not asked to clear their flags, but the
                // finally block still disposes the iterator on that early return.
                int childDirty = ((ChartLegendLayout2) iterator.next()).getContent().clearFlags();

                //if any of children requested size flush, flush and return
                if (childDirty == 2) {
                    return 2;
                }

                if (childDirty == 1 && result != 1) {
                    result = 1;
                }
            }

            return result;
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    //Draws the items, then the data table borders.

    @Override
    protected void activate() {
        // The parent group's bounds become the transform for this pass, and the finally block
        // restores the earlier state even when drawing throws.
        RectangleF2 boundary = new RectangleF2(getParentGroup().getAbsoluteX(), getParentGroup().getAbsoluteY(), getParentGroup().getWidth(), getParentGroup().getHeight());
        PathTransformState state = new PathTransformState(this.chart.getChartWrapper());
        state.setTransform(boundary.copyRect());

        try {
            super.activate();
            ChartLayout chart = this.chart.getChartWrapper();
            DataTable dataTable = (DataTable) chart.getChart().getChartDataTable();

            if (dataTable.hasBorderOutline()) {
                // Only the top, left and bottom edges are drawn here, each with the data table's
                // line format and the chart context's accent color.
                ShapeLineRenderer.drawLine(new PointF2(getAbsoluteX(), getAbsoluteY()), new PointF2(getAbsoluteX() + getWidth(), getAbsoluteY()), this.chart.getChartContext().getAccentColor(), (LineFormat) dataTable.getFormat().getLine(), chart);
                ShapeLineRenderer.drawLine(new PointF2(getAbsoluteX(), getAbsoluteY()), new PointF2(getAbsoluteX(), getAbsoluteY() + getHeight()), this.chart.getChartContext().getAccentColor(), (LineFormat) dataTable.getFormat().getLine(), chart);
                ShapeLineRenderer.drawLine(new PointF2(getAbsoluteX(), getAbsoluteY() + getHeight()), new PointF2(getAbsoluteX() + getWidth(), getAbsoluteY() + getHeight()), this.chart.getChartContext().getAccentColor(), (LineFormat) dataTable.getFormat().getLine(), chart);
            }

            if (dataTable.hasBorderHorizontal()) {
                float lineOffset = 0;

                // One separator is drawn below every row except the last: with three rows of
                // heights 12, 15 and 10, lines fall 12 and 27 below the top.
                for (int i = 0; i < seriesItems.size() - 1; i++) {
                    lineOffset += seriesItems.get_Item(i).getHeight();
                    ShapeLineRenderer.drawLine(new PointF2(getAbsoluteX(), getAbsoluteY() + lineOffset), new PointF2(getAbsoluteX() + getWidth(), getAbsoluteY() + lineOffset), this.chart.getChartContext().getAccentColor(), (LineFormat) dataTable.getFormat().getLine(), chart);
                }
            }
        } finally {
            state.restore();
        }
    }

    /**
     * Returns the live seriesItems list, so changes made through it change the layout order.
     */
    public final List<ChartLegendLayout2> getDescendantsSorted() {
        return seriesItems;
    }

    private ChartSeriesBuilder chart;
    private List<ChartLegendLayout2> seriesItems = new List<ChartLegendLayout2>();
}
