/*
 * Lays out a chart's data table as a grid of text runs. The constructor builds one row per series,
 * with one run per data point, and reorders the rows of stacked column series. onStateChanged
 * sizes each run and offsets it within its cell. onPositionChanged centres the runs in cells whose
 * row heights come from the shared column layout. activate draws the outline and the grid borders.
 * Rows here are matched by index to the column layout's sorted descendants, so both must list the
 * same rows in the same order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

class ChartDataTableNode extends ShapeNode {
    /**
     * The outer list holds one row per series in display order, and the inner list holds one run
     * per data point. The constructor fixes this order, and every layout and drawing method reads
     * it.
     */
    private List<List<TextRun>> columns = new List<List<TextRun>>();

    private ChartSeriesBuilder builder;
    private ChartColumnLayout columnLayout;

    ChartDataTableNode(ChartSeriesBuilder builder, ChartColumnLayout columnLayout) {
        ChartLayout layout = builder.getChartWrapper();
        this.builder = builder;
        this.columnLayout = columnLayout;
        {
            Iterator seriesIterator = layout.getAllSeries().iterator();
            try {
                while (seriesIterator.hasNext()) {
                    ChartSeriesAdapter series = (ChartSeriesAdapter) seriesIterator.next();
                    List<TextRun> row = new List<TextRun>();
                    columns.addItem(row);
                    {
                        Iterator pointIterator = series.getPoints().iterator();
                        try {
                            while (pointIterator.hasNext()) {
                                ChartDataPointView pt = (ChartDataPointView) pointIterator.next();
                                // Each point value is formatted with its own number format. A run
                                // is still created for a missing value and only hidden, so it
                                // still counts toward the row's cell count used for column widths.
                                String text = NumberFormatter2.format(Double.valueOf(pt.getValue()), pt.getNumberFormat(), false);
                                TextRun textRun = new TextRun(text, builder);
                                textRun.setVisible(!pt.isMissingValue());
                                row.addItem(textRun);
                                this.addChild(textRun);
                            }

                        } finally {
                            // The iterator is disposed only when it implements IDisposable; plain
                            // Java iterators are left alone.
                            if (TypeHelper.isDisposableIterator(pointIterator, IDisposable.class)) {
                                ((IDisposable) pointIterator).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class)) {
                    ((IDisposable) seriesIterator).dispose();
                }
            }
        }

        // Rows of consecutive stacked column series are shown in reverse order.
        int startIndex = -1;
        // Scans for runs of consecutive stacked or percent-stacked column series and reverses each
        // run in place. Example with types [clustered column, stacked column, stacked column,
        // line]: i=1 opens a run at startIndex 1, i=2 makes count 2, and i=3 is not a column, so
        // reverse(1, 2) swaps rows 1 and 2 and resets.
        int count = 0;
        for (int i = 0; i < this.builder.getChartWrapper().getAllSeries().size(); i++) {
            if (ChartTypeCharacterizer.isChartTypeColumn(((ChartSeriesAdapter) this.builder.getChartWrapper().getAllSeries().get_Item(i)).getChart().getType())) {
                if (ChartTypeCharacterizer.isStacked(((ChartSeriesAdapter) this.builder.getChartWrapper().getAllSeries().get_Item(i)).getChart().getType()) || ChartTypeCharacterizer.isPercentsStacked(((ChartSeriesAdapter) this.builder.getChartWrapper().getAllSeries().get_Item(i)).getChart().getType())) {
                    if (startIndex == -1) {
                        startIndex = i;
                    }
                    count += 1;

                    // A run that reaches the last series has nothing after it to close it, so it
                    // is reversed here, and only when it holds at least two rows.
                    if (i == (this.builder.getChartWrapper().getAllSeries().size() - 1)) {
                        if (count > 1) {
                            this.columns.reverse(startIndex, count);
                        }
                    }
                    continue;
                } else if (startIndex != -1) {
                    this.columns.reverse(startIndex, count);
                    startIndex = -1;
                    count = 0;
                }
            } else if (startIndex != -1) {
                this.columns.reverse(startIndex, count);
                startIndex = -1;
                count = 0;
            }
        }
    }

    @Override
    protected void onStateChanged(SizeF2 ctx) {
        // Each row gets an equal share of the height; for example, height 60 with 3 rows gives 20.
        // The division is in float, so NaN only comes from a NaN height or from 0/0 (zero height
        // and no rows), and then the full height is used.
        float rowHeight = ctx.getHeight() / this.columns.size();
        if (SingleUtils.isNaN(rowHeight)) {
            rowHeight = ctx.getHeight();
        }

        {
            Iterator<List<TextRun>> rowIterator = this.columns.iterator();
            try {
                while (rowIterator.hasNext()) {
                    List<TextRun> row = rowIterator.next();
                    // The column width is the row's share of the full width; for example, 300
                    // across 4 runs gives 75. NaN (0/0 for an empty row of zero width) and
                    // negative widths become 0.
                    float colWidth = ctx.getWidth() / row.size();
                    if (SingleUtils.isNaN(colWidth) || (colWidth < 0.0f)) {
                        colWidth = 0;
                    }

                    {
                        Iterator<TextRun> runIterator = row.iterator();
                        try {
                            while (runIterator.hasNext()) {
                                TextRun textRun = runIterator.next();
                                PointF3 pt = textRun.computePosition(textRun.getMeasure(), colWidth, rowHeight).copy();
                                // Shifts the run down by the text spacing, which is 15% of the
                                // builder's text style value.
                                pt.y += this.getSpacing();
                                textRun.setLocation(new SizeF2(pt.x, pt.y));
                            }

                        } finally {
                            if (TypeHelper.isDisposableIterator(runIterator, IDisposable.class)) {
                                ((IDisposable) runIterator).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(rowIterator, IDisposable.class)) {
                    ((IDisposable) rowIterator).dispose();
                }
            }
        }

        // The node takes the full given size, and activate draws its borders over that extent.
        this.setWidth(ctx.getWidth());
        this.setHeight(ctx.getHeight());
    }

    @Override
    protected void onPositionChanged(SizeF2 ctx) {
        // y accumulates the heights of rows already placed. These heights come from the column
        // layout, not from the runs, so data table rows line up with the layout rows. columns must
        // hold at least as many rows as the layout has sorted descendants.
        float y = 0.0f;
        for (int i = 0; i < this.columnLayout.getDescendantsSorted().size(); i++) {
            // This is the centre line of row i; for example, layout rows of height 20 and 30 give
            // centres 10 and 35.
            float centerY = y + ((LayoutRow) this.columnLayout.getDescendantsSorted().get_Item(i)).getHeight() / 2;
            float colWidth = ctx.getWidth() / this.columns.get_Item(i).size();
            for (int j = 0; j < this.columns.get_Item(i).size(); j++) {
                // Each run is centred in its cell. With width 300 and 3 runs, colWidth is 100,
                // cell 1 centres at 150, and a run 40 wide gets x 130.
                float x = (j * colWidth) + (colWidth / 2);
                TextRun item = this.columns.get_Item(i).get_Item(j);
                item.setX(x - (item.getWidth() / 2));
                item.setY(centerY - (item.getHeight() / 2));
                item.update();
            }

            y += ((LayoutRow) this.columnLayout.getDescendantsSorted().get_Item(i)).getHeight();
        }
    }

    @Override
    protected void onSizeChanged(SizeF2 ctx) {
    }

    @Override
    protected void activate() {
        // While the borders are drawn, the path transform is set to the parent's absolute
        // rectangle. The finally block restores it even if drawing throws.
        RectangleF2 rect = new RectangleF2(this.getParentNode().getAbsoluteX(), this.getParentNode().getAbsoluteY(), this.getParentNode().getWidth(), this.getParentNode().getHeight());
        PathTransformState pathState = new PathTransformState(this.builder.getChartWrapper());
        pathState.setTransform(rect.Clone());
        try {
            super.activate();
            ChartLayout chartLayout = this.builder.getChartWrapper();
            DataTable dataTable = (DataTable) this.builder.getChartWrapper().getChart().getChartDataTable();
            // The outline is drawn as four separate lines (top, left, bottom, right), each in the
            // accent colour with the data table's line format.
            if (dataTable.hasBorderOutline()) {
                PointF2 start = new PointF2(this.getAbsoluteX(), this.getAbsoluteY());
                PointF2 end = new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY());
                ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
                start = new PointF2(this.getAbsoluteX(), this.getAbsoluteY());
                end = new PointF2(this.getAbsoluteX(), this.getAbsoluteY() + this.getHeight());
                ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
                start = new PointF2(this.getAbsoluteX(), this.getAbsoluteY() + this.getHeight());
                end = new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY() + this.getHeight());
                ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
                start = new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY());
                end = new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY() + this.getHeight());
                ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
            }

            if (dataTable.hasBorderHorizontal()) {
                float y = 0.0f;
                // One separator fewer than the layout row count is drawn, each at the running sum
                // of row heights; for example, heights 20, 30 and 25 give lines at 20 and 50 below
                // the top.
                for (int i = 0; i < (this.columnLayout.getDescendantsSorted().size() - 1); i++) {
                    y += ((LayoutRow) this.columnLayout.getDescendantsSorted().get_Item(i)).getHeight();
                    PointF2 start = new PointF2(this.getAbsoluteX(), this.getAbsoluteY() + y);
                    PointF2 end = new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY() + y);
                    ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
                }
            }

            if (dataTable.hasBorderVertical()) {
                // Vertical lines use the first row's run count, so at least one row is needed.
                // With width 300 and 4 runs they fall at 0, 75, 150 and 225 from the left edge:
                // the first lies on the left edge and none is drawn at the right edge.
                float colWidth = this.getWidth() / this.columns.get_Item(0).size();
                for (int i = 0; i < this.columns.get_Item(0).size(); i++) {
                    float x = this.getAbsoluteX() + (colWidth * i);
                    PointF2 start = new PointF2(x, this.getAbsoluteY());
                    PointF2 end = new PointF2(x, this.getAbsoluteY() + this.getHeight());
                    ShapeLineRenderer.drawLine(start, end, this.builder.getAccentColor().copy(), (LineFormat) dataTable.getFormat().getLine(), chartLayout);
                }
            }

        } finally {
            pathState.restore();
        }
    }

    private float getSpacing() {
        // For example, a text style value of 10 gives a spacing of 1.5.
        return this.builder.getTextStyle().getValue() * 0.15f;
    }
}
