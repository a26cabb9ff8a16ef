/*
 * Keeps one table row's cells in order, along with the row element, its style, the border set read
 * once from that style when the row is built, its section info and a maximum extent that callers
 * store and read back. Cells are appended, replaced by index or dropped from the end, and
 * trimmedSize and cappedSize give counts that leave out trailing empty cells or stop at 63.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
     * Holds the cells and layout metadata of a table row.
     */
    final class CellRow
    {
        /**
         * Holds list of processed cells.
         */
        private ArrayList<TableCellInfo> cells;

        /**
         * Holds the underlying element.
         */
        private HtmlElement2 element;

        /**
         * Holds row border definitions.
         */
        private BorderSet2 borders;

        /**
         * Holds row section metadata.
         */
        private TableSectionInfo sectionInfo;

        /**
         * Holds row style.
         */
        private StyleProperties4 style;

        /**
         * Holds the row's maximum extent.
         */
        private double maxExtent;

        /**
         * Creates new row metadata object.
         */
        CellRow(HtmlElement2 element, StyleProperties4 style, TableSectionInfo sectionInfo)
        {
            this.element = element;
            this.sectionInfo = sectionInfo;
            borders = BorderSet2.read(style, false);
            // Starts at the most negative finite double, below any real extent, and keeps that
            // value until setMaxExtent stores one; nothing here compares values, so callers decide
            // how the maximum is kept.
            maxExtent = -Double.MAX_VALUE;
            this.style = style;
            cells = new ArrayList<TableCellInfo>();
        }

        final void add(TableCellInfo cell)
        {
            com.belvovio.editor.internal.support.internal.ListUtil.add(cells, cell);
        }

        final void removeLast()
        {
            // On an empty row the index is -1 and nothing is removed, so calling this too often is
            // harmless.
            int i = cells.size() - 1;
            if (i >= 0)
                cells.remove(i);
        }

        final int trimmedSize()
        {
            // Counts empty cells backwards from the end and stops at the first non-empty one, so
            // empty cells in the middle still count toward the size; for [A, null, B, null,
            // emptyCell] the loop counts 2 and the result is 3.
            int count = 0;
            for (int i = cells.size() - 1; i >= 0; i--)
            {
                if (isEmptyCell(cells.get(i)))
                    count++;
                else
                    break;
            }
            return cells.size() - count;
        }

        final TableCellInfo get(int i)
        {
            return cells.get(i);
        }

        final void set(int i, TableCellInfo value)
        {
            cells.set(i, value);
        }

        final HtmlElement2 getElement()
        {
            return element;
        }

        final double getMaxExtent()
        {
            return maxExtent;
        }

        final void setMaxExtent(double maxExtent)
        {
            this.maxExtent = maxExtent;
        }

        final BorderSet2 getBorders()
        {
            return borders;
        }

        final TableSectionInfo getSectionInfo()
        {
            return sectionInfo;
        }

        final StyleProperties4 getStyle()
        {
            return style;
        }

        final int size()
        {
            return cells.size();
        }

        final int cappedSize()
        {
            // Limits the count to 63, so a row of 70 cells reports 63 while a row of 10 reports
            // 10.
            return Math.min(cells.size(), 63);
        }

        private static boolean isEmptyCell(TableCellInfo cell)
        {
            // A cell with no range still counts as non-empty if its vertical merge value is not
            // zero, so merged continuation cells keep a row from being trimmed.
            return cell == null || (cell.getRange() == null && cell.getVerticalMerge() == 0);
        }
    }
