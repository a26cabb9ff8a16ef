/*
 * A geometry whose region path is simply the given rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PathShape extends BaseGeometry {
      PathShape(DrawingCanvas canvas, float y, float width, ShapeOptions options) {
      super(canvas, y, width, options);
   }

   @Override
   GeometryPath createRegion(RectF rect) {
      GeometryPath regionData = new GeometryPath();
      regionData.addRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

      return regionData;
   }
}
