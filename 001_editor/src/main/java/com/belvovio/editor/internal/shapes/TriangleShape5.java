/*
 * Builds the closed outline of a right triangle that fills the given bounds, shifted by offsetX
 * and offsetY. The orientation value picks which three of the four bounding corners form the
 * triangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class TriangleShape5 extends ShapeTransformer {
   TriangleShape5(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
      super(canvas, x, y, options);
   }

   // The orientation selects the corner that holds the right angle.
   @Override
   GeometryPath createRegion(RectF bounds) {
      GeometryPath path = new GeometryPath();
      PointF2[] points = new PointF2[3];
      switch(this.shape.orientation) {
      // Right angle at the bottom-left; for bounds 100 by 50 with zero offsets the points are
      // (0,0), (100,50), (0,50).
      case 1:
         points[0] = new PointF2(this.offsetX, this.offsetY);
         points[1] = new PointF2(bounds.getWidth() + this.offsetX, bounds.getHeight() + this.offsetY);
         points[2] = new PointF2(this.offsetX, bounds.getHeight() + this.offsetY);
         break;
      // Right angle at the top-left.
      case 2:
         points[0] = new PointF2(this.offsetX, this.offsetY);
         points[1] = new PointF2(bounds.getWidth() + this.offsetX, this.offsetY);
         points[2] = new PointF2(this.offsetX, bounds.getHeight() + this.offsetY);
         break;
      // Right angle at the top-right.
      case 3:
         points[0] = new PointF2(this.offsetX, this.offsetY);
         points[1] = new PointF2(bounds.getWidth() + this.offsetX, this.offsetY);
         points[2] = new PointF2(bounds.getWidth() + this.offsetX, bounds.getHeight() + this.offsetY);
         break;
      // Right angle at the bottom-right.
      case 4:
         points[0] = new PointF2(bounds.getWidth() + this.offsetX, this.offsetY);
         points[1] = new PointF2(bounds.getWidth() + this.offsetX, bounds.getHeight() + this.offsetY);
         points[2] = new PointF2(this.offsetX, bounds.getHeight() + this.offsetY);
      }

      // The three edges are added in order and the figure is closed, giving one triangle.
      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
      path.addLine(points[2], points[0]);
      path.closeFigure();
      return path;
   }
}
