/*
 * Lays out one text label per non-null chart category in a horizontal row of equal-width slots,
 * and draws border lines around them. onStateChanged first rebuilds the labels through
 * getDescendantsSorted. It then measures each label within its slot and reports the full width,
 * with the tallest label's height, through copyGeometryTo. onPositionChanged centres each label in
 * its slot using the bars list as last rebuilt, so it depends on an earlier size pass. activate
 * draws the outline and the slot separators when the chart's DataTable turns them on.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

class ChartBarLayout extends ItemAction {
    /**
     * Label format applied to each category value; when it is null no labels are built and the row
     * stays empty.
     */
    private final ChartAxisBase labelFormat;
    private final ChartSeriesBuilder chartContext;
    /**
     * Holds the same TextRun objects that are added as children; getDescendantsSorted removes and
     * re-adds them together, so the list and the child tree match.
     */
    private final List<TextRun> bars;

    ChartBarLayout(ChartSeriesBuilder context, ChartAxisBase labelFormat) {
        chartContext = context;
        this.labelFormat = labelFormat;
        bars = new List<TextRun>();
    }

    @Override
    protected void onStateChanged(SizeF2 newSize) {
        // Rebuilds the labels from the current categories on every size pass, so categories added
        // or removed since the last pass are picked up before measuring.
        getDescendantsSorted();

        // Each label gets an equal slot, e.g. width 300 with 3 labels gives 100; with no labels,
        // 0/0 yields NaN and is reset to 0 below, and the loop has nothing to measure.
        float widthPerBar = newSize.getWidth() / bars.size();
        if (SingleUtils.isNaN(widthPerBar) || widthPerBar < 0) {
            widthPerBar = 0;
        }

        float maxHeight = 0;

        Iterator iterator = bars.iterator();
        try {
            while (iterator.hasNext()) {
                TextRun support = (TextRun) iterator.next();
                PointF3 size = support.measure(support.getText(), widthPerBar,
                        newSize.getHeight()).copy();
                // Pads each label by clearFlags, e.g. a font height of 20 adds 3, so a label
                // measuring 40 high is sized 43.
                size.y += clearFlags();
                support.applyState(new SizeF2(size.x, size.y));
                if (size.y > maxHeight) maxHeight = size.y;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Reports the full given width but only the tallest padded label as height, so the row's
        // height follows its labels.
        copyGeometryTo(new PointF3(newSize.getWidth(), maxHeight));
    }

    @Override
    protected void onPositionChanged(SizeF2 eventArgs) {
        float widthPerBar = eventArgs.getWidth() / bars.size();
        for (int i = 0; i < bars.size(); i++) {
            // Centre of slot i: for width 300 and 3 labels, i = 1 gives 150, and a label 40 wide
            // is then offset to 130.
            float currentX = widthPerBar * i + widthPerBar / 2.0f;
            TextRun bar = bars.get_Item(i);
            bar.setOffsetX(currentX - bar.getWidth30() / 2.0f);
            // Centres each label vertically within this layout's own height.
            bar.setOffsetY(getHeight18() / 2.0f - bar.getHeight18() / 2.0f);
            bar.markDirty();
        }
    }

    @Override
    protected void onSizeChanged(SizeF2 newSize) {
    }


    @Override
    protected void activate() {
        super.activate();

        ChartLayout chartWrapper = chartContext.getChartWrapper();
        DataTable chartDataTable = (DataTable) chartContext.getChartWrapper().getChart().getChartDataTable();
        // Draws the top, left and right edges of the row, with no bottom edge; every line uses the
        // accent colour and the data table's line format.
        if (chartDataTable.hasBorderOutline()) {
            ShapeLineRenderer
                    .drawLine(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX(), getAbsoluteY()),
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX() + getWidth30(), getAbsoluteY()),
                            chartContext.getAccentColor().toColor(),
                            (LineFormat) chartDataTable.getFormat().getLine(), chartWrapper);

            ShapeLineRenderer
                    .drawLine(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX(), getAbsoluteY()),
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX(), getAbsoluteY() + getHeight18()),
                            chartContext.getAccentColor().toColor(),
                            (LineFormat) chartDataTable.getFormat().getLine(), chartWrapper);

            ShapeLineRenderer
                    .drawLine(
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX() + getWidth30(), getAbsoluteY()),
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(getAbsoluteX() + getWidth30(), getAbsoluteY() + getHeight18()),
                            chartContext.getAccentColor().toColor(),
                            (LineFormat) chartDataTable.getFormat().getLine(), chartWrapper);
        }

        if (chartDataTable.hasBorderVertical()) {
            // Separators sit at the left edge of each slot, e.g. width 300 with 3 labels puts them
            // at offsets 0, 100 and 200, so the first one coincides with the left outline edge.
            float widthPerBar = getWidth30() / bars.size();
            for (int i = 0; i < bars.size(); i++) {
                float currentX = getAbsoluteX() + widthPerBar * i;

                ShapeLineRenderer
                        .drawLine(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(currentX, getAbsoluteY()),
                                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(currentX, getAbsoluteY() + getHeight18()),
                                chartContext.getAccentColor().toColor(),
                                (LineFormat) chartDataTable.getFormat().getLine(), chartWrapper);
            }
        }
    }

    // Extra vertical space per label: 15% of the font height
    private float clearFlags() {
        return chartContext.getTextStyle().getFontHeight() * 0.15f;
    }

    private void getDescendantsSorted() {
        Iterator iterator = bars.iterator();
        try {
            while (iterator.hasNext()) {
                TextRun bar = (TextRun) iterator.next();
                removeChild(bar);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        bars.clear();

        if (labelFormat == null) {
            return;
        }

        Iterator iterator1 = chartContext.getChartWrapper().getCategories2().iterator();
        try {
            while (iterator1.hasNext()) {
                CategoryTreeNode category = (CategoryTreeNode) iterator1.next();
                // Null categories are skipped, so slot count and widths follow only the non-null
                // categories.
                if (category == null) {
                    continue;
                }

                String label = AxisLabelLayout2.formatLabelValue(category.getValue(), labelFormat);

                TextRun bar = new TextRun(label, chartContext);
                bars.addItem(bar);
                addChild(bar);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }
}
