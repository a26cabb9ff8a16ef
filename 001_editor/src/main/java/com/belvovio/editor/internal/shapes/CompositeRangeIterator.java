package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

/**
 * Joins child iterators end to end along the length. All children must share the width of the
 * first child, and a column of this composite maps to a child and a local column through
 * cumulativeLengths.
 */
class CompositeRangeIterator extends CellRegion {
   private final CellIterator[] children;
   private final CellValue region;
   private final int             axis;

   private final int width;
   private final int length;

   private final int[] cumulativeLengths;// cumulative children lengths, one entry per child

   private final BitArray2 visited; // bits are set for children that have no further cells to visit

   // internal state
   private int childIndex; // currently iterated child
   private boolean inRun;  // true if previous non-empty cell was found partially going along the axis
   private int row = -1;
   private int col = -1;

   // caches
   private boolean boundsComputed = false;
   private int     firstRow       = -1;
   private int     lastRow        = -1;
   private int     firstCol       = -1;
   private int     lastCol        = -1;

   /**
    * Creates a new instance of <c>CompositeRangeIterator</c> class.
    *
    * @param children The child iterators, must be of the same width.
    * @param region   The region value.
    * @param axis     The axis.
    */
   CompositeRangeIterator(CellIterator[] children, CellValue region, int axis) {
      this.children = children;
      this.region = region;
      this.axis = axis;

      // find width and length
      width = children[0].getWidth();

      // Prefix sums of child lengths, so the children array must not be empty. For example,
      // lengths 3, 4 and 2 give [3, 7, 9] and a total length of 9, and child 1 then covers columns
      // 3 to 6.
      cumulativeLengths = new int[children.length];
      int tally = 0;
      for (int i = 0; i < children.length; i++) {
         tally += children[i].getLength();
         cumulativeLengths[i] = tally;
      }
      length = tally;

      // initial values
      visited = BitArray2.create(children.length);
   }

   /**
    * Clone constructor.
    */
   private CompositeRangeIterator(CompositeRangeIterator other) {
      // Children are cloned so the copy can advance without moving this iterator's children.
      children = new CellIterator[other.children.length];
      for (int i = 0; i < children.length; i++) {
         children[i] = other.children[i].cloneIterator();
      }
      region = other.region;
      axis = other.axis;
      width = other.width;
      length = other.length;
      // The prefix-sum array is shared rather than copied. It is only written in the constructor.
      cumulativeLengths = other.cumulativeLengths;
      visited = BitArray2.create(children.length);

      // The visited bits are copied into a fresh array so that marking children in one iterator
      // leaves the other unchanged.
      other.visited.copyRange(0, visited, 0, children.length);

      // internal state
      childIndex = other.childIndex;
      inRun = other.inRun;
      row = other.row;
      col = other.col;

      // caches
      boundsComputed = other.boundsComputed;
      firstRow = other.firstRow;
      lastRow = other.lastRow;
      firstCol = other.firstCol;
      lastCol = other.lastCol;
   }

   /**
    * Creates a precise clone of this iterator.
    */
   @Override
   public CellIterator cloneIterator() {
      return new CompositeRangeIterator(this);
   }

   /**
    * Creates a precise clone of this iterator; the given area is not used.
    */
   @Override
   public CellIterator forArea(Area2 region) {
      return new CompositeRangeIterator(this);
   }

   /**
    * Returns a transposed clone of this iterator.
    */
   @Override
   public CellIterator transpose() {
      CellIterator[] transposedChildren = new CellIterator[children.length];
      // Reverses the order of the children, so transposed child i comes from child n-1-i. The axis
      // and region are kept.
      for (int i = transposedChildren.length - 1; i > -1; i--) {
         transposedChildren[i] = children[transposedChildren.length - i - 1].transpose();
      }
      return new CompositeRangeIterator(transposedChildren, region, axis);
   }

   /**
    * true if at least one child is overlapping.
    */
   @Override
   public boolean isOverlapping() {
      for (CellIterator ci : children) {
         if (ci.isOverlapping()) {
            return true;
         }
      }
      return false;
   }

