/*
 * Draws a closed triangle cap anchored at the margin start point. renderForward uses the margin
 * box as given, and renderBackward negates all four box values, mirroring the triangle through the
 * start point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathsegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

public class LinePathSegment implements PathRenderer {
   @Override
   public void renderBackward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.appendLines(
         sink, margin.startPoint.getX(), margin.startPoint.getY(), -margin.box.right, -margin.box.bottom, -margin.box.left, -margin.box.top
      );
   }

   @Override
   public void renderForward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.appendLines(sink, margin.startPoint.getX(), margin.startPoint.getY(), margin.box.right, margin.box.bottom, margin.box.left, margin.box.top);
   }

   /**
    * The vertices are start + (width, height), then start + (-height, width), which is the first
    * offset turned a quarter turn, then start + (offset1, offset2). With start (0, 0), right 2,
    * bottom 0, left -1 and top 0, this gives (2, 0), (0, 2) and (-1, 0).
    */
   private void appendLines(PathSink sink, float x, float y, float width, float height, float offset1, float offset2) {
      sink.moveTo(x + width, y + height);
      sink.lineTo4(x - height, y + width);
      sink.lineTo4(x + offset1, y + offset2);
      sink.closePath4();
   }
}
