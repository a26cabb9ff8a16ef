/*
 * Builds the outline and text area of a four-sided shape whose slanted sides depend on a corner
 * radius. cornerRadius derives that radius from the first adjust value, or from a quarter of the
 * shorter side, and both createGeometry and resolveTextBounds depend on it. The static
 * createAdjustedPoints works on its own from a Geometry's adjust values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.cells.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RoundRectShape extends BaseShape {
   RoundRectShape(Canvas canvas, float width, float height, ShapeStyle style) throws Exception {
      super(canvas, width, height, style);
   }

   /**
    * The radius is capped at half the width so the inset edge cannot cross over itself. For
    * example, a 100x50 rect with no adjust values gets 50*0.25 = 12.5.
    */
   private float cornerRadius(RectF rect) {
      float radius;
      if (this.shape.getAdjustValues() != null) {
         if (this.shape.getAdjustValues().values.size() > 0) {
            // adjust values are stored in 1/100000 units
            radius = Math.min(rect.getWidth(), rect.getHeight()) * (AdjustValueConverter.convert(this.shape.getAdjustValues().values.get(0)) / 100000.0F);
         } else {
            radius = Math.min(rect.getWidth(), rect.getHeight()) * 0.25F;
         }
      } else {
         radius = Math.min(rect.getWidth(), rect.getHeight()) * 0.25F;
      }

      float halfWidth = rect.getWidth() / 2.0F;
      if (radius > halfWidth) {
         radius = halfWidth;
      }

      return radius;
   }

   @Override
   GeometryPath createGeometry(RectF rect) {
      GeometryPath path = new GeometryPath();
      float radius = this.cornerRadius(rect);
      // A zero or negative radius falls back to a plain rectangle.
      if (radius <= 0.0F) {
         path.addRectangle(rect);
         path.closeFigure();
         return path;
      } else {
         PointF2[] points = new PointF2[4];
         // Directions 1 and 4 pull the two top corners in by the radius while the bottom spans the
         // full width. Directions 2 and 3 do the reverse and narrow the bottom edge.
         if (this.shape.direction == 1 || this.shape.direction == 4) {
            points[0] = new PointF2(radius + rect.getX(), rect.getY());
            points[1] = new PointF2(rect.getWidth() - radius + rect.getX(), rect.getY());
            points[2] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() + rect.getY());
            points[3] = new PointF2(rect.getX(), rect.getHeight() + rect.getY());
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[0]);
         }

         if (this.shape.direction == 2 || this.shape.direction == 3) {
            points[0] = new PointF2(rect.getX(), rect.getY());
            points[1] = new PointF2(rect.getWidth() + rect.getX(), rect.getY());
            points[2] = new PointF2(rect.getWidth() - radius + rect.getX(), rect.getHeight() + rect.getY());
            points[3] = new PointF2(radius + rect.getX(), rect.getHeight() + rect.getY());
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[0]);
         }

         path.closeFigure();
         return path;
      }
   }

   @Override
   RectF resolveTextBounds(RectF rect) {
      rect = super.resolveTextBounds(rect);
      RectF bounds = this.shape.getBounds();
      // The radius comes from the shape's own bounds, not from the incoming rect. A near-zero
      // radius leaves the base text rect unchanged.
      float radius = this.cornerRadius(bounds);
      if (radius < 1.0E-5) {
         return rect;
      } else {
         float limit = bounds.getWidth() * 0.8F;
         // The inset grows with the radius but stays below 80% of the width. For 100x50 bounds,
         // radius 12.5 gives insetX = 12.5*80/92.5 ≈ 10.81 and insetY = 0.5*10.81 ≈ 5.41, removed
         // from both sides.
         float insetX = radius * limit / (radius + limit);
         float insetY = bounds.getHeight() / bounds.getWidth() * insetX;
         rect.setX(rect.getX() + insetX);
         rect.setY(rect.getY() + insetY);
         rect.setWidth(rect.getWidth() - insetX * 2.0F);
         rect.setHeight(rect.getHeight() - insetY * 2.0F);
         return rect;
      }
   }

   static PointF2[] createAdjustedPoints(RectF rect, Geometry geometry) {
      float width = rect.getWidth();
      float height = rect.getHeight();
      float left = rect.getX();
      float top = rect.getY();
      float right = rect.getX() + width;
      float bottom = rect.getY() + height;
      float centerX = left + width / 2.0F;
      float centerY = top + height / 2.0F;
      float adjust = Math.min(width, height) * 0.25F;
      // Here the adjust value is used directly as a fraction of the shorter side, without the
      // 1/100000 scaling applied in cornerRadius.
      if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
         adjust = (float)(Math.min(width, height) * geometry.getShapeAdjustValues().get(0).getValue());
      }

      // Points run top centre, left, bottom centre, right. The side points sit half the adjust
      // value in from the edges, so 80x40 with the default adjust of 10 puts them 5 inside.
      return new PointF2[]{new PointF2(centerX, top), new PointF2(left + adjust / 2.0F, centerY), new PointF2(centerX, bottom), new PointF2(right - adjust / 2.0F, centerY)};
   }
}
