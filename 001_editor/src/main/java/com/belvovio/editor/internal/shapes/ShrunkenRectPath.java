/*
 * Builds a region path from the rectangle's four corners and draws text inside a half-size
 * rectangle centred in the given one.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShrunkenRectPath extends BaseGeometry {
   ShrunkenRectPath(DrawingCanvas canvas, float width, float height, ShapeOptions options) {
      super(canvas, width, height, options);
   }

   @Override
   GeometryPath createRegion(RectF rect) {
      float x = rect.getX();
      float y = rect.getY();
      float width = rect.getWidth();
      float height = rect.getHeight();
      // The corners are added in the order top-left, top-right, bottom-left, bottom-right.
      PointF2[] points = new PointF2[]{new PointF2(x, y), new PointF2(x + width, y), new PointF2(x, y + height), new PointF2(x + width, y + height)};
      GeometryPath path = new GeometryPath();
      path.addPoints(points);
      return path;
   }

   @Override
   void drawText(RectF rect) throws Exception {
      super.drawText(this.insetRect(rect));
   }

   // half-size rectangle centred in the given one
   private RectF insetRect(RectF rect) {
      // Offsetting by a quarter of each side centres the half-size box, so for x 0 and width 100
      // the inset spans 25 to 75.
      float x = rect.getX() + rect.getWidth() / 4.0F;
      float y = rect.getY() + rect.getHeight() / 4.0F;
      RectF inset = new RectF(x, y, rect.getWidth() / 2.0F, rect.getHeight() / 2.0F);
      return inset;
   }
}
