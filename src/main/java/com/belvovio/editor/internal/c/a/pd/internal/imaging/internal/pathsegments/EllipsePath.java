/*
 * Draws a closed two-curve cap around the margin start point. renderForward passes the margin
 * box's right, bottom, left and top. renderBackward passes them negated, which mirrors the shape
 * through the start point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathsegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

public class EllipsePath implements PathRenderer {
   private static final float kappa = 0.5522848F;

   @Override
   public void renderBackward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.appendEllipse(
         sink, margin.startPoint.getX(), margin.startPoint.getY(), -margin.box.right, -margin.box.bottom, -margin.box.left, -margin.box.top
      );
   }

   @Override
   public void renderForward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.appendEllipse(sink, margin.startPoint.getX(), margin.startPoint.getY(), margin.box.right, margin.box.bottom, margin.box.left, margin.box.top);
   }

   /**
    * Starts at the start point plus (width, height). The first curve ends at that vector turned a
    * quarter turn, at (x - height, y + width).
    */
   private void appendEllipse(PathSink sink, float x, float y, float width, float height, float offset1, float offset2) {
      sink.moveTo(x + width, y + height);
      // Control points sit 0.5522848 times the perpendicular vector away from the endpoints. With
      // x=y=0, width 2 and height 0, the curve runs from (2, 0) to (0, 2) through the controls (2,
      // 1.1046) and (1.1046, 2).
      sink.curveTo4(x + width - 0.5522848F * height, y + height + 0.5522848F * width, x - height + 0.5522848F * width, y + width + 0.5522848F * height, x - height, y + width);
      // The second curve ends at the start point plus (offset1, offset2), and closePath4 then
      // returns to the first point.
      sink.curveTo4(x + offset2 + 0.5522848F * offset1, y - offset1 + 0.5522848F * offset2, x + offset1 + 0.5522848F * offset2, y + offset2 - 0.5522848F * offset1, x + offset1, y + offset2);
      sink.closePath4();
   }
}
