/*
 * Shifts the content of a box vertically. It measures the tallest flattened column section and
 * compares it with the container's height plus bottom margin. It then moves every section, its
 * left and right neighbours, and each alignable cell by the free space. Nothing moves when the
 * content already fills or overflows that space.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class LineVerticalAligner extends LayoutScanner {
    private boolean hasBlockParent;
    private int alignment;

    LineVerticalAligner(final LayoutBox2 layoutBox2, final int alignment) {
        super(layoutBox2);
        this.alignment = alignment;
        // True when the box is not enclosed; isAlignable uses it to exempt cells of vertical types
        // 6 and 7.
        this.hasBlockParent = !layoutBox2.isEnclosed();
    }

    @Override
    final void layout() throws Exception {
        int maxHeight = 0;
        final ArrayList<ColumnSection> flattenCells;
        for (final ColumnSection columnSection : flattenCells = flattenCells(this.getNodes())) {
            // Each section's extent is its measured content height plus its own height, and the
            // largest extent is kept.
            maxHeight = Math.max(this.measureHeight(columnSection) + columnSection.getHeight(), maxHeight);
        }
        int bottom = this.getContainer().getBounds().getHeight() + this.getContainer().getBounds().getBottomMargin();
        int offset;
        // Example: a bottom of 500 and a tallest extent of 420 give an offset of 80, or 40 when
        // centring; an offset of zero or less returns early and leaves everything in place.
        if ((offset = bottom - maxHeight) <= 0) {
            return;
        }
        // Alignment 1 centres the content, so only half of the free space is applied.
        if (this.alignment == 1) {
            offset /= 2;
        }
        for (final ColumnSection columnSection2 : flattenCells) {
            columnSection2.shift(offset);
            if (columnSection2.getLeft() != null) {
                columnSection2.getLeft().shift(offset);
            }
            if (columnSection2.getRight() != null) {
                columnSection2.getRight().shift(offset);
            }
        }
        for (final CellElement cell : this.getEntries()) {
            if (this.isAlignable(cell)) {
                cell.shift(offset);
            }
        }
    }

    private boolean isAlignable(final CellElement cell) {
        if (!cell.getFormat().hasVerticalAlignment()) {
            return true;
        }
        final int verticalType = cell.getFormat().getVerticalType();
        final int verticalAlignment = cell.getFormat().getVerticalAlignment();
        // Cells with no vertical alignment always shift; cells of type 5, of type 1 with alignment
        // 3, or of types 6 and 7 inside a block parent keep their position.
        if (!(verticalType == 5 || (verticalType == 1 && verticalAlignment == 3) || (verticalType == 7 && this.hasBlockParent) || (verticalType == 6 && this.hasBlockParent))) {
            return true;
        }
        return false;
    }

    private int measureHeight(final ColumnSection section) throws Exception {
        if (section.isEmpty()) {
            return 0;
        }
        final ActionContext fallback;
        // When no fallback is found, the fallback height is 0.
        final int fallbackHeight = (fallback = this.chooseFallback(section.getOwner(), section.getOwner().getLevel())) == null ? 0 : fallback.getMinHeight();
        final int minHeight;
        final CellRange range = this.computeRange(section, minHeight = section.getMinHeight());
        // The larger of the fallback minimum height and the range's maximum level minus its
        // height, plus the section's total spacing; an empty section measures 0.
        return Math.max(fallbackHeight, this.getMaxLevelIn(range) - range.getHeight()) + this.getSpacingTotal(section);
    }

    private static ArrayList<ColumnSection> flattenCells(final ArrayList<ColumnSection> list) {
        final ArrayList<ColumnSection> list2 = new ArrayList<ColumnSection>();
        final Iterator<ColumnSection> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Only the sub-columns of each section are gathered, not the sections themselves.
            ListUtil.add(list2, iterator.next().getSubColumns());
        }
        return list2;
    }

    static boolean allCellsAligned(final ArrayList<ColumnSection> list) {
        // True only if every flattened sub-column is standalone; an empty list gives true.
        final Iterator<ColumnSection> iterator = flattenCells(list).iterator();
        while (iterator.hasNext()) {
            if (!isStandalone(iterator.next())) {
                return false;
            }
        }
        return true;
    }
}
