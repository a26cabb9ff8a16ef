/*
 * Mutable rectangle stored as four double edges with plain getters and setters.
 */
package com.belvovio.editor.internal.opentype;

public class DoubleRect {
   private double left;
   private double top;
   private double right;
   private double bottom;

   /**
    * All edges start at zero, giving an empty rectangle at the origin.
    */
   public DoubleRect() {
      this.setLeft(0.0);
      this.setTop(0.0);
      this.setRight(0.0);
      this.setBottom(0.0);
   }

   /**
    * Edges are stored as given. Nothing checks that left is at most right or that top is at most
    * bottom, so the values may come in any order.
    */
   public DoubleRect(double left, double top, double right, double bottom) {
      this.setLeft(left);
      this.setTop(top);
      this.setRight(right);
      this.setBottom(bottom);
   }

   public final double getLeft() {
      return this.left;
   }

   public final void setLeft(double left) {
      this.left = left;
   }

   public final double getTop() {
      return this.top;
   }

   public final void setTop(double top) {
      this.top = top;
   }

   public final double getRight() {
      return this.right;
   }

   public final void setRight(double right) {
      this.right = right;
   }

   public final double getBottom() {
      return this.bottom;
   }

   public final void setBottom(double bottom) {
      this.bottom = bottom;
   }
}