   /**
    * The width - the child width.
    */
   @Override
   public int getWidth() {
      return width;
   }

   /**
    * The length - the sum of all the children lengths.
    */
   @Override
   public int getLength() {
      return length;
   }

   /**
    * The size - the width times the length.
    */
   @Override
   public int getSize() {
      return width * length;
   }

   /**
    * Always false for a composite.
    */
   @Override
   public boolean isSimple() {
      return false;
   }

   /**
    * true if the width is less than two.
    */
   @Override
   public boolean isAlongRows() {
      return width < 2;
   }

   /**
    * Always false for a composite.
    */
   @Override
   public boolean isFixed() {
      return false;
   }

   /**
    * The index of the current row.
    * -1 if iterator is before the beginning.
    */
   @Override
   public int getRow() {
      return row;
   }

   /**
    * The index of the current column.
    * -1 if iterator is before the beginning.
    */
   @Override
   public int getColumn() {
      // Converts the local column of the current child to a column of the composite. With sums [3,
      // 7, 9], child 1 at local column 2 gives 3 + 2 = 5.
      return childIndex == 0 ? col : cumulativeLengths[childIndex - 1] + col;
   }

   /**
    * Returns cell's value for a given position.
    */
   @Override
   public CellValue getValue(int row, int col) {
      // Columns inside the first child are handled here, because the not-found branch below reads
      // the sum before the insertion point, and that would be index -1 for child 0.
      if (col < cumulativeLengths[0]) {
         return children[0].getValue(row, col);
      }
      // An exact hit on a sum means the column is the first one of the next child, so its local
      // column is 0. Otherwise the insertion point names the child. With [3, 7, 9], column 5 maps
      // to child 1 at local column 2, and column 7 maps to child 2 at local column 0.
      int index = Arrays.binarySearch(cumulativeLengths, col);
      if (index < 0) {
         return children[-index - 1].getValue(row, col - cumulativeLengths[-index - 2]);
      }
      return children[index + 1].getValue(row, 0);
   }

   /**
    * Positions iterator before the beginning.
    */
   @Override
   public void reset() {
      // Only col is cleared. A negative col makes the next moveNext reset and re-prime every
      // child.
      col = -1;
   }

   /**
    * Advances to the next cell contained in this region.
    * Returns true  if iterator is moved to a non-empty cell.
    * Returns false if iterator reaches the end.
    */
   @Override
   public boolean moveNext() {
      // A negative childIndex is set by advance when the rows are exhausted.
      if (childIndex < 0) {
         return false;
      }
      if (col < 0) {
         // Primes each child on its first non-empty cell and marks children that have none as
         // visited. Setting childIndex to -1 lets advance start at child 0.
         for (int i = 0; i < children.length; i++) {
            children[i].reset();
            visited.set(i, !children[i].moveNext());
         }
         childIndex = -1;
         return advance();
      }

      CellIterator ci = children[childIndex];
      // When not in a run, the child's region differs from this one, so every cell is walked in
      // turn. The child iterator is stepped whenever it sits on the current column, which keeps it
      // ahead of col.
      if (!inRun) {
         if (!visited.get(childIndex) && col == ci.getColumn() && !ci.moveNext()) {
            visited.set(childIndex, true);
         }

         col++;
         if (col < ci.getLength()) {
            return true;
         }
      } else if (!ci.moveNext()) {
         visited.set(childIndex, true);
      } else if (ci.getRow() == row) {
         return true;
      }
      return advance();
   }

   /**
    * Returns a value of the current cell.
    */
   @Override
   public CellValue getCurrentValue() {
      CellIterator ci = children[childIndex];
      // Returns the child's own value when the child is positioned exactly on this cell. Otherwise
      // the child's region value stands in.
      return col == ci.getColumn() && row == ci.getRow() ? ci.getCurrentValue() : ci.getRegion();
   }

   /**
    * Advances to a cell with a given number.
    * Returns true in case of success, false if iterator reaches the end.
    */
   @Override
   public boolean moveToCell(int cellNumber) {
      // Splits the cell number by width. With a width of 4, cell 10 becomes moveTo(2, 2).
      return moveTo(cellNumber / width, cellNumber % width);
   }

