/*
 * Builds a fixed 24-vertex polygon scaled to any rectangle. createRegion maps each vertex from a
 * fraction of the width and height onto the rectangle and hands the array to
 * GeometryPath.addPoints.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PolygonShape3 extends BaseGeometry {
   PolygonShape3(DrawingCanvas drawingCanvas, float x, float y, ShapeOptions shapeOptions) {
      super(drawingCanvas, x, y, shapeOptions);
   }

   @Override
   GeometryPath createRegion(RectF rect) {
      float L = rect.getX();
      float T = rect.getY();
      float W = rect.getWidth();
      float H = rect.getHeight();
      // Polygon vertices relative to the bounding rectangle
      PointF2[] p = new PointF2[]{new PointF2(L + 0.015F * W, T + 0.105F * H), new PointF2(L + 0.3369F * W, T + 0.2916F * H), new PointF2(L + 0.3841F * W, T + 0.105F * H), new PointF2(L + 0.5F * W, T + 0.2682F * H), new PointF2(L + 0.6717F * W, T + 0.0F * H), new PointF2(L + 0.6545F * W, T + 0.2478F * H), new PointF2(L + 0.8519F * W, T + 0.207F * H), new PointF2(L + 0.7725F * W, T + 0.3382F * H), new PointF2(L + 0.9742F * W, T + 0.3761F * H), new PointF2(L + 0.8155F * W, T + 0.484F * H), new PointF2(L + 1.0F * W, T + 0.6152F * H), new PointF2(L + 0.779F * W, T + 0.6006F * H), new PointF2(L + 0.8412F * W, T + 0.8367F * H), new PointF2(L + 0.6502F * W, T + 0.6706F * H), new PointF2(L + 0.6137F * W, T + 0.9155F * H), new PointF2(L + 0.4871F * W, T + 0.691F * H), new PointF2(L + 0.3927F * W, T + 1.0F * H), new PointF2(L + 0.3562F * W, T + 0.7201F * H), new PointF2(L + 0.221F * W, T + 0.8192F * H), new PointF2(L + 0.2618F * W, T + 0.6443F * H), new PointF2(L + 0.0064F * W, T + 0.6764F * H), new PointF2(L + 0.1695F * W, T + 0.5481F * H), new PointF2(L + 0.0F * W, T + 0.3994F * H), new PointF2(L + 0.2124F * W, T + 0.3557F * H)};
      GeometryPath path = new GeometryPath();
      path.addPoints(p);
      return path;
   }
}
