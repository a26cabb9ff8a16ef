/*
 * Tracks an offset against an array of bounds and reports how far the offset is from the next
 * bound still ahead of it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

public class IntRangeCursor {

   private int[] bounds;
   private int offset = 0;
   private int index = 0;

   public IntRangeCursor(int[] bnd) {
      this.bounds = bnd;
   }

   public int nextRemaining() {
      // Passed bounds are skipped permanently; with bounds {5, 10}, offset 0 gives 5, then after
      // advance(7) index moves past 5 and the result is 3.
      while(this.index < this.bounds.length) {
         if(this.bounds[this.index] > this.offset) {
            return this.bounds[this.index] - this.offset;
         }

         ++this.index;
      }

      return -1;
   }

   public boolean hasNext() {
      while(this.index < this.bounds.length) {
         if(this.bounds[this.index] > this.offset) {
            return true;
         }

         ++this.index;
      }

      return false;
   }

   /**
    * Index never moves back, so a negative shift does not revisit skipped bounds.
    */
   public void advance(int shift) {
      this.offset += shift;
   }

}
