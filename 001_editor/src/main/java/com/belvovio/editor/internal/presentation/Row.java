/*
 * Represents one table row as a list of cells with a minimal height and a computed height.
 * Position data are cached: the parent RowCollection recomputes index and offset each time they
 * are read, and height is refreshed by a table layout update first. Inserting or removing cells,
 * or changing the minimal height, invalidates the table layout. The setTextFormat overloads copy
 * one format into every cell's text frame, paragraphs or portions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.imaging.util.FilteredEnumerator;
import com.belvovio.editor.internal.presentation.internal.enumeration.FilteredJavaEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

public final class Row extends CellCollection implements IRow {
  private double minimalHeight;

  /**
   * Both heights start at the given value, so a new row reports that height until layout changes
   * it.
   */
  Row(RowCollection parent, double height) {
    super(parent);
    minimalHeight = height;
    this.height = minimalHeight;
    format = new RowFormat(this);
  }

  int rowIndex = -1;

  private double height;

  public final double getHeight() {
    // Runs a layout update first, so the height field, which setHeightInternal writes, is current
    // when it is read.
    getTable().getLayout().update(false);
    return height;
  }

  public final double getMinimalHeight() {
    return minimalHeight;
  }

  public final void setMinimalHeight(double value) {
    // An infinite value is stored as 0.
    if (!DoubleUtils.isInfinity(value)) {
      minimalHeight = value;
    } else {
      minimalHeight = 0;
    }
    // The layout is redone only when the new minimum differs from the current height: a minimum of
    // 20 on a row of height 20 changes nothing.
    if (minimalHeight != height) {
      updateLayout();
    }
  }

  double offset = 0.0d;
  List<ICell> cells = new List<ICell>();
  /**
   * Set by updateLayout; while it is true, further updateLayout calls return at once.
   */
  boolean layoutDirty = false;

  public final void setTextFormat(IPortionFormat value) {
    // Walks the cells, then each cell's paragraphs, then each paragraph's portions, and copies the
    // format into every portion. Each finally block disposes its own iterator when it is
    // IDisposable, even if a copy throws.
    Iterator cellIterator = cells.iterator();
    try {
      while (cellIterator.hasNext()) {
        Iterator paragraphIterator = ((Cell) cellIterator.next()).getTextFrame().getParagraphs().iterator();
        try {
          while (paragraphIterator.hasNext()) {
            Iterator portionIterator = ((Paragraph) paragraphIterator.next()).getPortions().iterator();
            try {
              while (portionIterator.hasNext()) {
                ((PortionFormat) ((Portion) portionIterator.next()).getPortionFormat())
                    .copyFrom((BasePortionFormat) value);
              }
            } finally {
              if (TypeHelper.isType(portionIterator, IDisposable.class)) {
                ((IDisposable) portionIterator).dispose();
              }
            }
          }
        } finally {
          if (TypeHelper.isType(paragraphIterator, IDisposable.class)) {
            ((IDisposable) paragraphIterator).dispose();
          }
        }
      }
    } finally {
      if (TypeHelper.isType(cellIterator, IDisposable.class)) {
        ((IDisposable) cellIterator).dispose();
      }
    }
  }

  public final void setTextFormat(IParagraphFormat value) {
    Iterator cellIterator = cells.iterator();
    try {
      while (cellIterator.hasNext()) {
        Iterator paragraphIterator = ((Cell) cellIterator.next()).getTextFrame().getParagraphs().iterator();
        try {
          while (paragraphIterator.hasNext()) {
            ((ParagraphFormat) ((Paragraph) paragraphIterator.next()).getParagraphFormat()).copyFrom(value);
          }
        } finally {
          if (TypeHelper.isType(paragraphIterator, IDisposable.class)) {
            ((IDisposable) paragraphIterator).dispose();
          }
        }
      }
    } finally {
      if (TypeHelper.isType(cellIterator, IDisposable.class)) {
        ((IDisposable) cellIterator).dispose();
      }
    }
  }

  public final void setTextFormat(ITextFrameFormat value) {
    Iterator cellIterator = cells.iterator();
    try {
      while (cellIterator.hasNext()) {
        Cell cell = (Cell) cellIterator.next();
        ((TextFrameFormat) cell.getTextFrame().getTextFrameFormat()).copyFrom(value);
        // After copying the value into the frame's own format, the cell applies the same value
        // itself.
        cell.applyTextFrameFormat(value);
      }
    } finally {
      if (TypeHelper.isType(cellIterator, IDisposable.class)) {
        ((IDisposable) cellIterator).dispose();
      }
    }
  }

  private RowFormat format;

  public final IRowFormat getRowFormat() {
    return format;
  }

  final RowCollection getRowCollection() {
    return TypeHelper.asType(getParent_Immediate(), RowCollection.class);
  }

  final int getIndex() {
    // The collection renumbers its rows first, so the cached index is refreshed before it is
    // returned.
    getRowCollection().updateIndexes();
    return rowIndex;
  }

  final double getOffset() {
    getRowCollection().updateOffsets();
    return offset;
  }

  @Override
  Table getTable() {
    return getRowCollection().getTable();
  }

  @Override
  int getCellCount() {
    return cells.size();
  }

  final void ensureCells(int index) {
    // Appends only the shortfall: with 3 cells, ensureCells(5) appends 2 and ensureCells(2) does
    // nothing.
    if (cells.size() < index) {
      insertCells(-1, (index - cells.size()));
    }
  }

  final void insertCells(int index, int count) {
    int actuallyCount = count;
    // A zero or negative count returns before the layout is invalidated.
    if (count < 1) {
      return;
    }
    // An index inside the row inserts at that position, and each new cell is paired with the
    // column at the same position. Any other index, such as -1, appends and pairs the cell with
    // the column at the current cell count. Only appended cells get their text set to an empty
    // string.
    if (index >= 0 && index < size()) {
      int i = index;
      while (actuallyCount > 0) {
        actuallyCount--;
        Cell cell =
            new Cell(this, (Column) getRowCollection().columns.get_Item(i));
        cells.insertItem(i++, cell);
      }
    } else {
      while (actuallyCount > 0) {
        actuallyCount--;
        Cell cell =
            new Cell(this, (Column) getRowCollection().columns.get_Item(cells.size()));
        cells.addItem(cell);
        cell.getTextFrame().setText("");
      }
    }
    getTable().invalidateLayout();
  }

  @Override
  Cell getCell(int colIndex) {
    if (colIndex < 0 || colIndex >= size()) {
      return null;
    }
    return (Cell) cells.get_Item(colIndex);
  }

  final void removeCells(int index, int count) {
    int i = index;
    // Every cell in the range is detached before any is removed from the list. An index past the
    // end throws NullReferenceException, which leaves the earlier cells detached and the list
    // unchanged. For example, removeCells(1, 2) on four cells detaches cells 1 and 2 and then
    // removes both.
    for (int j = 0; j < count; ++j) {
      Cell cell = getCell(i++);
      if (cell != null) {
        cell.detach();
      } else {
        throw new NullReferenceException("Cell couldn't be empty.");
      }
    }
    cells.removeRange(index, count);
    getTable().invalidateLayout();
  }

  @Override
  IGenericEnumerator<ICell> getCellEnumerator() {
    return new FilteredEnumerator<>(this.cells.iterator().Clone(), enumeratorContext, null);
  }

  @Override
  IGenericEnumerator<ICell> getCellIterator() {
    return new FilteredJavaEnumerator<>(this.cells.iteratorJava().Clone(), enumeratorContext, null);
  }

  @Override
  void copyCellsTo(Array2 arr, int index) {
    if (size() < 1) {
      return;
    }
    cells.copyTo(arr, index);
  }

  final void setHeightInternal(double value) {
    // Marks the collection's layout invalid only when the value actually changes.
    if (height != value) {
      getRowCollection().layoutValid = false;
    }
    height = value;
  }

  final void updateLayout() {
    if (layoutDirty) {
      return;
    }
    layoutDirty = true;
    // Walk the row by merged cells, stepping over each cell's column span.
    for (int i = 0; i < this.size(); ) {
      if (getCell(i) != null) {
        // getMergeOrigin can return a cell other than the one at i, and that cell's column span
        // sets the step. With four cells where cell 0 spans two columns, cells 0 and 2 are
        // recalculated.
        Cell cell = getCell(i).getMergeOrigin();
        cell.recalculate();
        i += cell.getColSpan();
      } else {
        throw new NullReferenceException("Cell couldn't be empty.");
      }
    }
    getTable().invalidateLayout();
  }
}
