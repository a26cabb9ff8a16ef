/*
 * Carries a single last row value, which is read and set through a plain getter and setter.
 */
package com.belvovio.editor.internal.shapes;

public class TableToRangeOptions {
   int lastRow;

   public int getLastRow() {
      return this.lastRow;
   }

   public void setLastRow(int lastRow) {
      this.lastRow = lastRow;
   }
}
