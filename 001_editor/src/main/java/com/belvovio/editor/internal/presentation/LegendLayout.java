/*
 * Builds and lays out a chart legend as a layout node whose children are the legend entries. The
 * constructor picks the entries once: one per point, one per series plus trendlines, one per
 * category, or three fixed entries for one series type. It orders series through
 * collectDescendants. onStateChanged measures the entries and sets groupingMode, gapX, gapY and
 * maxHeight, which onPositionChanged then reads to place the entries in a column, a single row or
 * a grid; the gaps stay NaN until onStateChanged has run. When the Legend carries explicit x, y,
 * width and height, onSizeChanged re-lays the entries with layoutColumns and activate draws the
 * legend at that size, while the static helpers compare series formatting with per-point overrides
 * to decide whether a single series lists its points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ArgbColor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class LegendLayout extends ShapeNode {
    private final ChartLayout chart;
    /**
     * Entries in display order, built once in the constructor and also added as children; every
     * layout pass walks this array.
     */
    private LegendEntryLayout[] legendEntries;
    /**
     * Outer width and height taken from the ElementSize in onSizeChanged; activate uses them as
     * the drawn size when the legend has explicit bounds.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Result of isSingleSeriesChart; when true the entries come from the first series' points, and
     * isReversedSeries skips its type-34 rule.
     */
    private boolean varyColors;
    /**
     * Widest entry text frame, found by computeGrouping.
     */
    private float totalWidth;
    /**
     * 0, 1 or 2; a shown trendline entry or a label in state 2 gives 2, and a label in state 1
     * gives 1. Any nonzero value lets needsRotation zero the gaps for extents over 90.
     */
    private int groupingMode = 0;
    private float cachedX = Float.NaN;
    private float cachedY = Float.NaN;
    /**
     * Gap above the entries (used as the starting y) and, in gapY, below them; 3 or 0, set in
     * onStateChanged.
     */
    private float gapX = Float.NaN;
    private float gapY = Float.NaN;
    /**
     * Tallest entry content height from onStateChanged; layoutWrapped and layoutGrid scale their
     * spacing from it.
     */
    private float maxHeight = Float.NaN;

    public final int getLegendPosition() {
        return getChartLegend().getPosition();
    }

    public final boolean hasOverlay() {
        return getChartLegend().getOverlay();
    }

    // Positions 1, 2 and 4 stack the entries in a single column.
    public final boolean isVerticalLayout() {
        int position = this.getLegendPosition();
        return position == 1 || position == 2 || position == 4;
    }

    @Override
    public int getDepthHint() {
        return 11;
    }

    final int getGroupingMode() {
        return groupingMode;
    }

    final float getTotalWidth() {
        return totalWidth;
    }

    /**
     * Used by layoutSingleRow to centre shorter entries: a widest frame of 50 gives 18, so an
     * entry 10 high is pushed down by (18 - 10) / 2 = 4.
     */
    final float getScaledWidth() {
        return totalWidth * 0.36f;
    }

    public LegendLayout(ChartLayout chart) {
        this.chart = chart;
        // With no series nothing is built and legendEntries stays unassigned.
        if (chart.getAllSeries().size() > 0) {
            // varyColors must be set before collectDescendants runs, because isReversedSeries
            // reads it while ordering the series.
            varyColors = isSingleSeriesChart(chart.getChart().getChartData().getSeries());
            // firstSeries is the first adapter after reordering, so it may come from a reversed
            // group rather than being the chart's first series.
            List seriesList = collectDescendants(chart.getAllSeries());
            ChartSeriesAdapter firstSeries = (ChartSeriesAdapter) seriesList.get_Item(0);
            List entries = new List();
            if (varyColors) {
                // One entry per point of the first series; entries whose related legend entry is
                // hidden are skipped.
                Iterator iterator = firstSeries.getPoints().iterator();
                try {
                    while (iterator.hasNext()) {
                        ChartDataPointView point = (ChartDataPointView) iterator.next();
                        LegendEntryProperties relatedLegendEntry = (LegendEntryProperties) point.getDataPoint().getRelatedLegendEntry();
                        if (!relatedLegendEntry.getHide()) {
                            entries.addItem(new SeriesNameLabel(relatedLegendEntry, point));
                        }
                    }
                } finally {
                    // Iterators that also implement IDisposable are disposed even when the loop
                    // throws; the same pattern repeats below.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } else {
                // One entry per series in the reordered order, skipping hidden ones; the hide flag
                // is read from getAllSeries at the same index.
                for (int i = 0; i < seriesList.size(); i++) {
                    LegendEntryProperties relatedLegendEntry = (LegendEntryProperties) ((ChartSeriesAdapter) chart.getAllSeries().get_Item(i)).getSeries().getRelatedLegendEntry();
                    if (!relatedLegendEntry.getHide()) {
                        entries.addItem(new LegendEntryFormat(relatedLegendEntry, (ChartSeriesAdapter) seriesList.get_Item(i)));
                    }
                }
                // Trendline entries follow all series entries; the first shown one switches
                // groupingMode to 2 for the later layout.
                Iterator iterator = seriesList.iterator();
                try {
                    while (iterator.hasNext()) {
                        Iterator trendlineIterator = ((ChartSeriesAdapter) iterator.next()).getTrendlines().iterator();
                        try {
                            while (trendlineIterator.hasNext()) {
                                TrendlineLabel trendlineLabel = (TrendlineLabel) trendlineIterator.next();
                                LegendEntryProperties relatedLegendEntry = (LegendEntryProperties) trendlineLabel.getTrendline().getRelatedLegendEntry();
                                if (!relatedLegendEntry.getHide()) {
                                    entries.addItem(new LegendEntryView(relatedLegendEntry, trendlineLabel));
                                    if (groupingMode != 2) {
                                        groupingMode = 2;
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(trendlineIterator, IDisposable.class)) {
                                ((IDisposable) trendlineIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            // For series types 74 and 75 everything built above is dropped and replaced by
            // category entries that share the chart legend's properties.
            if (firstSeries.getSeries().getType() == 74 || firstSeries.getSeries().getType() == 75) {
                entries.clear();
                ChartCategoryCollection categories = (ChartCategoryCollection) chart.getChart().getChartData().getCategories();
                // For multi-level categories, one entry per value of the last grouping level: each
                // pair's key is a data point index and its value is the label. With 3 levels,
                // level index 2 is read from each point.
                if (categories.size() != 0 && !categories.isSingleLevel()) {
                    int groupingLevelCount = categories.getGroupingLevelCount();
                    List levelValues = categories.getLevelEntries(groupingLevelCount - 1);
                    for (int i = 0; i < levelValues.size(); i++) {
                        ChartDataPointLevel level = (ChartDataPointLevel) firstSeries.getSeries().getDataPoints().get_Item(((Integer) ((KeyValuePair) levelValues.get_Item(i)).getKey()).intValue()).getDataPointLevels().get_Item(groupingLevelCount - 1);
                        entries.addItem(new CategoryLegendEntry(new LegendEntryProperties((Legend) chart.getChart().getLegend()), level, (String) ((KeyValuePair) levelValues.get_Item(i)).getValue(), chart));
                    }
                } else {
                    // Otherwise one entry per data point of the chart data's first series,
                    // labelled "Branch 1", "Branch 2" and so on from i + 1.
                    for (int i = 0; i < chart.getChart().getChartData().getSeries().get_Item(0).getDataPoints().size(); i++) {
                        ChartDataPointLevel level = (ChartDataPointLevel) chart.getChart().getChartData().getSeries().get_Item(0).getDataPoints().get_Item(i).getDataPointLevels().get_Item(0);
                        entries.addItem(new CategoryLegendEntry(new LegendEntryProperties((Legend) chart.getChart().getLegend()), level, StringHelper.format("Branch {0}", new Object[]{Integer.valueOf(i + 1)}), chart));
                    }
                }
            }
            // Series type 79 replaces all entries with three fixed entries, Increase, Decrease and
            // Total, all bound to the first series.
            if (firstSeries.getSeries().getType() == 79) {
                entries.clear();
                entries.addItem(new LegendEntryFormat(new LegendEntryProperties((Legend) chart.getChart().getLegend()), firstSeries, "Increase"));
                entries.addItem(new LegendEntryFormat(new LegendEntryProperties((Legend) chart.getChart().getLegend()), firstSeries, "Decrease"));
                entries.addItem(new LegendEntryFormat(new LegendEntryProperties((Legend) chart.getChart().getLegend()), firstSeries, "Total"));
            }
            legendEntries = (LegendEntryLayout[]) entries.toArray(new LegendEntryLayout[0]);

            // Each entry is also a child node, so it takes part in the node tree's own layout and
            // drawing.
            for (LegendEntryLayout re : legendEntries) {
                addChild(re);
            }
        }
    }

    /**
     * A label in state 2 sets mode 2 and ends the scan. A state 1 label sets mode 1, even over a 2
     * left by trendlines, unless a later state 2 label follows. If no label has state 1 or 2, the
     * mode keeps its earlier value.
     */
    private void computeGrouping() {
        for (LegendEntryLayout re : legendEntries) {
            int state = re.getLabel().getState();
            if (state == 2) {
                groupingMode = 2;
                break;
            } else if (state == 1 && this.groupingMode != 1) {
                this.groupingMode = 1;
            }
        }
        // Only the text frame widths count here; the content heights are measured separately in
        // onStateChanged.
        float width = 0.0f;
        for (LegendEntryLayout re : legendEntries) {
            width = MathHelper.max(re.getTextBlock().getFrame().getWidth(), width);
        }

        totalWidth = width;
    }

    // Keeps series of one chart type together; a run may be listed in reverse order.
    private List<ChartSeriesAdapter> collectDescendants(List<ChartSeriesAdapter> list) {
        // Example with types A, A, B, B: A0 and A1 collect, the change at index 2 flushes [A0, A1]
        // (reversed if A qualifies) and starts [B2], and the last index adds B3 and flushes [B2,
        // B3]. The list must not be empty; the constructor's size check ensures this.
        List result = new List();

        ChartSeriesAdapter first = list.get_Item(0);
        List group = new List();

        for (int i = 0; i < list.size(); i++) {
            boolean isLast = i + 1 == list.size();
            // Compared with the first series of the current group, not with the previous item.
            boolean isTypeChange = list.get_Item(i).getSeries().getType() != first.getSeries().getType();

            if (isLast) {
                if (!isTypeChange) {
                    group.addItem(list.get_Item(i));
                }

                if (isReversedSeries(first)) {
                    group.reverse();
                }

                result.addRange(group);

                // A last series of a new type is appended alone, after the previous group is
                // flushed, with no reversal check of its own.
                if (isTypeChange) {
                    result.addItem(list.get_Item(i));
                }
            } else {
                if (isTypeChange) {
                    if (isReversedSeries(first)) {
                        group.reverse();
                    }
                    result.addRange(group);
                    first = list.get_Item(i);
                    group.clear();
                    group.addItem(list.get_Item(i));
                } else {
                    group.addItem(list.get_Item(i));
                }
            }
        }
        return result;
    }

    private boolean isReversedSeries(ChartSeriesAdapter series) {
        // Stacked or percent-stacked column and line series are listed bottom-up when the legend
        // is a vertical column.
        if (isVerticalLayout()
                && (ChartTypeCharacterizer.isChartTypeColumn(series.getSeries().getType())
                || ChartTypeCharacterizer.isChartTypeLine(series.getSeries().getType()))
                && (ChartTypeCharacterizer.isChartTypeStacked(series.getSeries().getType())
                || ChartTypeCharacterizer.isChartTypePercentsStacked(series.getSeries().getType()))) {
            return true;
        }

        // For type 34 without varied colors, order is reversed unless the value axis the series
        // plots on (secondary or primary) already reverses plot order.
        if (series.getSeries().getType() == 34) {
            if (!varyColors) {

                return (series.getSeries().getPlotOnSecondAxis()
                        ? !series.getChartLayout().getChart().getAxes().getSecondaryVerticalAxis().isPlotOrderReversed()
                        : !series.getChartLayout().getChart().getAxes().getVerticalAxis().isPlotOrderReversed());
            }
        }

        return false;
    }

    @Override
    protected void onStateChanged(LayoutSize size) {
        // Nothing to measure; the size callbacks handle the empty case.
        if (legendEntries.length == 0) {
            return;
        }

        // Grouping must be known first, since the gap choice below depends on groupingMode.
        computeGrouping();
        float height = 0f;
        float width = 0f;

        for (LegendEntryLayout item : legendEntries) {
            SizeF2 entrySize = item.getTextBlock().getContent().getSize();
            height = MathHelper.max(height, entrySize.getHeight());
            width = MathHelper.max(width, entrySize.getWidth());
        }

        maxHeight = height;
        float spacing = 3f;
        // Gaps are 3 by default; with grouping active they drop to 0 once the tallest content
        // exceeds 90.
        if (groupingMode == 0) {
            gapX = spacing;
            gapY = spacing;
        } else {
            gapX = needsRotation(height) ? 0f : spacing;
            gapY = needsRotation(height) ? 0f : spacing;
        }

        // beginApply reads the gaps just set, so this call must follow the gap assignment.
        LayoutSize available = beginApply(size);
        for (LegendEntryLayout re : legendEntries) {
            re.applyState(available);
        }

        // The applied layout heights can differ from the content heights, so the rotation test is
        // repeated; the available size above was already computed with the earlier gaps.
        if (groupingMode != 0) {
            float maxEntryHeight = 0f;
            for (LegendEntryLayout re : legendEntries) {
                maxEntryHeight = MathHelper.max(maxEntryHeight, re.getLayoutHeight());
            }

            if (needsRotation(maxEntryHeight)) {
                gapY = 0f;
                gapX = 0f;
            }
        }
    }

    @Override
    protected void onPositionChanged(LayoutSize size) {
        if (legendEntries.length == 0) {
            return;
        }

        SizeF2 result = new SizeF2();
        LayoutSize available = beginApply(size);

        // With no room in either direction the legend collapses to zero size; entries are still
        // marked dirty so they redraw.
        if (available.getWidth() == 0f || available.getHeight() == 0f) {
            for (LegendEntryLayout re : legendEntries) {
                re.markDirty();
            }

            setWidth(0f);
            setHeight(0f);
        } else {
            // Vertical positions stack entries in a column; others try a single row and fall back
            // to a grid.
            if (isVerticalLayout()) {
                layoutSingleRow(legendEntries, available).copyTo(result);
            } else {
                layoutWrapped(legendEntries, maxHeight, available).copyTo(result);
            }

            // NaN results from layout are stored as 0.
            setWidth(SingleUtils.isNaN(result.getWidth()) ? 0f : result.getWidth());
            setHeight(SingleUtils.isNaN(result.getHeight()) ? 0f : result.getHeight());

            for (LegendEntryLayout re : legendEntries) {
                re.markDirty();
            }
        }
    }


    @Override
    protected void onSizeChanged(LayoutSize size) {
        // With no entries the size is zeroed, but the explicit-bounds branch below still runs.
        if (legendEntries.length == 0) {
            setWidth(0f);
            setHeight(0f);
        }

        // Only a legend with explicit x, y, width and height is re-laid here, using the outer size
        // it was given.
        if (hasValidBounds()) {
            ElementSize bounds = (ElementSize) size;
            anchorX = bounds.getOuterWidth();
            anchorY = bounds.getOuterHeight();
            // Entries are measured against 4 less than the outer height.
            LayoutSize offset = new LayoutSize(anchorX, anchorY - 4f);

            for (LegendEntryLayout re : legendEntries) {
                // Suppression from an earlier pass is cleared before the entries are measured and
                // placed again.
                re.setSuppressed(false);
                re.applyState(offset);
            }

            layoutColumns(legendEntries, new LayoutSize(bounds.getOuterWidth(), bounds.getOuterHeight()));
        }
    }


    /**
     * Places every entry at x = 2.88, one below another, advancing by the tallest entry height
     * plus a gap. Entries that would start below the available height are suppressed unless the
     * legend has explicit bounds.
     */
    private SizeF2 layoutSingleRow(LegendEntryLayout[] entries, LayoutSize size) {
        float xOffset = 2.88f;
        float maxEntryHeight = 0f;
        float maxEntryWidth = 0f;

        for (LegendEntryLayout entry : entries) {
            maxEntryHeight = MathHelper.max(maxEntryHeight, entry.getLayoutHeight());
            maxEntryWidth = MathHelper.max(maxEntryWidth, entry.getLayoutWidth());
        }

        float y = getGapX();
        float spacing = xOffset;
        float gap;
        // The gap is 2 with grouping and half the tallest entry over 90; otherwise it is 4 +
        // max(2, 20 / tallest). A tallest entry of 10 gives 6, and one of 5 gives 8.
        if (needsRotation(maxEntryHeight / 2.0f)) {
            gap = 2.0f;
        } else {
            gap = 4.0f + MathHelper.max(2.0f, (1.0f / maxEntryHeight) * 20.0f);
        }

        float maxX = 0f;
        float maxY = 0f;

        for (LegendEntryLayout entry : entries) {
            float offsetY = MathHelper.max(0.0f, (getScaledWidth() - entry.getLayoutHeight()) / 2.0f);
            float remaining = maxEntryHeight - offsetY;
            entry.setOffsetX(spacing);
            entry.setOffsetY(y + offsetY);

            float height = entry.getLayoutHeight();
            // A suppressed entry still consumes its row, so y keeps advancing.
            if (y + height < size.getHeight() || hasValidBounds()) {
                maxX = MathHelper.max(maxX, entry.getOffsetX() + entry.getLayoutWidth());

                // When another row fits, the tracked bottom is the entry's y plus the tallest
                // height minus its centring offset; otherwise the bottom extends by the larger of
                // the entry height and half the space that is left.
                if (y + maxEntryHeight + gap < size.getHeight()) {
                    maxY = MathHelper.max(maxY, entry.getOffsetY() + remaining);
                } else {
                    maxY = MathHelper.max(maxY,
                            entry.getOffsetY() + MathHelper.max(entry.getLayoutHeight(),
                                    (size.getHeight() - y - gap - entry.getLayoutHeight()) / 2.0f));
                }
            } else {
                entry.setSuppressed(true);
            }

            y += maxEntryHeight + gap;
            entry.markDirty();
        }

        // The width gets the same 2.88 margin on the right as on the left, and the bottom gap is
        // added to the height.
        return new SizeF2(maxX + 2.88f, maxY + getGapY());
    }

    private SizeF2 layoutWrapped(LegendEntryLayout[] entries, float height, LayoutSize size) {
        float maxEntryHeight = 0f;
        float totalEntryWidth = 0f;
        for (LegendEntryLayout entry : entries) {
            totalEntryWidth += entry.getLayoutWidth();
            maxEntryHeight = MathHelper.max(maxEntryHeight, entry.getLayoutHeight());
        }

        // A single row is used only when the summed entry widths fit the available width;
        // otherwise the entries go into layoutGrid.
        if (totalEntryWidth <= size.getWidth()) {
            float y = getGapX();
            float maxY = 0f;

            int single = (chart.getAllSeries().size() == 1 && ChartTypeCharacterizer
                    .isChartTypePie(((ChartSeriesAdapter) chart.getAllSeries().get_Item(0)).getSeries().getType()) ? 1 : 0);
            // Spacing is the smaller of 2 + 0.4 × height and the leftover width per entry. For
            // width 200, total 150, 5 entries and height 10: min(6, 10) = 6.
            float spacing = MathHelper.min(2f + height * 0.4f, (size.getWidth() - totalEntryWidth) / entries.length);
            float offset = spacing;

            for (LegendEntryLayout entry : entries) {
                // Entries that are not shown keep their old offset and take no space, but are
                // still marked dirty.
                if (entry.isShown()) {
                    entry.setOffsetX(offset);
                    entry.setOffsetY(y + (maxEntryHeight - entry.getLayoutHeight()) / 2.0f);
                    offset += entry.getLayoutWidth() + spacing;
                }
                entry.markDirty();
            }

            // The trailing spacing is dropped, then added back unless the chart has exactly one
            // pie series.
            float end = offset - spacing;
            if (single == 0) {
                end += spacing;
            }
            float height2 = getGapX() + maxEntryHeight + getGapY();
            return new SizeF2(end, height2);
        } else {
            return layoutGrid(entries, height, size);
        }
    }


    /**
     * Fills the grid row by row, giving each entry the cell size and centring it vertically in the
     * cell.
     */
    private SizeF2 layoutGrid(LegendEntryLayout[] entries, float height, LayoutSize size) {
        int rows = 0;
        int cols = 0;
        int[] rowsOut = {rows};
        int[] colsOut = {cols};
        SizeF2 cellSize = computeGridSize(entries, size, rowsOut, colsOut).getSizeF2();
        rows = rowsOut[0];
        cols = colsOut[0];

        // Column spacing is at least 5 (or 3 + 0.2 × height, if larger), capped by the width left
        // per column. Rows are 3.5 + 0.2 × height apart, so a height of 10 gives 5.5.
        float spacing = MathHelper.min(MathHelper.max(5f, 3f + height * 0.2f),
                (size.getWidth() - cellSize.getWidth() * cols) / cols);
        float gap = 3.5f + height * 0.2f;
        float y = getGapX();
        int index = 0;

        for (int row = 0; row < rows && index < entries.length; row++) {
            float x = 0f;

            for (int col = 0; col < cols && index < entries.length; col++, index++) {
                LegendEntryLayout entry = entries[index];
                entry.setOffsetX(x);
                entry.setOffsetY(y + (cellSize.getHeight() - entry.getLayoutHeight()) / 2.0f);
                entry.setWidth(cellSize.getWidth());
                entry.setHeight(cellSize.getHeight());
                entry.markDirty();
                x += cellSize.getWidth() + spacing;
                // Only entries whose row starts below the available height are suppressed, so a
                // partly visible last row stays shown.
                entry.setSuppressed(y > size.getHeight());
            }

            y += cellSize.getHeight() + gap;
        }

        // The reported size includes spacing only between columns and gaps only between rows, plus
        // the top and bottom gaps.
        float height2 = getGapX() + cellSize.getHeight() * rows + gap * (rows - 1) + getGapY();
        return new SizeF2(cellSize.getWidth() * cols + spacing * (cols - 1), height2);
    }


    /**
     * Used only for legends with explicit bounds. Entries that fit share the leftover width
     * evenly; otherwise they are re-measured and placed in a grid of equal columns and lanes.
     */
    private void layoutColumns(LegendEntryLayout[] entries, LayoutSize size) {
        float totalEntryWidth = 0f;
        float maxEntryHeight = 0f;

        for (LegendEntryLayout entry : entries) {
            totalEntryWidth += entry.getLayoutWidth();
            maxEntryHeight = MathHelper.max(maxEntryHeight, entry.getLayoutHeight());
        }

        if (totalEntryWidth <= size.getWidth()) {
            // The leftover splits into entries.length + 1 equal gaps. Width 100, a total of 70 and
            // 2 entries give gaps of 10 at both ends and between.
            float gap = (size.getWidth() - totalEntryWidth) / (entries.length + 1);
            float offset = gap;

            for (int i = 0; i < entries.length; i++) {
                LegendEntryLayout entry = entries[i];
                entry.setOffsetX(offset);
                entry.setOffsetY((size.getHeight() - maxEntryHeight) / 2.0f);
                offset += entry.getLayoutWidth() + gap;
            }
        } else {
            float inset = 3f;

            for (LegendEntryLayout re : legendEntries) {
                // Entries are re-measured 3 narrower before the grid is sized.
                re.applyState(new LayoutSize(size.getWidth() - inset, size.getHeight()));
            }

            int rows = 0;
            int cols = 0;
            int[] rowsOut = {rows};
            int[] colsOut = {cols};
            SizeF2 cellSize = computeGridSize(entries, size, rowsOut, colsOut).getSizeF2();
            rows = rowsOut[0];
            cols = colsOut[0];

            // A vertical grid with several rows and columns is sized again with 3.6 less width per
            // column, and the new counts and cell size replace the first ones.
            if (isVerticalLayout() && rows > 1 && cols > 1) {
                LayoutSize gridSize = new LayoutSize(size.getWidth() - inset - cols * 3.6f, size.getHeight());
                rowsOut[0] = rows;
                colsOut[0] = cols;
                computeGridSize(entries, gridSize, rowsOut, colsOut).copyTo(cellSize);
                rows = rowsOut[0];
                cols = colsOut[0];
            }

            float offsetX = 0f;
            // Columns split the full width evenly, and each entry is centred in its column.
            float colWidth = size.getWidth() / cols;
            float cellHeight = MathHelper.max(cellSize.getHeight(), size.getHeight() / rows);
            // Lanes count how many rows of 0.87 × cell height fit, capped by the entry count and
            // raised to at least 1. Height 100 and cell height 25 give floor(4.6) = 4 lanes of 25.
            int lanes = MathHelper.min(TypeHelper.castToInt32(Double.valueOf(MathHelper.floor(size.getHeight() / (cellHeight * 0.87f) + 1e-05)), 14), entries.length);

            if (lanes == 0) {
                lanes = 1;
            }

            float laneHeight = size.getHeight() / lanes;
            // The first lane starts slightly above the top, at about -0.035 of a lane height.
            double offsetY = -laneHeight * 0.034999996f;
            int index = 0;

            for (int row = 0; row < rows && index < entries.length; row++) {
                float x = offsetX;

                for (int col = 0; col < cols && index < entries.length; col++, index++) {
                    LegendEntryLayout entry = entries[index];
                    entry.setOffsetX(x + (colWidth - cellSize.getWidth()) / 2.0f);
                    entry.setOffsetY((float) (offsetY + (laneHeight - cellSize.getHeight()) / 2.0f));
                    // Entries whose lane ends below the given height are suppressed.
                    entry.setSuppressed(offsetY + laneHeight > size.getHeight());
                    x += colWidth;
                }

                offsetY += laneHeight;
            }
        }
    }


    // Returns the grid cell size and writes the row and column counts.
    private SizeF2 computeGridSize(LegendEntryLayout[] entries, LayoutSize size, int[] rows, int[] cols) {
        // Cells take the widest entry and 0.93 of the tallest entry height.
        float maxWidth = 0f;
        float maxEntryHeight = 0f;

        for (LegendEntryLayout entry : entries) {
            maxWidth = MathHelper.max(maxWidth, entry.getLayoutWidth());
            maxEntryHeight = MathHelper.max(maxEntryHeight, entry.getLayoutHeight() * 0.93f);
        }

        // A zero width is raised to 1 so the per-row division below stays finite.
        if (maxWidth == 0f) {
            maxWidth = 1f;
        }

        // Rows come from how many cells fit across (at least 1), and columns from spreading the
        // entries evenly over those rows. For 5 entries with 4 fitting, that gives 2 rows and
        // ceil(5 / 2) = 3 columns, so 3 + 2 rather than 4 + 1.
        int count = ConvertHelper.toInt32(Double.valueOf(MathHelper.floor(MathHelper.max(size.getWidth() / maxWidth, 1.0f))));
        rows[0] = TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) ((float) entries.length / count))), 14);
        cols[0] = TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) ((float) entries.length / rows[0]))), 14);

        return new SizeF2(maxWidth, maxEntryHeight);
    }


    private LayoutSize beginApply(LayoutSize size) {
        // Vertical legends lose 3.6 at each side, and the height loses both gaps. A 100 × 50
        // vertical area with gaps of 3 gives 92.8 × 44.
        float inset = isVerticalLayout() ? 3.6f : 0f;
        float width = size.getWidth() - inset * 2.0f;
        float height = size.getHeight() - getGapX() - getGapY();
        return new LayoutSize(width, height);
    }

    private boolean needsRotation(float extent) {
        // True only when grouping is active and the extent exceeds 90.
        return groupingMode != 0 && extent > 90f;
    }

    private boolean hasValidBounds() {
        // True only when the legend's x, y, width and height are all set (not NaN).
        Legend legend = getChartLegend();
        float x = legend.getX();
        float y = legend.getY();
        float width = legend.getWidth();
        float height = legend.getHeight();
        return !SingleUtils.isNaN(x) && !SingleUtils.isNaN(y) &&
                !SingleUtils.isNaN(width) && !SingleUtils.isNaN(height);
    }

    private Legend getChartLegend() {
        return (Legend) chart.getChart().getLegend();
    }

    private float getGapX() {
        return gapX;
    }

    private float getGapY() {
        return gapY;
    }


    @Override
    protected void activate() {
        // The parent group's absolute rectangle becomes the drawing transform; the finally block
        // restores it even if drawing throws.
        RectangleF2 bounds = new RectangleF2(getParentGroup().getAbsoluteX(), getParentGroup().getAbsoluteY(),
                getParentGroup().getLayoutWidth(), getParentGroup().getLayoutHeight());
        PathTransformState state = new PathTransformState(chart);
        state.setTransform(bounds.copyRect());

        try {
            // Explicit bounds draw at this node's absolute position with the anchor size from
            // onSizeChanged; otherwise the node's own bounds are used.
            RectangleF2 layoutBounds = (hasValidBounds()
                    ? new RectangleF2(getAbsoluteX(), getAbsoluteY(), anchorX, anchorY)
                    : getBounds()).copyRect();

            ILegend legend = chart.getChart().getLegend();
            // Nothing is drawn for an empty or negative area.
            if (layoutBounds.getWidth() > 0f && layoutBounds.getHeight() > 0f) {
                SenderPhoneWorkField.drawEffects(ArgbColor.EMPTY.copy(),
                        ArgbColor.EMPTY.copy(), chart, layoutBounds.copyRect(),
                        (LineFormat) legend.getFormat().getLine(), (FillFormat) legend.getFormat().getFill(),
                        legend.getFormat().getEffect());

                // Effects are drawn first. If tryDrawShape returns false, the line and effects are
                // drawn by drawLineAndEffects instead.
                if (!SenderPhoneWorkField.tryDrawShape(layoutBounds.copyRect(), layoutBounds.copyRect(), chart,
                        getChartLegend().getFormat().getEffect3D(), (FillFormat) legend.getFormat().getFill(),
                        (LineFormat) legend.getFormat().getLine(),
                        ArgbColor.EMPTY.copy(), ArgbColor.EMPTY.copy())) {
                    SenderPhoneWorkField.drawLineAndEffects(ArgbColor.EMPTY.copy(),
                            ArgbColor.EMPTY.copy(), chart, layoutBounds.copyRect(),
                            (LineFormat) legend.getFormat().getLine(), (FillFormat) legend.getFormat().getFill(),
                            legend.getFormat().getEffect());
                }
            }
        } finally {
            state.restore();
        }
    }

    static boolean isSingleSeriesChart(IChartSeriesCollection collection) {
        // A single pie, doughnut or varied-color series always lists its points. Otherwise a
        // non-area, non-stock series lists them only when some point overrides the series format
        // or marker.
        if (collection.size() == 1) {
            IChartSeries series = collection.get_Item(0);
            int type = series.getType();
            if (ChartTypeCharacterizer.isChartTypePie(type)) {
                return true;
            } else if (ChartTypeCharacterizer.isChartTypeDoughnut(type)) {
                return true;
            } else if (series.isColorVaried()) {
                return true;
            } else if (!ChartTypeCharacterizer.isChartTypeArea(type)
                    && !ChartTypeCharacterizer.isChartTypeStock(type) && series.getDataPoints().size() > 0) {
                IMarker marker = series.getMarker();
                IFormat format = series.getFormat();
                Iterator iterator = series.getDataPoints().iterator();
                try {
                    while (iterator.hasNext()) {
                        ChartDataPoint dataPoint = (ChartDataPoint) iterator.next();
                        if (formatsDiffer(format, dataPoint.getFormatOrNull(), false) ||
                                markersDiffer(marker, dataPoint.getMarkerOrNull())) {
                            return true;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            return false;
        } else {
            // With several series, the result is true only if all are varied-color doughnuts or
            // all are pies. An empty collection skips the loop and yields true.
            boolean allPlain = true;
            boolean allPie = true;
            Iterator iterator = collection.iterator();
            try {
                while (iterator.hasNext()) {
                    IChartSeries series = (IChartSeries) iterator.next();
                    int type = series.getType();
                    if (allPlain) {
                        allPlain &= ChartTypeCharacterizer.isChartTypeDoughnut(type) && series.isColorVaried();
                    }
                    if (allPie) {
                        allPie &= ChartTypeCharacterizer.isChartTypePie(type);
                    }
                    // Stops as soon as both conditions have failed.
                    if ((!allPlain) && (!allPie))
                        return false;
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return true;
    }

    private static boolean markersDiffer(IMarker marker, IMarker marker1) {
        // The same instance or a missing marker on either side counts as no difference.
        if (marker != marker1 && marker != null && marker1 != null) {
            // A point marker size of 0 or symbol of -1 never counts as a difference; the deep
            // format comparison decides otherwise.
            if (marker.getSize() != marker1.getSize() && marker1.getSize() != 0) {
                return true;
            } else {
                if (marker.getSymbol() != marker1.getSymbol() && marker1.getSymbol() != -1) {
                    return true;
                }
                return formatsDiffer(marker.getFormat(), marker1.getFormat(), true);
            }
        } else {
            return false;
        }
    }

    private static boolean formatsDiffer(IFormat format, IFormat format1, boolean checkDeep) {
        // Series-to-point checks are shallow: any point fill type other than -1, or any defined
        // point line, counts as different whatever the series values. The deep mode compares fills
        // and lines.
        if (format != format1 && format != null && format1 != null) {
            if (checkDeep) {
                if (fillsDiffer(format.getFill(), format1.getFill())) {
                    return true;
                }
                return linesDiffer(format.getLine(), format1.getLine());
            } else {
                if (format1.getFill().getFillType() != -1) {
                    return true;
                }

                return !format1.getLine().isFormatNotDefined();
            }
        } else {
            return false;
        }
    }

    private static boolean fillsDiffer(IFillFormat format, IFillFormat format1) {
        // A second fill type of -1 means no difference. Otherwise unequal types differ, and equal
        // types compare their colors, gradients or patterns, or, for type 4, picture identity;
        // other types compare equal.
        if (format1.getFillType() != -1) {
            if (format.getFillType() != format1.getFillType()) {
                return true;
            } else {
                switch (format1.getFillType()) {
                    case 1:
                        return colorsDiffer(format.getSolidFillColor(), format1.getSolidFillColor());
                    case 2:
                        return gradientsDiffer(format.getGradientFormat(), format1.getGradientFormat());
                    case 3:
                        return patternsDiffer(format.getPatternFormat(), format1.getPatternFormat());
                    case 4:
                        return format.getPictureFillFormat().getPicture() != format1.getPictureFillFormat().getPicture();
                    default:
                        return false;
                }
            }
        } else {
            return false;
        }
    }

    private static boolean linesDiffer(ILineFormat format, ILineFormat format1) {
        // An undefined second line counts as equal. Any mismatch in the listed properties or fill
        // type is a difference, and matching lines then compare their fill content by type.
        if (!format1.isFormatNotDefined()) {
            if (format.getAlignment() == format1.getAlignment() && format.getBeginArrowheadLength() == format1.getBeginArrowheadLength() && format.getBeginArrowheadStyle() == format1.getBeginArrowheadStyle() && format.getBeginArrowheadWidth() == format1.getBeginArrowheadWidth() && format.getCapStyle() == format1.getCapStyle() && format.getDashStyle() == format1.getDashStyle() && format.getEndArrowheadLength() == format1.getEndArrowheadLength() && format.getEndArrowheadStyle() == format1.getEndArrowheadStyle() && format.getEndArrowheadWidth() == format1.getEndArrowheadWidth() && format.getJoinStyle() == format1.getJoinStyle() && MiscUtils.equalsFloat(format.getMiterLimit(), format1.getMiterLimit()) && format.getStyle() == format1.getStyle() && format.getFillFormat().getFillType() == format1.getFillFormat().getFillType()) {
                switch (format.getFillFormat().getFillType()) {
                    case 1:
                        return colorsDiffer(format.getFillFormat().getSolidFillColor(), format1.getFillFormat().getSolidFillColor());
                    case 2:
                        return gradientsDiffer(format.getFillFormat().getGradientFormat(), format1.getFillFormat().getGradientFormat());
                    case 3:
                        return patternsDiffer(format.getFillFormat().getPatternFormat(), format1.getFillFormat().getPatternFormat());
                    default:
                        return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private static boolean gradientsDiffer(IGradientFormat format, IGradientFormat format1) {
        // The gradient settings and stop counts must match before stops are compared pairwise by
        // index, so the same stops in another order count as different.
        if (format.getGradientDirection() == format1.getGradientDirection() && format.getGradientShape() == format1.getGradientShape() && format.getLinearGradientAngle() == format1.getLinearGradientAngle() && format.getLinearGradientScaled() == format1.getLinearGradientScaled() && format.getTileFlip() == format1.getTileFlip() && format.getGradientStops().size() == format1.getGradientStops().size()) {
            for (int i = 0; i < format.getGradientStops().size(); ++i) {
                IGradientStop stop = format.getGradientStops().get_Item(i);
                IGradientStop stop1 = format1.getGradientStops().get_Item(i);
                if (!MiscUtils.equalsFloat(stop.getPosition(), stop1.getPosition()) || colorsDiffer(stop.getColor(), stop1.getColor())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private static boolean patternsDiffer(IPatternFormat format, IPatternFormat format1) {
        // Differs on pattern style or on either the back or the fore color.
        return format.getPatternStyle() != format1.getPatternStyle() || colorsDiffer(format.getBackColor(), format1.getBackColor()) || colorsDiffer(format.getForeColor(), format1.getForeColor());
    }

    private static boolean colorsDiffer(IColorFormat format, IColorFormat format1) {
        // True when distinct objects have different color types, or when their ARGB values differ;
        // the ARGB check also runs when the types match.
        return format != format1 && format.getColorType() != format1.getColorType()
                || ((ColorFormat) format).getColorValue().toArgb() != ((ColorFormat) format1).getColorValue().toArgb();
    }
}
