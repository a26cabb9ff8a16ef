/*
 * Holds characters in a growable array in which only the first length entries are live. clear just
 * resets length, while toString and substring copy out of the array.
 */
package com.belvovio.editor.internal.shapes;

class CharBuffer {

   public CharBuffer(int capacity, int growth) {
      buffer = new char[capacity] ;
      this.growth = growth;
   }

   char[] buffer;

   int length;

   private int growth;

   public void append(char[] source, int startIndex, int count) {
      if (this.length + count > buffer.length) {
         // Growth adds growth chars, or the current length when growth is below 1, plus count when
         // that is not enough. With length 10, growth 0 and count 15: tail 10 ≤ 15, so tail
         // becomes 25 and the new array holds 35.
         int tail = growth < 1 ? length : growth;
         //guaranteed amount to add
         if (tail <= count) tail += count;
         char[] b = new char[length + tail];
         System.arraycopy(buffer, 0, b, 0,  length);
         buffer = b;
      }

       System.arraycopy(source, startIndex, buffer, length, count);

      length += count;
   }

   public void clear() {
      length = 0;
   }

   int length() {
      return length;
   }

   public void delete(int index, int count) {
      if (index + count >= this.length) return;
      if (index + count >= this.length) {
         this.length = index;
         return;
      }
       System.arraycopy(buffer, index + count, buffer, index, this.length - (index + count)
       );
      this.length -= count;
   }

   @Override
   public String toString() {
      return new String(buffer, 0, length);
   }

   /**
    * The second argument is a character count, not an end index.
    */
   public String substring(int start, int length) {
      return new String(buffer, start, length);
   }

}
