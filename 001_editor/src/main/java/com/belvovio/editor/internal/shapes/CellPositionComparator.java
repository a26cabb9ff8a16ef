/*
 * Orders ChartSeries2 objects by row index and then by column index, so sorting gives row-major
 * order. Two series with the same row and column compare as 0.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class CellPositionComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      // Both arguments are cast without a check, so any other element type throws
      // ClassCastException.
      ChartSeries2 left = (ChartSeries2)first;
      ChartSeries2 right = (ChartSeries2)second;
      if (left.getRowIndex() > right.getRowIndex()) {
         return 1;
      } else if (left.getRowIndex() == right.getRowIndex()) {
         if (left.getColumnIndex() < right.getColumnIndex()) {
            return -1;
         } else {
            return left.getColumnIndex() > right.getColumnIndex() ? 1 : 0;
         }
      } else {
         return -1;
      }
   }
}
