/*
 * Static lookup tables filled once in the static initializer, each read in both directions. One
 * method of each pair calls getValue or getValueOrDefault with a key, and the other calls
 * getKeyOrDefault with a value, each with its own fallback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CacheEntry;

final class OrientationTables {
   private static CacheEntry rotationTable = new CacheEntry();
   private static CacheEntry flipTable = new CacheEntry();
   private static CacheEntry offsetTableA = new CacheEntry();
   private static CacheEntry offsetTableB = new CacheEntry();

   static {
      rotationTable.add(0, 2);
      rotationTable.add(1, 0);
      rotationTable.add(2, 1);
      flipTable.add(0, 0);
      flipTable.add(2, 2);
      flipTable.add(1, 1);
      // Tables A and B share the key -1 mapping to 0 but differ after it: key 0 maps to 1 in A and
      // to -1 in B, and only B has key -20.
      offsetTableA.add(-1, 0);
      offsetTableA.add(0, 1);
      offsetTableA.add(-4, 2);
      offsetTableA.add(-8, 3);
      offsetTableA.add(-12, 4);
      offsetTableA.add(-16, 5);
      offsetTableB.add(-1, 0);
      offsetTableB.add(0, -1);
      offsetTableB.add(-4, 1);
      offsetTableB.add(-8, 2);
      offsetTableB.add(-12, 3);
      offsetTableB.add(-16, 4);
      offsetTableB.add(-20, 5);
   }

   static int rotate90Cw(int value) {
      return rotationTable.getValueOrDefault(value, 2);
   }

   static int rotate90Ccw(int value) {
      return rotationTable.getKeyOrDefault(value, 0);
   }

   static int flipHorizontal(int value) {
      return flipTable.getValueOrDefault(value, 0);
   }

   static int flipVertical(int value) {
      return flipTable.getKeyOrDefault(value, 2);
   }

   static int getOffsetA(int value) {
      // No default is passed here, unlike the inverse lookups.
      return offsetTableA.getValue(value);
   }

   static int getOffsetAInverse(int value) {
      return offsetTableA.getKeyOrDefault(value, -1);
   }

   static int getOffsetB(int value) {
      return offsetTableB.getValue(value);
   }

   static int getOffsetBInverse(int value) {
      return offsetTableB.getKeyOrDefault(value, -1);
   }
}