   /**
    * Sets iterator to a given cell.
    * Returns true  if iterator is placed at a non-empty cell.
    * Returns false if iterator is placed at an empty cell or is passed the end.
    */
   @Override
   public boolean moveTo(int row, int col) {
      // There are two shortcuts on the current row: the same column returns true without moving,
      // and the next column is delegated to moveNext.
      if (childIndex > -1 && row == this.row) {
         if (col == getColumn()) {
            return true;
         }
         if (col == getColumn() + 1) {
            return moveNext();
         }
      }
      int index = Arrays.binarySearch(cumulativeLengths, col);
      if (index < 0) {
         index = -index - 2;
      }
      childIndex = index;

      if (index > 0) {
         col -= cumulativeLengths[index - 1];

         for (int i = 0; i < index; i++) {
            visited.set(i, !children[i].moveTo(row + 1, 0));
         }
      }

      CellIterator ci = children[index];
      if (col > 0) {
         visited.set(index, !ci.moveTo(row, col));
      }

      if (index + 1 < children.length) {
         for (int i = index + 1; i < children.length; i++) {
            visited.set(i, !children[i].moveTo(row + 1, 0));
         }
      }

      // When the target child's region differs from this one, every cell counts as non-empty, so
      // the position is taken as given.
      if (!ci.getRegion().equalsValue(region)) {
         inRun = false;
         this.row = row;
         this.col = col;
         return true;
      }

      // Otherwise the position is kept only if the child has an unvisited non-empty cell on this
      // row, and col follows the child's own column.
      if (!visited.get(index) && ci.getRow() == row) {
         inRun = true;
         this.row = row;
         this.col = ci.getColumn();
         return true;
      }

      return advance();
   }

   /**
    * Moves to the next child and wraps to the next row after the last child. Rows are bounded by
    * width, and at the end childIndex becomes -1, which makes later calls to moveNext return
    * false.
    */
   private boolean advance() {
      childIndex++;
      if (childIndex >= children.length) {
         row++;
         if (row >= width) {
            childIndex = -1;
            return false;
         }
         childIndex = 0;
      }

      if (tryEnterCell()) {
         return true;
      }

      for (; ; ) {
         childIndex++;
         if (childIndex == children.length) {
            row++;
            if (row >= width) {
               childIndex = -1;
               return false;
            }
            childIndex = 0;
         }

         if (tryEnterCell()) {
            return true;
         }
      }
   }

   /**
    * Returns true if at least partially entered new non-empty area in this cell.
    */
   private boolean tryEnterCell() {
      // A child whose region value differs from this one is entered at local column 0 and walked
      // cell by cell, with inRun set to false.
      CellIterator ci = children[childIndex];
      if (!ci.getRegion().equalsValue(region)) {
         inRun = false;
         row = 0;
         col = 0;
         return true;
      }

      // A child with the same region is entered only if it still has a non-empty cell on the
      // current row.
      if (!visited.get(childIndex) && row == ci.getRow()) {
         inRun = true;
         col = ci.getColumn();
         return true;
      }

      return false;
   }

   /**
    * The axis.
    */
   @Override
   public int getAxis() {
      return axis;
   }

   /**
    * The region value.
    */
   @Override
   public CellValue getRegion() {
      return region;
   }

   /**
    * The region value.
    */
   @Override
   public CellValue getRegionValue() {
      return region;
   }

   /**
    * Creates a new iterator that searches from a given row.
    * Returns this if search is redundant.
    */
   @Override
   public CellIterator fromRow(int fromRow) {
      // With a width of 1 there is only one row, so there is nothing to restrict.
      if (width == 1) {
         return this;
      }
      CellIterator[] result = new CellIterator[children.length];
      for (int i = 0; i < result.length; i++) {
         result[i] = children[i].fromRow(fromRow);
      }
      return new CompositeRangeIterator(result, region, axis);
   }

