/*
 * Builds the outline path for a shape drawn as a horizontal bar with a pointed head at each end,
 * and the text rectangle inside that outline. createGeometry turns the shape's first two adjust
 * values, or defaults, into a bar height and a head inset, then picks a path according to how
 * those values degenerate. For the full ten-point outline it stores the text rectangle in
 * textBounds, which resolveTextBounds hands back. Until that happens textBounds holds the box
 * given to the constructor. computeVertices derives eight reference points from the same two
 * quantities but multiplies the adjust values in directly as fractions.
 */
package com.belvovio.editor.internal.shapes;

class DecagonShapeGeometry extends BaseShape {
   /**
    * Replaced by each createGeometry call that reaches the ten-point outline; the other branches
    * leave it as it was.
    */
   private com.belvovio.editor.internal.graphics.RectF textBounds = new com.belvovio.editor.internal.graphics.RectF();

   DecagonShapeGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception {
      super(canvas, x, y, style);
      // Starts as the whole shape box, the style size placed at (x, y), so text bounds exist
      // before any geometry is built.
      this.textBounds = new com.belvovio.editor.internal.graphics.RectF(x, y, style.getSize().getWidth(), style.getSize().getHeight());
   }

   @Override
   com.belvovio.editor.internal.shapes.core.system.graphics.paths.GeometryPath createGeometry(com.belvovio.editor.internal.graphics.RectF bounds) {
      // barHeight is the thickness of the middle bar. inset is the x offset of the right head's
      // base, and width minus inset is the x offset of the left head's base. ratio stays 1 unless
      // the box is wider than tall.
      float barHeight = 0.0F;
      float inset = 0.0F;
      float aspect = 0.0F;
      float ratio = 1.0F;
      com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[10];
      com.belvovio.editor.internal.shapes.core.system.graphics.paths.GeometryPath path = new com.belvovio.editor.internal.shapes.core.system.graphics.paths.GeometryPath();
      if (this.shape.getAdjustValues() != null) {
         if (this.shape.getAdjustValues().items.size() > 0) {
            // The first adjust value gives the bar height as a share of 100000 of the box height:
            // height 100 and value 50000 give 50. It is computed before ratio is updated, so it
            // divides by 1. Index 1 is read below as well, so a non-empty list needs two entries.
            barHeight = bounds.getHeight() * (float)com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toValue(this.shape.getAdjustValues().items.get(0)) / (ratio * 100000.0F);
            if (bounds.getWidth() > bounds.getHeight()) {
               ratio = bounds.getWidth() / bounds.getHeight();
            }

            // The second value is scaled by the aspect ratio. Width 200, height 100 and value
            // 50000 give ratio 2 and inset 200 × (1 − 50000/200000) = 150, so each head is 50
            // wide.
            inset = bounds.getWidth() * (1.0F - (float)com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toValue(this.shape.getAdjustValues().items.get(1)) / (ratio * 100000.0F));
         } else {
            // With no adjust values the bar is half the height and inset works out to width −
            // height/2, so each head is half the height wide; a 200 × 100 box gives inset 150.
            barHeight = bounds.getHeight() * 0.5F;
            aspect = bounds.getWidth() / bounds.getHeight();
            inset = bounds.getWidth() * (1.0F - 50000.0F / (aspect * 100000.0F));
         }
      } else {
         // The same defaults apply when the shape has no adjust-value list at all.
         barHeight = bounds.getHeight() * 0.5F;
         aspect = bounds.getWidth() / bounds.getHeight();
         inset = bounds.getWidth() * (1.0F - 50000.0F / (aspect * 100000.0F));
      }

      // The outline or the triangle is taken unless the bar height is not positive and inset
      // equals the width at the same time; only that pair falls through to the three-segment path
      // at the end.
      if (!((double)barHeight <= (double)0.0F) || !((double)inset == (double)bounds.getWidth())) {
         // A bar with no height and a non-positive inset collapses to a triangle running from the
         // two left corners to the middle of the right edge.
         if ((double)barHeight <= (double)0.0F && (double)inset <= (double)0.0F) {
            points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, this.currentY);
            points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() + this.currentX, bounds.getHeight() / 2.0F + this.currentY);
            points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, bounds.getHeight() + this.currentY);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
         } else {
            // Ten vertices are placed only for shape types 1 to 4. They run from the left tip over
            // the top, across both head bases and the bar's top line, to the right tip, and back
            // along the bottom.
            switch(this.shape.shapeType) {
            case 1:
            case 2:
            case 3:
            case 4:
               points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, bounds.getHeight() / 2.0F + this.currentY);
               points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() - inset + this.currentX, this.currentY);
               points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() - inset + this.currentX, (bounds.getHeight() - barHeight) / 2.0F + this.currentY);
               points[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(inset + this.currentX, (bounds.getHeight() - barHeight) / 2.0F + this.currentY);
               points[4] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(inset + this.currentX, this.currentY);
               points[5] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() + this.currentX, bounds.getHeight() / 2.0F + this.currentY);
               points[6] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(inset + this.currentX, bounds.getHeight() + this.currentY);
               points[7] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(inset + this.currentX, (bounds.getHeight() - barHeight) / 2.0F + barHeight + this.currentY);
               points[8] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() - inset + this.currentX, (bounds.getHeight() - barHeight) / 2.0F + barHeight + this.currentY);
               points[9] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() - inset + this.currentX, bounds.getHeight() + this.currentY);
               break;
            }

            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[6]);
            path.addLine(points[6], points[7]);
            path.addLine(points[7], points[8]);
            path.addLine(points[8], points[9]);
            path.addLine(points[9], points[0]);
            path.close();
            // slantOffset is how far the left head's upper edge lies left of the head base at the
            // bar's top line. Widening the text box by it on both sides lets text run into the
            // heads. Example: tip (0, 50), points[1] (50, 0) and points[2] (50, 25) give 25/50 ×
            // 50 = 25, so with width 200 and inset 150 the text box is x 25, y 25, width 300 − 200
            // + 50 = 150, height 50.
            float slantOffset = (points[2].getY() - points[1].getY()) / (points[0].getY() - points[1].getY()) * (points[1].getX() - points[0].getX());
            this.textBounds = new com.belvovio.editor.internal.graphics.RectF(points[2].getX() - slantOffset, points[2].getY(), 2.0F * inset - bounds.getWidth() + 2.0F * slantOffset, barHeight);
            return path;
         }
      } else {
         // Zero-height bar with inset equal to the width: three open segments, one from the left
         // middle to the right middle and two halves of the right edge, with no close() call.
         points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, bounds.getHeight() / 2.0F + this.currentY);
         points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() + this.currentX, this.currentY);
         points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() + this.currentX, bounds.getHeight() / 2.0F + this.currentY);
         points[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(bounds.getWidth() + this.currentX, bounds.getHeight() + this.currentY);
         path.addLine(points[0], points[2]);
         path.addLine(points[1], points[2]);
         path.addLine(points[2], points[3]);
         return path;
      }
   }

   @Override
   com.belvovio.editor.internal.graphics.RectF resolveTextBounds(com.belvovio.editor.internal.graphics.RectF bounds) {
      // Returns whatever the constructor or the last ten-point createGeometry call stored; the
      // bounds argument is not consulted.
      return this.textBounds;
   }

   /**
    * Works in the absolute coordinates of bounds rather than currentX and currentY. It returns
    * both head bases at the top and at the bottom, the bar's top and bottom midpoints, and the two
    * tips.
    */
   static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] computeVertices(com.belvovio.editor.internal.graphics.RectF bounds, Geometry geometry) {
      float left = bounds.getX();
      float top = bounds.getY();
      float right = bounds.getX() + bounds.getWidth();
      float bottom = bounds.getY() + bounds.getHeight();
      float centerX = left + bounds.getWidth() / 2.0F;
      float centerY = top + bounds.getHeight() / 2.0F;
      float width = bounds.getWidth();
      float height = bounds.getHeight();
      float ratio = 1.0F;
      if (width > height) {
         ratio = width / height;
      }

      float barHeight = height / 2.0F;
      float inset = width * (1.0F - 0.5F / ratio);
      // Entries 0 and 1 are both read once the count is positive. Example: a 200 × 100 box with
      // values 0.5 and 0.5 gives ratio 2, bar 50 and inset 200 × (1 − 0.25) = 150.
      if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
         barHeight = height * (float)geometry.getShapeAdjustValues().get(0).getValue();
         inset = width * (1.0F - (float)geometry.getShapeAdjustValues().get(1).getValue() / ratio);
      }

      com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] vertices = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[8];
      vertices[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left + inset, top);
      vertices[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(centerX, top + (height - barHeight) / 2.0F);
      vertices[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right - inset, top);
      vertices[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left, centerY);
      vertices[4] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(vertices[2].getX(), bottom);
      vertices[5] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(centerX, bottom - (height - barHeight) / 2.0F);
      vertices[6] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(vertices[0].getX(), bottom);
      vertices[7] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right, centerY);
      return vertices;
   }
}
