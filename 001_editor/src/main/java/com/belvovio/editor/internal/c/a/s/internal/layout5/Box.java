/*
 * A sized layout item that always answers true to isBorder and prints as "box w=N", prefixed with
 * "aux. " when it is auxiliary.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.encoding.TextBuilder2;

public class Box extends SizedItem {
   public Box(final int width, final Position2 position, final boolean isAuxiliary) {
      super(width, position, isAuxiliary);
   }

   @Override
   public boolean isBorder() {
      // Reporting a border is what stops the scan in KnuthSequence.findNextBreak.
      return true;
   }

   @Override
   public String toString() {
      TextBuilder2 t = new TextBuilder2(64);
      if (this.isAuxiliary()) {
         t.append("aux. ");
      }

      t.append("box");
      t.append(" w=");
      t.appendInt(this.getWidth());
      return t.toString();
   }
}
