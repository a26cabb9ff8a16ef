/*
 * Holds two strings, an owner and a lazily created list; getItems returns null until ensureItems
 * has run once.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ListHolder {
   String first = null;
   String second = null;
   private ArrayList items = null;
   ItemInfo owner = null;

   ArrayList getItems() {
      return this.items;
   }

   ArrayList ensureItems() {
      if (this.items == null) {
         this.items = new ArrayList();
      }

      return this.items;
   }
}
