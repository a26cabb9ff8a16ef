/*
 * Walks the direct children of one node taken from another TreeCursor: the constructor picks that
 * node, and moveNext steps a copy of it into the first child and then across its siblings.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

class BoundedCursor extends TreeCursor {
   private SourceInfo navigator;

   public BoundedCursor(TreeCursor other) {
      super(other.getContext());
      this.navigator = other.getCurrentPosition() == 0 ? other.getStart() : other.getCurrent();
      // A node without children leaves navigator null, so moveNext returns false at once and the
      // cursor yields nothing.
      if (this.navigator != null && this.navigator.hasChildren()) {
         this.navigator = this.navigator.copy();
      } else {
         this.navigator = null;
      }

   }

   private BoundedCursor(BoundedCursor other) {
      super(other);
      this.navigator = other.navigator == null ? null : other.navigator.copy();
   }

   @Override
   public NodeCursor cloneCursor() {
      return new BoundedCursor(this);
   }

   @Override
   public boolean moveNext() {
      if (this.navigator == null) {
         return false;
      } else {
         return this.getCurrentPosition() == 0 ? this.navigator.moveToFirstChild() : this.navigator.moveToNext();
      }
   }

   @Override
   public SourceInfo getCurrent() {
      return this.getCurrentPosition() == 0 ? null : this.navigator;
   }

   @Override
   public Object deepClone() {
      return this.cloneCursor();
   }
}
