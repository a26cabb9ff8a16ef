/*
 * Computes a width for each column of a TableLayout by moving one shared balance, remainingWidth,
 * through up to nine ordered steps. layoutColumns first calls initCounters, which resets all
 * counters and takes each column's cellSpacing out of the requested width. While the balance is
 * positive, steps 1–6 hand out the surplus, in order, to percent, absolute-width, auto and then
 * all columns. Once it goes negative, steps 7–9 take width back from auto, absolute-width and
 * percent columns. Every step writes its result into ColumnWidthInfo.minWidth, and the counters it
 * relies on are only valid after initCounters has run in the same call.
 */
package com.belvovio.editor.internal.layout4;

/**
 * The table column width calculator.
 */
final class TableColumnWidthCalculator2 {
    /**
     * Requested width not yet given to any column; positive means there is space to hand out,
     * negative means the columns must shrink.
     */
    private int remainingWidth;
    private int fixedCount;
    private int autoCount;
    private int percentCount;
    private int fixedWidthTotal;
    private int fixedPreferredTotal;
    private int autoPreferredTotal;
    /**
     * Sum of percent preferences in fiftieths of a percent, where 5000 is 100%; step 4 decreases
     * it as it hands out space.
     */
    private int percentTotal;

    /**
     * Each step is guarded by the sign of remainingWidth, so the order decides who gets spare
     * space first and who shrinks first; once a step brings the balance to exactly zero, every
     * later step is skipped.
     */
    final void layoutColumns(TableLayout layout, boolean allowResize, int width) {
        // Initialize.
        initCounters(layout, width);

        // 1. Calculate values for 'percent' based columns.
        if (remainingWidth > 0 && percentCount > 0)
            applyPercentWidths(layout, width);

        // 2. Columns with an absolute width have to take at least that width.
        if (remainingWidth > 0)
            applyMinimumWidths(layout);

        // 3. 'auto' columns should be fit according to the their preferred size.
        if (remainingWidth > 0 && fixedCount > 0)
            distributeAutoWidths(layout);

        // 4. If resizing the table to 100% width then satisfy percent based width as much as possible.
        if (remainingWidth > 0 && allowResize && 5000 > percentTotal)
            distributeExtraToPercent(layout);

        // 5. Other extra space is distributed to columns with an absolute width.
        if (remainingWidth > 0 && autoCount > 0)
            distributeExtraToAuto(layout);

        // 6. Distribute everything else over columns - or if there are no columns then just take the rest as is.
        if (remainingWidth > 0)
            distributeRemainderEvenly(layout);

        // 7. If the requested width cannot be realized then reduce 'auto' columns to fit in.
        if (remainingWidth < 0)
            shrinkAutoColumns(layout);

        // 8. Shrink columns with an absolute width.
        if (remainingWidth < 0)
            shrinkOtherColumns(layout);

        // 9. Shrink percent based columns.
        if (remainingWidth < 0)
            shrinkPercentColumns(layout);
    }

