/*
 * Walks one row of cells from startColumn to endColumn of a PropertyTarget and reports columns
 * relative to startColumn, so 0 is the first column. Moves go through a ColumnCursor and skip
 * blank blocks, and getValue builds the CellValue from the current block only when asked. The
 * first call to a first, last, min or max getter runs loadBounds. After that, moveNext,
 * moveToColumn, reset and getColumnValue use the stored bounds. With exactly one used cell, a
 * cached value replaces the cursor, and context.index records whether that cell has been returned
 * yet.
 */
package com.belvovio.editor.internal.shapes;

class RangeIterator4 extends AbstractTokenValue {
   private final PropertyTarget data;
   private final ColumnCursor reader;
   private final short startColumn;
   private final short endColumn;
   /**
    * Relative to startColumn; -1 until a move lands on a used cell.
    */
   private int currentColumn = -1;
   /**
    * Set once loadBounds has run. firstLoaded and lastLoaded then hold the relative columns of the
    * first and last used cells, or -1 when none is used.
    */
   private boolean loaded = false;
   private int firstLoaded = -1;
   private int lastLoaded = -1;
   private CellCoordinates currentBlock;
   private CellValue currentValue;

   public RangeIterator4(Area2 owner, PropertyTarget data, int startColumn, int endColumn, boolean flag) {
      super(owner, flag);
      this.data = data;
      this.startColumn = (short) startColumn;
      this.endColumn = (short) endColumn;
      this.reader = data.createCursor(startColumn, endColumn);
   }

   /**
    * Builds a separate cursor over the same data and carries over the bounds, block and value.
    * currentColumn starts again at -1, so the copy needs a move before getCurrentColumn means
    * anything.
    */
   private RangeIterator4(Area2 owner, RangeIterator4 source) {
      super(owner == null ? source.owner : owner, source.value);
      this.data = source.data;
      this.startColumn = source.startColumn;
      this.endColumn = source.endColumn;
      this.reader = this.data.createCursor(this.startColumn, this.endColumn);
      if (source.loaded) {
         this.loaded = true;
         this.firstLoaded = source.firstLoaded;
         this.lastLoaded = source.lastLoaded;
      }

      this.currentBlock = source.currentBlock;
      this.currentValue = source.currentValue;
   }

   /**
    * Used by subRange, which hands on the parent's default value for unused cells.
    */
   private RangeIterator4(Area2 owner, PropertyTarget data, int startColumn, int endColumn, CellValue defaultValue) {
      super(owner, defaultValue);
      this.data = data;
      this.startColumn = (short) startColumn;
      this.endColumn = (short) endColumn;
      this.reader = data.createCursor(startColumn, endColumn);
   }

   @Override
   public CellIterator copy() {
      return new RangeIterator4(this.owner, this);
   }

   @Override
   public CellIterator copyTo(Area2 owner) {
      return new RangeIterator4(owner, this);
   }

   @Override
   public int getRowCount() {
      return 1;
   }

   @Override
   public int getColumnCount() {
      // Bounds are inclusive: columns 3 to 7 give 5.
      return this.endColumn - this.startColumn + 1;
   }

   @Override
   public int getCount() {
      return this.getColumnCount();
   }

   @Override
   public boolean isColumnVector() {
      return false;
   }

   @Override
   public boolean isRowVector() {
      return true;
   }

   @Override
   public boolean isScalar() {
      return false;
   }

   @Override
   public CellValue getCellValue(int row, int column) {
      return this.getColumnValue(column);
   }

   @Override
   public CellValue getColumnValue(int column) {
      // Once bounds are known, a column outside them gets the default value, and with a single
      // used cell the cached value answers for it. Otherwise the relative column is shifted to
      // absolute: start 3 and column 2 read column 5.
      if (this.loaded) {
         if (column < this.firstLoaded || column > this.lastLoaded) {
            return this.value;
         }

         if (this.firstLoaded == this.lastLoaded) {
            return this.currentValue;
         }
      }

      return this.resolve(this.data, column + this.startColumn);
   }

   @Override
   public void reset() {
      // With several used cells the cursor rewinds. A single used cell is made pending again by
      // setting context.index to 0. An empty range has nothing to reset.
      if (this.loaded) {
         if (this.firstLoaded < this.lastLoaded) {
            this.reader.reset();
         } else if (this.firstLoaded > -1) {
            this.context.index = 0;
         }
      } else {
         this.reader.reset();
      }

   }

   @Override
   public boolean moveTo(int row, int column) {
      return this.moveToColumn(column);
   }

   @Override
   public boolean moveToColumn(int column) {
      if (this.loaded) {
         if (this.firstLoaded < 0) {
            return false;
         }

         // Any column at or before the first used cell lands on that cell, through the cursor or
         // by making the cached cell pending again.
         if (column <= this.firstLoaded) {
            if (this.firstLoaded < this.lastLoaded) {
               this.reader.reset();
               return this.moveNext();
            }

            this.context.index = 0;
            return true;
         }

         if (column > this.lastLoaded) {
            return false;
         }

         // From here on, column is absolute.
         column += this.startColumn;
      } else {
         if (column <= 0) {
            this.reader.reset();
            return this.moveNext();
         }

         column += this.startColumn;
         // Example: start 3, end 7 and column 5 give absolute 8, past the end, so false.
         if (column > this.endColumn) {
            return false;
         }
      }

      if (this.currentColumn == column) {
         return true;
      } else if (!this.reader.moveTo(column)) {
         return false;
      } else {
         // A blank landing block makes the cursor step forward, so the reported column can be
         // later than the one asked for. If no non-blank block remains, the result is false.
         this.currentBlock = this.reader.getCurrent();
         if (!isBlankContext(this.currentBlock)) {
            this.currentColumn = this.currentBlock.column - this.startColumn;
            this.currentValue = null;
            return true;
         } else {
            while (this.reader.moveNext()) {
               this.currentBlock = this.reader.getCurrent();
               if (!isBlankContext(this.currentBlock)) {
                  this.currentColumn = this.currentBlock.column - this.startColumn;
                  this.currentValue = null;
                  return true;
               }
            }

            return false;
         }
      }
   }

