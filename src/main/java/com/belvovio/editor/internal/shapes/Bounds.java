/*
 * Holds a rectangle's four edges as doubles; copyFrom copies the edges but leaves valid unchanged.
 */
package com.belvovio.editor.internal.shapes;

class Bounds {
   double left;
   double top;
   double right;
   double bottom;
   boolean valid;

   void copyFrom(Bounds other) {
      this.left = other.left;
      this.top = other.top;
      this.right = other.right;
      this.bottom = other.bottom;
   }
}