   /**
    * Creates a new iterator searching for all the cells containing neighboring references left and right of cell (long side).
    * Returns this if search is redundant.
    */
   @Override
   public CellIterator findAlongLength(int minRow, int minCol, int minLength, int newAxis) {
      // With a width of 1 the search is redundant and this iterator is returned.
      if (width == 1) {
         return this;
      }
      int index;
      if (minCol < cumulativeLengths[0]) {
         index = 0;
      } else {
         // An exact hit on a sum starts the next child at local column 0. Otherwise the insertion
         // point is the child and the previous sum is subtracted.
         index = Arrays.binarySearch(cumulativeLengths, minCol);
         if (index < 0) {
            index = -index - 1;
            minCol -= cumulativeLengths[index - 1];
         } else {
            index++;
            minCol = 0;
         }
      }

      // A span that fits inside one child is delegated, and the child's own iterator is returned
      // rather than a composite.
      if (minCol + minLength <= children[index].getLength()) {
         return children[index].findAlongLength(minRow, minCol, minLength, newAxis);
      }

      int lastIndex = Arrays.binarySearch(cumulativeLengths, index + 1, index + 1 + (cumulativeLengths.length - index), minCol + minLength);
      if (lastIndex < 0) {
         lastIndex = -lastIndex - 2;
      } else {
         lastIndex--;
      }

      CellIterator[] result = new CellIterator[lastIndex - index + 1];
      result[0] = children[index].findAlongLength(minRow, minCol, minLength, newAxis);
      result[result.length - 1] = children[lastIndex].findAlongLength(minRow, 0, (index == 0 ? minCol : minCol + cumulativeLengths[index - 1]) + minLength - cumulativeLengths[lastIndex - 1], newAxis);

      if (index + 1 < lastIndex) {
         for (int i = index + 1; i < lastIndex; i++) {
            result[i - index] = children[i].findAlongLength(minRow, 0, children[i].getLength(), newAxis);
         }
      }

      return new CompositeRangeIterator(result, region, newAxis);
   }

   /**
    * Creates a new iterator that searches from a given column.
    * Returns this if search is redundant.
    */
   @Override
   public CellIterator fromColumn(int fromCol) {
      if (fromCol < cumulativeLengths[0]) {
         return children[0].fromRow(fromCol);
      }
      int index = Arrays.binarySearch(cumulativeLengths, fromCol);
      if (index < 0) {
         return children[-index - 1].fromColumn(fromCol - cumulativeLengths[-index - 2]);
      }
      return children[index + 1].fromColumn(0);
   }

   /**
    * Creates a new iterator searching for all the cells containing neighboring references above and below cell (short side).
    * Returns this if search is redundant.
    */
   @Override
   public CellIterator findAcrossLength(int minRow, int minCol, int minLength, int newAxis) {
      if (minRow < cumulativeLengths[0]) {
         return children[0].findAcrossLength(minRow, minCol, minLength, newAxis);
      }
      // minRow is mapped through the cumulative lengths in the same way as a column: an exact hit
      // goes to the next child at 0.
      int index = Arrays.binarySearch(cumulativeLengths, minRow);
      if (index < 0) {
         return children[-index - 1].findAcrossLength(minRow - cumulativeLengths[-index - 2], minCol, minLength, newAxis);
      }
      return children[index + 1].findAcrossLength(0, minCol, minLength, newAxis);
   }

   /**
    * Creates a new iterator clipping up and down to the maximum boundaries.
    */
   @Override
   public CellIterator clip(Area2 rg) {
      // Works as copy-on-write. A new array is allocated only when some child's clip returns a
      // different iterator. Earlier children are copied into it at that point, and this iterator
      // is returned when nothing changed.
      CellIterator[] alt = null;
      for (int i = 0; i < children.length; i++) {
         CellIterator ci = children[i];
         // Null children are skipped here and stay null in the new array.
         if (ci == null) {
            continue;
         }

         CellIterator cci = ci.clip(rg);
         if (cci != ci) {
            if (alt == null) {
               alt = new CellIterator[children.length];
               if (i > 0) {
                  System.arraycopy(children, 0, alt, 0, i);
               }
            }
            alt[i] = cci;
         } else if (alt != null) {
            alt[i] = cci;
         }
      }
      return alt == null ? this : new CompositeRangeIterator(alt, region, axis);
   }