   @Override
   public boolean moveNext() {
      if (this.loaded) {
         if (this.firstLoaded < 0) {
            return false;
         }

         // Single used cell: an index of 0 or more means not yet returned. The cell is returned
         // once, then the index becomes -1, so later calls fail until reset or moveToColumn.
         if (this.firstLoaded == this.lastLoaded) {
            if (this.context.index < 0) {
               return false;
            }

            this.context.index = -1;
            return true;
         }
      }

      if (!this.reader.moveNext()) {
         return false;
      } else {
         for (this.currentBlock = this.reader.getCurrent(); isBlankContext(this.currentBlock); this.currentBlock = this.reader.getCurrent()) {
            if (!this.reader.moveNext()) {
               return false;
            }
         }

         // Turns the cursor's absolute column into a relative one and drops the cached value so
         // that getValue rebuilds it.
         this.currentColumn = this.currentBlock.column - this.startColumn;
         this.currentValue = null;
         return true;
      }
   }

   @Override
   public CellValue getValue() {
      // With a single used cell, loadBounds has already built this value.
      if (this.currentValue == null) {
         this.currentValue = ChunkFactory.createValue(this.currentBlock, this.owner);
      }

      return this.currentValue;
   }

   @Override
   public int getCurrentRow() {
      return 0;
   }

   @Override
   public int getCurrentColumn() {
      return this.currentColumn;
   }

   @Override
   public int getCurrentPosition() {
      return this.currentColumn;
   }

   @Override
   public CellIterator getRow(int row) {
      return this;
   }

   @Override
   public CellIterator subRange(int row, int column, int columnCount, int rowCount) {
      // A request for the full width returns this iterator itself, with its position and bounds
      // shared.
      if (column == 0 && columnCount == this.getColumnCount()) {
         return this;
      }

      return new RangeIterator4(this.owner, this.data, column, column + columnCount - 1, this.value);
   }

   @Override
   public CellIterator createCell(int column) {
      return new EmptyShapeNode(this.resolve(this.data, column + this.startColumn), 11);
   }

   @Override
   public CellIterator createCellOfKind(int column, int row, int count, int kind) {
      return new EmptyShapeNode(this.resolve(this.data, column + this.startColumn), kind);
   }

   @Override
   public boolean hasBounds() {
      return this.loaded;
   }

   @Override
   public int getFirstColumn() {
      if (!this.loaded) {
         this.loadBounds();
      }

      return this.firstLoaded;
   }

   @Override
   public int getLastColumn() {
      if (!this.loaded) {
         this.loadBounds();
      }

      return this.lastLoaded;
   }

   @Override
   public int getFirstRow() {
      if (!this.loaded) {
         this.loadBounds();
      }

      // -1 when no cell is used; otherwise 0, the only row.
      return this.firstLoaded < 0 ? -1 : 0;
   }

   @Override
   public int getLastRow() {
      if (!this.loaded) {
         this.loadBounds();
      }

      return this.firstLoaded < 0 ? -1 : 0;
   }

   @Override
   public int getMinColumn() {
      if (!this.loaded) {
         this.loadBounds();
      }

      return this.firstLoaded;
   }

   @Override
   public int getMaxColumn() {
      if (!this.loaded) {
         this.loadBounds();
      }

      return this.lastLoaded;
   }

   // Finds the first and last used columns of the range, relative to its start.
   private void loadBounds() {
      // Set before searching, so an empty result is kept as well and the search is not repeated.
      this.loaded = true;
      // context.index carries the start column into findCell and comes back holding the column
      // that was found.
      this.context.index = this.startColumn;
      int position = this.data.findCell(this.context, -1, (short) -1, true, false);
      if (position < 0) {
         this.lastLoaded = this.firstLoaded = -1;
      } else {
         this.firstLoaded = this.context.index;
         // The first used cell is in the last column, so it is also the last used cell. Start 3
         // and end 9 give 6 for both.
         if (this.firstLoaded == this.endColumn) {
            this.lastLoaded = this.firstLoaded -= this.startColumn;
         } else {
            this.context.index = this.endColumn;
            position = this.data.findCell(this.context, position, (short) this.firstLoaded, true, true);
            // The column the second search leaves in context.index becomes lastLoaded. If it
            // reports 8 with start 3, lastLoaded is 5.
            this.lastLoaded = this.context.index - this.startColumn;
            this.firstLoaded -= this.startColumn;
         }

         // A single used cell is cached so later lookups need no cursor.
         if (this.firstLoaded == this.lastLoaded) {
            this.currentBlock = new CellCoordinates();
            this.data.readCell(position, this.currentBlock);
            this.currentValue = ChunkFactory.createValue(this.currentBlock, this.owner);
         }
      }
   }
}
