/*
 * Draws a custom shape defined by static geometry tables over a 21600-by-21600 coordinate space.
 * On each draw, the shape's first adjustment, or 10800 by default, is combined with those tables
 * into a ShapeGeometry2, then ShapeRenderer2 paints it with the shape's line, fill and rotation.
 * Base-class content is drawn afterwards, and the graphics state saved at the start is restored at
 * the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.runtime.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeRenderer3 extends ShapeTransformer {
   /**
    * Path points in the 21600 space; ShapeGeometry2 reads them together with the segment and
    * formula tables.
    */
   static final PathPoint[] vertices = new PathPoint[]{new PathPoint(21600, 0), new PathPoint(-2147483645, -2147483644), new PathPoint(Integer.MIN_VALUE, 5080), new PathPoint(Integer.MIN_VALUE, 10800), new PathPoint(Integer.MIN_VALUE, 16520), new PathPoint(-2147483645, -2147483643), new PathPoint(21600, 21600), new PathPoint(9740, 21600), new PathPoint(0, 16730), new PathPoint(0, 10800), new PathPoint(0, 4870), new PathPoint(9740, 0), new PathPoint(21600, 0)};
   static final int[] segments = new int[]{8196, 24576, 32768};
   static final PathPoint[] connectionSites = new PathPoint[]{new PathPoint(21600, 0), new PathPoint(0, 10800), new PathPoint(21600, 21600), new PathPoint(Integer.MIN_VALUE, 10800)};
   static final ShapeGuide[] formulas = new ShapeGuide[]{new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(32768, 21600, 0, 327), new ShapeGuide(8193, 1025, 1, 2), new ShapeGuide(24576, 1026, 327, 0), new ShapeGuide(8193, 327, 1794, 10000), new ShapeGuide(32768, 21600, 0, 1028), new ShapeGuide(8193, 327, 4000, 18900), new ShapeGuide(32897, 0, 10800, 1030), new ShapeGuide(32898, 0, 10800, 1030), new ShapeGuide(24576, 1031, 1031, 0), new ShapeGuide(32768, 21600, 0, 1032)};
   /**
    * The default 10800 is half the 21600 extent; draw replaces this array on every call.
    */
   private int[] adjustValues = new int[]{10800};
   static final ChartPointPair[] textBoxes = new ChartPointPair[]{new ChartPointPair(new PathPoint(-2147483639, -2147483640), new PathPoint(Integer.MIN_VALUE, -2147483638))};
   /**
    * Four entries, matching the four connection sites in order.
    */
   static final int[] connectionDirections = new int[]{2, 3, 4, 1};

   ShapeRenderer3(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
      super(canvas, x, y, options);
   }

   @Override
   void draw() throws Exception {
      // Position and size are truncated to int, dropping fractional parts before the bounds are
      // built.
      int x = (int)this.shape.getX();
      int y = (int)this.shape.getY();
      int width = (int)this.shape.getWidth();
      int height = (int)this.shape.getHeight();
      RectF bounds = new RectF(x, y, width, height);
      // Saved so that the rendering option set next and any drawing changes are undone by restore
      // at the end.
      GraphicsState state = this.graphics.save();
      this.graphics.setRenderingOption(4, true);
      // Only the first adjustment is used; without one the default is reset, so a value from an
      // earlier draw does not carry over.
      if(this.shape.adjustments.values.size() > 0) {
         int adjustValue = AdjustValueConverter.toInt(((ShapeAdjustment)this.shape.adjustments.values.get(0)).getValue());
         this.adjustValues = new int[]{adjustValue};
      } else {
         this.adjustValues = new int[]{10800};
      }

      ShapeGeometry2 geometry = new ShapeGeometry2(vertices, segments, formulas, this.adjustValues, textBoxes, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, connectionSites, connectionDirections);
      // The white default is written into the shape itself, so it persists after drawing.
      if(this.shape.getFill().isEmpty()) {
         this.shape.getFill().setColor(Color.getWhite());
      }

      // Line and fill colors are read after the white default is applied, so an unfilled shape
      // paints white.
      ShapeRenderer2 renderer = new ShapeRenderer2(184, x, y, width, height, this.shape.getLine().getColor(), this.shape.getLine().getWeight(), this.shape.getFill().getColor(), geometry);
      renderer.setRotation(this.shape.getRotation());
      renderer.draw(this.graphics, this.shape, bounds);
      // Content is drawn after the outline and before restore, so it lies over the shape and
      // shares the rendering option.
      super.drawContent();
      this.graphics.restore(state);
   }
}
