/*
 * Adapts a JDBC ResultSet to ICellsDataTable, exposing column names from the metadata, a row count
 * and forward iteration. The constructor records the cursor's current row as startRow. When asked
 * to count (rowCount -1) on a scrollable set, it jumps to the last row and back. beforeFirst
 * returns the cursor to that start so the rows can be read again, and value lookups return null on
 * any SQL error.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

class ResultSetDataTable implements ICellsDataTable {
   ResultSet resultSet;
   int startRow;
   /**
    * Starts at -1; next increments it before comparing with rowCount.
    */
   int currentIndex = -1;
   int rowCount;
   String[] columnNames;

   ResultSetDataTable(ResultSet resultSet, int rowCount) {
      try {
         this.resultSet = resultSet;
         this.startRow = resultSet.getRow();
         ResultSetMetaData metaData = resultSet.getMetaData();
         this.columnNames = new String[metaData.getColumnCount()];

         for(int column = 1; column <= this.columnNames.length; ++column) {
            this.columnNames[column - 1] = metaData.getColumnName(column);
         }

         if (rowCount == -1) {
            // 1003 is ResultSet.TYPE_FORWARD_ONLY, which cannot be scrolled to count rows
            if (resultSet.getType() != 1003) {
               resultSet.last();
               // Counts from startRow through the last row inclusive; starting on row 3 of 10
               // gives 8.
               rowCount = resultSet.getRow() - this.startRow + 1;
               if (this.startRow == 0) {
                  resultSet.beforeFirst();
               } else {
                  // From the last row, stepping back rowCount - 1 rows puts the cursor on startRow
                  // again.
                  resultSet.relative(-rowCount + 1);
               }
            } else {
               // Forward-only sets are not counted; zero makes next defer entirely to the result
               // set.
               rowCount = 0;
            }
         }

         this.rowCount = rowCount;
      } catch (Exception e) {
         // Any failure during setup becomes a CellsException with code 6.
         throw new CellsException(6, "Invalid result set");
      }
   }

   @Override
   public String[] getColumns() {
      return this.columnNames;
   }

   @Override
   public int getCount() {
      return this.rowCount;
   }

   @Override
   public void beforeFirst() {
      this.currentIndex = -1;

      try {
         if (this.resultSet.getType() != 1003) {
            // Rows moved since construction; for a non-zero start, stepping back that many returns
            // the cursor to startRow.
            int moved = this.resultSet.getRow() - this.startRow;
            if (this.startRow == 0) {
               this.resultSet.beforeFirst();
            } else {
               this.resultSet.relative(-moved);
            }
         }
      } catch (Exception e) {
      }

   }

   @Override
   public Object get(int index) {
      try {
         // The index is zero-based here, while JDBC columns are one-based.
         return this.resultSet.getObject(index + 1);
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public Object get(String columnName) {
      try {
         return this.resultSet.getObject(columnName);
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public boolean next() {
      try {
         ++this.currentIndex;
         // A count below 1 lets iteration run until the result set ends; otherwise it stops after
         // rowCount rows even if more remain.
         return this.rowCount < 1 || this.currentIndex < this.rowCount ? this.resultSet.next() : false;
      } catch (Exception e) {
         return false;
      }
   }
}
