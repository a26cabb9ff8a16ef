/*
 * Draws a rounded rectangle whose corner size comes from the shape's first adjust value, read as a
 * fraction in 1/100000 of the shorter side with a default of 20%. createGeometry builds the
 * outline and layout places the text. insetBounds pulls the text area in from the corners when
 * fillTextBounds returns false.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.system.AdjustValueConverter;

class RoundedRectangleGeometry extends BaseShape {
   private boolean hasCornerRadius = false;

   RoundedRectangleGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle style) throws Exception {
      super(canvas, x, y, style);
   }

   // Returns the corner diameter: twice the adjusted radius (default 20% of the shorter side).
   private float computeCornerRadius(RectF bounds) {
      float radius = 0.0F;
      if (this.shape.getAdjustments() != null) {
         if (this.shape.getAdjustments().values.size() > 0) {
            // Example: 200 by 100 with adjust 16667 gives radius 16.667 and diameter 33.33; with
            // no adjust value the radius is 20 and the diameter 40.
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.toInt(this.shape.getAdjustments().values.get(0)) / 100000.0F;
         } else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
         }
      } else {
         radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
      }

      radius *= 2.0F;
      return radius;
   }

   @Override
   GeometryPath createGeometry(RectF bounds) {
      GeometryPath path = new GeometryPath();
      float diameter;
      // A zero or negative diameter falls back to a plain closed rectangle.
      if ((diameter = this.computeCornerRadius(bounds)) <= 0.0F) {
         path.addRectangle(bounds);
         path.close();
         return path;
      } else {
         SizeF2 cornerSize = new SizeF2(diameter, diameter);
         RectF corner = new RectF(bounds.getLocation(), cornerSize);
         // One corner rectangle is moved to each corner in turn (top-left, top-right,
         // bottom-right, bottom-left), with arcs starting at 180, 270, 0 and 90 degrees, so the
         // setX/setY order must follow the arc order.
         path.addArc(corner, 180.0F, 90.0F);
         corner.setX(bounds.getRight() - diameter);
         path.addArc(corner, 270.0F, 90.0F);
         corner.setY(bounds.getBottom() - diameter);
         path.addArc(corner, 0.0F, 90.0F);
         corner.setX(bounds.getLeft());
         path.addArc(corner, 90.0F, 90.0F);
         path.close();
         return path;
      }
   }

   @Override
   void drawFillWithShadow(DrawingCanvas canvas, float x, float y, float width, float height) throws Exception {
      // Text is refreshed before the base class draws the fill and shadow.
      this.shape.text.refresh();
      super.drawFillWithShadow(canvas, x, y, width, height);
   }

   @Override
   void layout() throws Exception {
      RectF bounds = this.shape.getBounds();
      RectF[] boundsOut = new RectF[]{bounds};
      boolean filled;
      // fillTextBounds may replace the bounds through the one-element array; the corner inset is
      // applied only when it returns false.
      if (!(filled = this.fillTextBounds(boundsOut))) {
         bounds = boundsOut[0];
         bounds = this.insetBounds(bounds);
      } else {
         bounds = boundsOut[0];
      }

      super.drawText(bounds);
   }

   @Override
   RectF resolveTextBounds(RectF bounds) {
      return bounds;
   }

   /**
    * Recomputes the same radius as computeCornerRadius; the insets are the offset of the
    * normalized corner rectangle from the bounds origin, taken off both sides of each axis.
    */
   private RectF insetBounds(RectF bounds) {
      float left = 0.0F;
      float radius;
      if (this.shape.getAdjustments() != null) {
         if (this.shape.getAdjustments().values.size() > 0) {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.toInt(this.shape.getAdjustments().values.get(0)) / 100000.0F;
         } else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
         }
      } else {
         radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
      }

      if (radius <= 0.0F) {
         return bounds;
      } else {
         float diameter = radius * 2.0F;
         SizeF2 cornerSize = new SizeF2(diameter, diameter);
         RectF corner = BoundsHelper.normalize(new RectF(bounds.getLocation(), cornerSize));
         float insetX = corner.getX() - bounds.getX();
         float insetY = corner.getY() - bounds.getY();
         // A shape with no children and wrapping text gets one extra unit of horizontal inset and
         // no vertical inset.
         if (this.shape.getChildren().size() == 0 && this.shape.text.getTextBody().getBodyProperties().wrapText) {
            insetX += 1.0F;
            insetY = 0.0F;
         }

         left = corner.getX();
         float top = corner.getY();
         return new RectF(left, top, bounds.getWidth() - 2.0F * insetX, bounds.getHeight() - 2.0F * insetY);
      }
   }
}
