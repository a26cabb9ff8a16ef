/*
 * Orders border entries by one weighted score, so a later end sorts after an earlier one, with
 * ties broken by start, then explicit flag, then depth.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Comparator;

final class BorderPriorityComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return compareItems((IndexedValue3)first, (IndexedValue3)second);
   }

   // Weighted score: end, then start, then explicit flag, then depth.
   private static int compareItems(IndexedValue3 left, IndexedValue3 right) {
      try {
         Border leftBorder = (Border)left.getValue();
         Border rightBorder = (Border)right.getValue();
         // Example: end 2, start 3, explicit, depth 4 scores 2314. The four keys stay in separate
         // decimal places only while start and depth stay below 10.
         return left.getEnd() * 1000 + left.getStart() * 100 + (leftBorder.isExplicit() ? 1 : 0) * 10 + left.getDepth() - (right.getEnd() * 1000 + right.getStart() * 100 + (rightBorder.isExplicit() ? 1 : 0) * 10 + right.getDepth());
      } catch (Exception e) {
         // Any exception, including a failed cast to Border, is rethrown wrapped in a
         // RuntimeException.
         throw new RuntimeException(e);
      }
   }
}
