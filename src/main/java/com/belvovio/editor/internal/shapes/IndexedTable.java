/*
 * Holds a maximum index, 19 unless given, with an entries map and a lookup map.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class IndexedTable {
   int maxIndex = 19;
   HashMap entries = new HashMap();
   HashMap lookup = new HashMap();

   public IndexedTable(int maxIndex, HashMap entries) {
      this.maxIndex = maxIndex;
      this.entries = entries;
   }

   public IndexedTable() {
   }
}
