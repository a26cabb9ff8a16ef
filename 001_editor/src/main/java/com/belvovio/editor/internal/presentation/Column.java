/*
 * Presents one table column as a cell collection whose cells are looked up in the parent
 * ColumnCollection's row list at this column's position. The parent fills the position and cached
 * width lazily through ensureIndexes and ensureWidths, so they are read through getIndex and
 * getCachedWidth. The setTextFormat overloads push a format into this column's cell in every row.
 * A width change invalidates the parent's widths, the affected cells and the table layout through
 * refreshLayout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.FilteredEnumerator;
import com.belvovio.editor.internal.imaging.util.FilteredEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class Column extends CellCollection implements IColumn {
    /**
     * Starts at -1; getIndex calls the parent's ensureIndexes before returning it.
     */
    int index = -1;
    double cachedWidth = 0;
    /**
     * Once this is true, refreshLayout returns without doing anything.
     */
    boolean updating = false;
    private double width;
    private ColumnFormat format;

    Column(ColumnCollection parentCollection, double width) {
        super(parentCollection);
        this.width = width;
        this.format = new ColumnFormat(this);
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final void setWidth(double value) {
        // Table width changes
        if (this.width != value) {
            getParentCollection().invalidateWidths();
            refreshLayout();
        }

        this.width = value;
    }

    @Override
    public final void setTextFormat(IPortionFormat value) {
        // Walks each row, then the cell at this column's index, then its paragraphs and their
        // portions. Each finally block disposes its iterator if it implements IDisposable, so an
        // exception partway through still releases every open iterator. The value must be a
        // BasePortionFormat, or the cast throws ClassCastException.
        Iterator rows = getTable().getRows().iterator();
        try {
            while (rows.hasNext()) {
                Iterator paragraphs = ((Row) rows.next()).get_Item(getIndex()).getTextFrame().getParagraphs().iterator();
                try {
                    while (paragraphs.hasNext()) {
                        Iterator portions = ((Paragraph) paragraphs.next()).getPortions().iterator();
                        try {
                            while (portions.hasNext()) {
                                ((PortionFormat) ((Portion) portions.next()).getPortionFormat()).apply((BasePortionFormat) value);
                            }
                        } finally {
                            if (TypeHelper.isType(portions, IDisposable.class)) {
                                ((IDisposable) portions).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isType(paragraphs, IDisposable.class)) {
                        ((IDisposable) paragraphs).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(rows, IDisposable.class)) {
                ((IDisposable) rows).dispose();
            }
        }
    }

    @Override
    public final void setTextFormat(IParagraphFormat value) {
        Iterator rows = getTable().getRows().iterator();
        try {
            while (rows.hasNext()) {
                Iterator paragraphs = ((Row) rows.next()).get_Item(getIndex()).getTextFrame().getParagraphs().iterator();
                try {
                    while (paragraphs.hasNext()) {
                        ((ParagraphFormat) ((Paragraph) paragraphs.next()).getParagraphFormat()).apply(value);
                    }
                } finally {
                    if (TypeHelper.isType(paragraphs, IDisposable.class)) {
                        ((IDisposable) paragraphs).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(rows, IDisposable.class)) {
                ((IDisposable) rows).dispose();
            }
        }
    }

    @Override
    public final void setTextFormat(ITextFrameFormat value) {
        Iterator rows = getTable().getRows().iterator();
        try {
            while (rows.hasNext()) {
                Row row = (Row) rows.next();
                ((TextFrameFormat) row.get_Item(getIndex()).getTextFrame().getTextFrameFormat()).apply(value);
                ((Cell) row.get_Item(getIndex())).applyTextFrameFormat(value);
            }
        } finally {
            if (TypeHelper.isType(rows, IDisposable.class)) {
                ((IDisposable) rows).dispose();
            }
        }
    }

    @Override
    public final IColumnFormat getColumnFormat() {
        return format;
    }

    final ColumnCollection getParentCollection() {
        return TypeHelper.asType(getParent_Immediate(), ColumnCollection.class);
    }

    final int getIndex() {
        getParentCollection().ensureIndexes();
        return index;
    }

    final double getCachedWidth() {
        getParentCollection().ensureWidths();
        return cachedWidth;
    }

    @Override
    Table getTable() {
        return getParentCollection().getTable();
    }

    final void refreshLayout() {
        if (updating)
            return;

        updating = true;

        Cell cell;
        // Steps by each span's row count, so a vertically merged cell is invalidated once: a first
        // cell spanning 2 rows at index 0 moves the loop to index 2. The increment reads the cell
        // assigned in the loop body.
        for (int index = 0; index < size(); index += cell.getRowSpan()) {
            cell = getCellAt(index).getFirstCellInSpan();
            cell.invalidate();
        }

        // After the cells, the whole table layout is marked for recalculation.
        getTable().invalidateLayout();
    }

    @Override
    int getCount() {
        // There is one cell per row, so the count is the row count.
        return getParentCollection().getRowList().size();
    }

    @Override
    Cell getCellAt(int index) {
        return getParentCollection().getRowList().getRow(index).getCell(getIndex());
    }

    @Override
    IGenericEnumerator<ICell> getCellEnumerator() {
        // Collects the column's cells into a new list at call time and wraps an iterator over that
        // list with the inherited itemSelector.
        List<Cell> cells = new List<>(size());
        for (int index = 0; index < size(); index++) {
            cells.addItem(getCellAt(index));
        }
        return new FilteredEnumerator<>(cells.iterator().Clone(), itemSelector, null);
    }

    @Override
    IGenericEnumerator<ICell> getCellIterator() {
        List<Cell> cells = new List<>(size());
        for (int index = 0; index < size(); index++) {
            cells.addItem(getCellAt(index));
        }
        return new FilteredEnumerator2<>(cells.iteratorJava().Clone(), itemSelector, null);
    }

    @Override
    void copyTo(ArrayHelper2 array, int index) {
        // An empty column copies nothing. Otherwise the items are gathered into a list and copied
        // into array starting at index.
        if (size() < 1)
            return;

        ArrayList list = new ArrayList(size());
        for (int i = 0; i < size(); i++) {
            list.addItem(get_Item(i));
        }

        list.copyTo(0, array, index, size());
    }
}
