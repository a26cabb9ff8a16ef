/*
 * Compares two image elements for sorting by their top and left positions. Either operand may
 * arrive as a raw double whose object slot holds ValueConverter.doubleMarker, or as the element
 * itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.common.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;

public class PositionComparator2 extends ObjectComparator {
   public static PositionComparator2 instance;

   public PositionComparator2() {
      super(2, 1);
   }

   // Orders elements by descending top, then by ascending left.
   @Override
   public double compare(double firstValue, Object first, double secondValue, Object second) {
      // When the object slot holds the marker, the element is taken from the double slot;
      // otherwise the object itself is cast.
      ImageElement secondElement = second == ValueConverter.doubleMarker ? (ImageElement)(Object)secondValue : (ImageElement)second;
      ImageElement firstElement = first == ValueConverter.doubleMarker ? (ImageElement)(Object)firstValue : (ImageElement)first;
      if (firstElement.top > secondElement.top) {
         return -1.0D;
      } else if (firstElement.top < secondElement.top) {
         return 1.0D;
      } else {
         // If either top is NaN, none of the three tests holds and the pair compares equal.
         if (firstElement.top == secondElement.top) {
            if (firstElement.left < secondElement.left) {
               return -1.0D;
            }

            if (firstElement.left > secondElement.left) {
               return 1.0D;
            }
         }

         // Example: tops 100 and 100 with lefts 10 and 30 return -1, so the first element sorts
         // before the second.
         return 0.0D;
      }
   }
}
