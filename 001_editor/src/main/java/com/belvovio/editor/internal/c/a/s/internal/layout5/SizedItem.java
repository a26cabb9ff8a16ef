/*
 * Base for layout nodes that have a fixed width and an auxiliary flag, and are invisible by
 * default. Penalty, stretch and shrink throw unless a subclass overrides them, so callers must
 * know the element kind before asking for them.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

public abstract class SizedItem extends LayoutNode {
   private int width;
   private final boolean auxiliary;

   protected SizedItem(final int width, final Position2 position, final boolean isAuxiliary) {
      super(position);
      this.width = width;
      this.auxiliary = isAuxiliary;
   }

   public final boolean isAuxiliary() {
      return this.auxiliary;
   }

   public final int getWidth() {
      return this.width;
   }

   public int getPenalty() {
      throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Element is not a penalty");
   }

   public int getStretch() {
      throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Element is not a glue");
   }

   public int getShrink() {
      throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Element is not a glue");
   }

   @Override
   public boolean isVisible() {
      return false;
   }
}
