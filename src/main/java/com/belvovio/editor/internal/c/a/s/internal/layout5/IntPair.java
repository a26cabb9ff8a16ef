/*
 * Holds two ints set once in the constructor and read back through getFirst and getSecond.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

public class IntPair {
   private int first;
   private int second;

   public final int getFirst() {
      return this.first;
   }

   public final int getSecond() {
      return this.second;
   }

   public IntPair(final int first, final int second) {
      this.first = first;
      this.second = second;
   }
}
