/*
 * Draws one preset shape from a fixed set of guide formulas driven by a single adjust value. The
 * constructor may mirror the graphics transform. renderShape computes the paths for the current
 * position and size, fills and strokes one of them, draws the text and restores the graphics
 * state. createTriangleVertices is a standalone helper that gives three corner points for a
 * rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.content.Canvas;
import com.belvovio.editor.internal.shapes.system.core.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.system.core.graphics.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class PresetShapeLayout extends BaseShape {
   PresetShapeLayout(DrawingCanvas canvas, float x, float y, ShapeStyle style) throws Exception {
      super(canvas, x, y, style);
      // Only flip type 4 changes the transform. The reset makes the mirror replace any earlier
      // transform instead of combining with it; other flip types leave the transform as it is.
      switch (super.shape.flipType) {
         case 4:
            // mirror horizontally across the shape's width
            Matrix2 mirror = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, super.shape.getBounds().getWidth(), 0.0F);
            super.graphics.resetTransform();
            super.graphics.multiplyTransform(mirror);
      }

   }

   @Override
   void renderShape() throws Exception {
      // Stays 0 and is handed to the geometry unchanged.
      byte shapeType = 0;
      long adjustValue = 0L;
      // The adjust value is the first adjustment converted to a long. Both null adjustments and an
      // empty list fall back to 8333.
      if (super.shape.getAdjustments() != null) {
         if (super.shape.getAdjustments().values.size() > 0) {
            adjustValue = AdjustValueConverter.toInt64(super.shape.getAdjustments().values.get(0));
         } else {
            adjustValue = 8333L;
         }
      } else {
         adjustValue = 8333L;
      }

      // The guides, ranges, connection site and both path builders are fixed data for this shape.
      // The adj entry is the only value that changes between calls.
      PresetShapeGeometry4 geometry = new PresetShapeGeometry4(new TimedName[]{new TimedName("adj", adjustValue)},
              new GuideDefinition[]{new GuideDefinition("maxAdj", (byte)0, 50000L, -27273042329603L, -27273042329604L, false),
              new GuideDefinition("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
              new GuideDefinition("y1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
              new GuideDefinition("y2", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
              new GuideDefinition("dx1", (byte)7, -27273042329602L, 2700000L, 0L, false),
              new GuideDefinition("dy1", (byte)13, -27273042329614L, 2700000L, 0L, false),
              new GuideDefinition("il", (byte)1, -27273042329610L, 0L, -27273042329616L, false),
              new GuideDefinition("it", (byte)1, -27273042329614L, 0L, -27273042329617L, false),
              new GuideDefinition("ib", (byte)1, -27273042329611L, -27273042329617L, -27273042329614L, false),
              new GuideDefinition("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
              new GuideDefinition("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
              new GuideDefinition("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)}, new RangeRef[]{new RangeRef(-27273042329610L, -27273042329609L, -27273042329621L), new RangeRef(-27273042329608L, -27273042329607L, -27273042329622L), new RangeRef(-27273042329610L, -27273042329611L, -27273042329623L)}, new ConnectionSite[]{new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329612L, -27273042329608L, -27273042329614L)}, new PathBuilder[]{new PathBuilder(new byte[]{1, 3, 2, 3, 0}, new long[]{-27273042329610L, -27273042329611L, -27273042329602L, -27273042329614L, -27273042329621L, -27273042329621L, -27273042329608L, -27273042329614L, -27273042329602L, -27273042329614L, -27273042329622L, -27273042329621L}, 0L, 0L, (byte)1, false, false), new PathBuilder(new byte[]{1, 3, 2, 3}, new long[]{-27273042329610L, -27273042329611L, -27273042329602L, -27273042329614L, -27273042329621L, -27273042329621L, -27273042329608L, -27273042329614L, -27273042329602L, -27273042329614L, -27273042329622L, -27273042329621L}, 0L, 0L, (byte)0, true, true)}, new ConnectionInfo(-27273042329618L, -27273042329619L), new ConnectionInfo(-27273042329610L, -27273042329620L));
      geometry.setShapeType(shapeType);
      float x = super.currentX;
      float y = super.currentY;
      float width = super.shape.getSize().getWidth();
      float height = super.shape.getSize().getHeight();
      RectF bounds = new RectF(x, y, width, height);
      // Saved so that the restore after drawing undoes the smoothing-mode change and any other
      // state changed while drawing.
      GraphicsState state = super.graphics.save();
      super.graphics.setSmoothingMode(4, true);
      Canvas pen = ImageFactory.createPen(super.shape.getLine());
      Object placeholder = null;
      GeometryPath[] paths;
      // An empty path array means there is nothing to draw, so the method returns before a brush
      // is created.
      if ((paths = geometry.computePaths(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight())).length == 0) {
         return;
      } else {
         // The brush is built from the fill and paths[1], the same path that is filled and
         // stroked. Only index 1 of the computed paths is ever drawn.
         Brush2 brush = ImageFactory.createBrush(super.shape.getFill(), paths[1]);
         // Fill and outline are each skipped when empty. The fill is painted first, so the outline
         // lies on top of it.
         if (!super.shape.getFill().isEmpty()) {
            super.graphics.fillPath(brush, paths[1]);
         }

         if (!super.shape.getLine().isEmpty()) {
            super.graphics.drawPath(pen, paths[1]);
         }

         // Text is drawn after the geometry, so it sits above both the fill and the outline.
         super.drawText();
         super.graphics.restore(state);
      }
   }

   /**
    * For bounds x 0, y 0, width 10, height 20 the result is (10,0), (0,10), (10,20): the apex is
    * at the left middle and the base runs along the right edge.
    */
   static PointF2[] createTriangleVertices(RectF bounds) {
      float left = bounds.getX();
      float top = bounds.getY();
      float right = bounds.getX() + bounds.getWidth();
      float bottom = bounds.getY() + bounds.getHeight();
      float middle = top + bounds.getHeight() / 2.0F;
      PointF2[] vertices = new PointF2[3];
      vertices[0] = new PointF2(right, top);
      vertices[1] = new PointF2(left, middle);
      vertices[2] = new PointF2(right, bottom);
      return vertices;
   }
}