    /**
     * Must run first on every call because the other steps read the counters it fills. Each column
     * starts at its cellSpacing. For example, width 1000 with three columns of cellSpacing 20
     * leaves remainingWidth at 940.
     */
    private void initCounters(TableLayout layout, int width) {
        remainingWidth = width;
        fixedCount = 0;
        autoCount = 0;
        percentCount = 0;
        fixedWidthTotal = 0;
        fixedPreferredTotal = 0;
        autoPreferredTotal = 0;
        percentTotal = 0;

        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            // Raises the column's gridSpan to at least its cellSpacing, so the preferred size used
            // in later proportions is never below the spacing.
            col.gridSpan = Math.max(col.gridSpan, col.cellSpacing);
            col.minWidth = col.cellSpacing;
            remainingWidth -= col.cellSpacing;

            switch (col.maxPreferredWidth.getType()) {
                case 1:
                {
                    fixedCount++;
                    fixedWidthTotal += col.cellSpacing;
                    fixedPreferredTotal += col.gridSpan;
                    break;
                }
                case 2:
                {
                    percentCount++;
                    percentTotal += col.maxPreferredWidth.getFiftiethsOfPercent();
                    break;
                }
                case 3:
                {
                    autoCount++;
                    autoPreferredTotal += col.gridSpan;
                    break;
                }
            }
        }
    }

    /**
     * Every percent is taken of the full requested width, since remainingPercentWidth never
     * changes inside the loop.
     */
    private void applyPercentWidths(TableLayout layout, int width) {
        int remainingPercentWidth = width;
        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isPercent()) {
                // For example, a 25% column in a 1000-wide table with cellSpacing 40 gets 250;
                // remainingWidth then changes by 40 - 250 = -210.
                int columnWidth = Math.max(col.cellSpacing,
                        (int) (col.maxPreferredWidth.getValue() * remainingPercentWidth / 100.0));
                remainingWidth += col.minWidth - columnWidth;
                col.minWidth = columnWidth;
            }
        }
    }

    private void applyMinimumWidths(TableLayout layout) {
        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            // Only raises a column. An absolute width at or below the current minWidth leaves both
            // the column and the balance unchanged.
            if (col.maxPreferredWidth.hasAbsoluteWidth() && (col.maxPreferredWidth.getAbsoluteWidth() > col.minWidth)) {
                remainingWidth += col.minWidth - col.maxPreferredWidth.getAbsoluteWidth();
                col.minWidth = col.maxPreferredWidth.getAbsoluteWidth();
            }
        }
    }

    private void distributeAutoWidths(TableLayout layout) {
        int preferredWidth = fixedPreferredTotal;
        // Gives back the spacing totals counted for type-1 columns, so they are part of the space
        // shared out here.
        remainingWidth += fixedWidthTotal;
        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isAuto() && preferredWidth != 0) {
                // For example, with 600 left, gridSpan 200 and preferredWidth 400, the column gets
                // max(minWidth, 300). It never drops below its current minWidth.
                int columnWidth = Math.max(col.minWidth, remainingWidth * col.gridSpan / preferredWidth);
                remainingWidth -= columnWidth;
                preferredWidth -= col.maxWidth;
                col.minWidth = columnWidth;
            }
        }
    }

    /**
     * Runs only when percentTotal is below 5000 (100%). Shrinking percentTotal after each column
     * makes the last percent column take the whole rest.
     */
    private void distributeExtraToPercent(TableLayout layout) {
        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isPercent()) {
                // For example, 300 spare between 20% (1000) and 40% (2000) columns: the first gets
                // 300*1000/3000 = 100; then 200*2000/2000 = 200 goes to the second.
                int columnWidth = remainingWidth * col.maxPreferredWidth.getFiftiethsOfPercent() / percentTotal;
                remainingWidth -= columnWidth;
                percentTotal -= col.maxPreferredWidth.getFiftiethsOfPercent();
                col.minWidth += columnWidth;

                if (remainingWidth == 0 || percentTotal == 0)
                    return;
            }
        }
    }

    private void distributeExtraToAuto(TableLayout layout) {
        for (int i = 0; i < layout.getColumnsCount(); i++) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.hasAbsoluteWidth()) {
                // Shares the surplus by gridSpan over autoPreferredTotal. Both shrink as the loop
                // goes, so the last matching column takes what is left.
                int columnWidth = remainingWidth * col.gridSpan / autoPreferredTotal;
                remainingWidth -= columnWidth;
                autoPreferredTotal -= col.gridSpan;
                col.minWidth += columnWidth;
            }
        }
    }

    private void distributeRemainderEvenly(TableLayout layout) {
        int numCells = layout.getColumnsCount();
        // Goes from the last column to the first, and numCells counts down so the first column
        // takes the rounding remainder. For example, 10 over 3 columns gives 3, 3 and then 4 to
        // column 0. With no columns, the loop does not run and remainingWidth stays as it is.
        for (int i = numCells; 0 < i--; ) {
            int columnWidth = remainingWidth / numCells;
            remainingWidth -= columnWidth;
            numCells--;
            ColumnWidthInfo col = layout.getColumn(i);
            col.minWidth += columnWidth;
        }
    }

    private void shrinkAutoColumns(TableLayout layout) {
        // Summarize shrinkable width for all auto columns.
        int canShrinkWidth = 0;
        // First pass adds up the slack above cellSpacing for every auto column; the second pass
        // splits the deficit in proportion to it.
        for (int i = layout.getColumnsCount() - 1; i >= 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isAuto())
                canShrinkWidth += col.minWidth - col.cellSpacing;
        }
        for (int i = layout.getColumnsCount() - 1; i >= 0 && canShrinkWidth > 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isAuto()) {
                int cellShrinkWidth = col.minWidth - col.cellSpacing;
                // remainingWidth is negative here, so shrinkAmount is negative too. For example,
                // -90 over slacks of 100 (last column) and 200: the last column gets -30, leaving
                // -60, and then 200/200 of -60 makes the balance zero and the loop returns.
                int shrinkAmount = remainingWidth * cellShrinkWidth / canShrinkWidth;
                col.minWidth += shrinkAmount;
                remainingWidth -= shrinkAmount;
                canShrinkWidth -= cellShrinkWidth;

                if (remainingWidth >= 0)
                    return;
            }
        }
    }

    /**
     * Works like shrinkAutoColumns, but only on columns that have an absolute width, and it stops
     * as soon as the balance is no longer negative.
     */
    private void shrinkOtherColumns(TableLayout layout) {
        // Summarize shrinkable width for all columns with an absolute width.
        int canShrinkWidth = 0;
        for (int i = layout.getColumnsCount() - 1; i >= 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.hasAbsoluteWidth())
                canShrinkWidth += col.minWidth - col.cellSpacing;
        }
        for (int i = layout.getColumnsCount() - 1; i >= 0 && canShrinkWidth > 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.hasAbsoluteWidth()) {
                int cellShrinkWidth = col.minWidth - col.cellSpacing;
                int shrinkAmount = remainingWidth * cellShrinkWidth / canShrinkWidth;
                col.minWidth += shrinkAmount;
                remainingWidth -= shrinkAmount;
                canShrinkWidth -= cellShrinkWidth;

                if (remainingWidth >= 0)
                    return;
            }
        }
    }

    /**
     * Last resort: percent columns give up width the same proportional way, starting from the last
     * column.
     */
    private void shrinkPercentColumns(TableLayout layout) {
        // Summarize shrinkable width for all percent columns.
        int canShrinkWidth = 0;
        for (int i = layout.getColumnsCount() - 1; i >= 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isPercent())
                canShrinkWidth += col.minWidth - col.cellSpacing;
        }
        for (int i = layout.getColumnsCount() - 1; i >= 0 && canShrinkWidth > 0; i--) {
            ColumnWidthInfo col = layout.getColumn(i);
            if (col.maxPreferredWidth.isPercent()) {
                int cellShrinkWidth = col.minWidth - col.cellSpacing;
                int shrinkAmount = remainingWidth * cellShrinkWidth / canShrinkWidth;
                col.minWidth += shrinkAmount;
                remainingWidth -= shrinkAmount;
                canShrinkWidth -= cellShrinkWidth;

                if (remainingWidth >= 0)
                    return;
            }
        }
    }
}
