/*
 * Cursor over a list. next() locates the current value with indexOf and returns a cursor on the
 * following element, or null when there is none.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.List;

public final class ListCursor<E> {
   private E value;
   private List<E> list;

   public ListCursor(E value, List<E> list) {
      this.value = value;
      this.list = list;
   }

   public final ListCursor<E> next() {
      // indexOf finds the first match, so in [a, b, a] a cursor on the last a moves to b. A value
      // missing from the list gives index 0.
      int nextIndex = this.list.indexOf(this.value) + 1;
      return nextIndex < this.list.size() ? (new ListCursor<>(this.list.get(nextIndex), this.list)) : null;
   }

   public final E getValue() {
      return this.value;
   }
}
