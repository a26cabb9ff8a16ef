/*
 * A base rendering context plus nine cell contexts, with a deep copy used for cloning.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

public final class StyleSnapshot implements IGenericCloneable {
   private RenderingContext baseStyle;
   private final RenderingContext[] cells = new RenderingContext[9];

   public StyleSnapshot() {
   }

   public StyleSnapshot copy() {
      return new StyleSnapshot(this);
   }

   private StyleSnapshot(StyleSnapshot obj) {
      this.baseStyle = obj.baseStyle.copy();
      for (int i = 0; i < this.cells.length; i++) {
         RenderingContext cell = obj.cells[i];
         // Empty cells stay null in the copy, while baseStyle is copied unconditionally, so it
         // must be set before copy() is called.
         if (null != cell) {
            cells[i] = cell.copy();
         }
      }
   }

   @Override
   public Object cloneT() {
      return copy();
   }
}