   /**
    * true if all the children are at the end.
    */
   @Override
   public boolean isAtEnd() {
      for (int i = 0; i < children.length; i++) {
         if (children[i] != null && !children[i].isAtEnd()) {
            return false;
         }
      }
      return true;
   }

   /**
    * Sets the end-of-row flag for all the children.
    */
   @Override
   public void setEndOfRow(boolean flag) {
      for (int i = 0; i < children.length; i++) {
         if (children[i] != null) {
            children[i].setEndOfRow(flag);
         }
      }
   }

   /**
    * true if at least one child is not in the first row.
    */
   @Override
   public boolean isFirstRow() {
      for (int i = 0; i < children.length; i++) {
         if (children[i] != null && !children[i].isFirstRow()) {
            return true;
         }
      }
      return false;
   }

   /**
    * true if at least one child is not at the end of a row.
    */
   @Override
   public boolean isRowEnd() {
      for (int i = 0; i < children.length; i++) {
         if (children[i] != null && !children[i].isRowEnd()) {
            return true;
         }
      }
      return false;
   }

   /**
    * true if this region has a cached dimension.
    */
   @Override
   public boolean hasBounds() {
      return boundsComputed;
   }

   /**
    * The minimum row index of a non-empty cell in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getFirstRow() {
      if (!boundsComputed) {
         computeBounds();
      }
      return firstRow;
   }

   /**
    * The maximum row index of a non-empty cell in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getLastRow() {
      if (!boundsComputed) {
         computeBounds();
      }
      return lastRow;
   }

   /**
    * The minimum column index of a non-empty cell in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getFirstColumn() {
      if (!boundsComputed) {
         computeBounds();
      }
      return firstCol;
   }

   /**
    * The maximum column index of a non-empty cell in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getLastColumn() {
      if (!boundsComputed) {
         computeBounds();
      }
      return lastCol;
   }

   /**
    * The minimum cell number in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getFirstCellNumber() {
      if (!boundsComputed) {
         computeBounds();
      }
      // A negative lastRow means no cell was found. With a width of 4, firstRow 1 and firstCol 2
      // give cell number 6.
      return lastRow < 0 ? -1 : firstRow * width + firstCol;
   }

   /**
    * The maximum cell number in this region.
    * -1 if all the cells are empty.
    */
   @Override
   public int getLastCellNumber() {
      if (!boundsComputed) {
         computeBounds();
      }
      return lastRow < 0 ? -1 : lastRow * width + lastCol;
   }

   /**
    * Runs once per instance, and the results are cached through boundsComputed. firstRow starts at
    * width as a value above any valid row and goes back to -1 if nothing is found. Because the
    * children are scanned in order, the first contributing child sets firstCol and the last one
    * sets lastCol.
    */
   private void computeBounds() {
      boundsComputed = true;
      firstRow = width;

      for (int childIndex = 0; childIndex < children.length; childIndex++) {
         CellIterator ci = children[childIndex];

         if (ci.getLastRow() < 0) {// empty
            // An empty child whose region differs from this one counts as filled across every row
            // and across all of its columns.
            if (!ci.getRegion().equalsValue(region)) {
               firstRow = 0;
               lastRow = width - 1;

               if (firstCol < 0) {
                  firstCol = childIndex > 0 ? cumulativeLengths[childIndex - 1] : 0;
               }
               lastCol = cumulativeLengths[childIndex] - 1;
            }
            continue;
         }

         if (firstCol < 0) {
            // The child's columns are local, so the preceding prefix sum shifts them to composite
            // columns.
            firstCol = ci.getFirstColumn() + (childIndex > 0 ? cumulativeLengths[childIndex - 1] : 0);
         }
         lastCol = ci.getLastColumn() + (childIndex > 0 ? cumulativeLengths[childIndex - 1] : 0);

         firstRow = Math.min(firstRow, ci.getFirstRow());
         lastRow = Math.max(lastRow, ci.getLastRow());
      }

      if (firstRow == width) {
         firstRow = -1;
      }
   }
}
