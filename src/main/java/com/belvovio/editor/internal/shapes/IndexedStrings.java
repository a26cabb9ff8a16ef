/*
 * Tracks a set of integer indices for membership tests, and turns pending indices into names taken
 * from an item collection.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

class IndexedStrings {
   int singleIndex = -1;
   int[] indices;
   int[] pendingIndices;
   private String[] names;

   /**
    * The indices array is searched only when singleIndex is non-negative, and binarySearch needs
    * it sorted ascending.
    */
   boolean contains(int index) {
      if(this.singleIndex == index) {
         return true;
      } else if(this.singleIndex >= 0 && this.indices != null) {
         if(this.indices.length == 1) {
            return this.indices[0] == index;
         } else {
            return Arrays.binarySearch(this.indices, index) > -1;
         }
      } else {
         return false;
      }
   }

   /**
    * Indices at or past the item count leave null names; clearing pendingIndices makes later calls
    * do nothing.
    */
   void resolve(ItemCollection items) {
      if(this.pendingIndices != null) {
         this.names = new String[this.pendingIndices.length];
         int count = items.getCount();

         for(int i = 0; i < this.pendingIndices.length; ++i) {
            int itemIndex = this.pendingIndices[i];
            if(itemIndex < count) {
               this.names[i] = items.getName(itemIndex);
            }
         }

         this.pendingIndices = null;
      }
   }
}
