/*
 * Static array helpers: bounds-checked zero filling of byte, int and long ranges, plus thin
 * wrappers over System.arraycopy.
 */
package com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

public class ArrayUtils {
   public static int[] newIntArray(int size) {
      return new int[size];
   }

   /**
    * Rejects a null array, a negative length and a range past the end; comparing index with
    * array.length - length avoids overflowing index + length, e.g. index 10 with length 0 on a
    * 10-byte array passes and clears nothing.
    */
   public static void clearBytes(byte[] array, int index, int length) {
      if (array == null) {
         throw new ArgumentNullException("array");
      } else if (length < 0) {
         throw new IndexOutOfRangeException("Non-negative number required.");
      } else if (index > array.length - length) {
         throw new IndexOutOfRangeException("index + length > size");
      } else {
         for (int i = index; i < index + length; i++) {
            array[i] = 0;
         }
      }
   }

   /**
    * Same checks and behavior as clearBytes, for int elements.
    */
   public static void clearInts(int[] array, int index, int length) {
      if (array == null) {
         throw new ArgumentNullException("array");
      } else if (length < 0) {
         throw new IndexOutOfRangeException("Non-negative number required.");
      } else if (index > array.length - length) {
         throw new IndexOutOfRangeException("index + length > size");
      } else {
         for (int i = index; i < index + length; i++) {
            array[i] = 0;
         }
      }
   }

   /**
    * Same checks and behavior as clearBytes, for long elements.
    */
   public static void clearLongs(long[] array, int index, int length) {
      if (array == null) {
         throw new ArgumentNullException("array");
      } else if (length < 0) {
         throw new IndexOutOfRangeException("Non-negative number required.");
      } else if (index > array.length - length) {
         throw new IndexOutOfRangeException("index + length > size");
      } else {
         for (int i = index; i < index + length; i++) {
            array[i] = 0L;
         }
      }
   }

   public static void copyBytes(byte[] source, int sourceIndex, byte[] dest, int destIndex, int length) {
      System.arraycopy(source, sourceIndex, dest, destIndex, length);
   }

   // Indices and length are given in bytes and converted to int elements.
   public static void copyInts(int[] source, int sourceIndex, int[] dest, int destIndex, int length) {
      // E.g. sourceIndex 8, destIndex 4 and length 12 copy three ints from element 2 to element 1;
      // byte counts not divisible by 4 are truncated.
      System.arraycopy(source, sourceIndex / 4, dest, destIndex / 4, length / 4);
   }
}
