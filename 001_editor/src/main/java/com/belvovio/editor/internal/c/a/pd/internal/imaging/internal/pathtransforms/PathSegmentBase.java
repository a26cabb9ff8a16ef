/*
 * Base for renderers that draw a pen's custom cap. Each direction fetches the cap for its end and
 * passes it to the subclass's appendTransformed, along with the margin start point and a direction
 * pair. mapX and mapY give subclasses the shared point mapping used to place cap geometry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathtransforms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

public abstract class PathSegmentBase implements PathRenderer {
   protected final StrokePen source;

   protected PathSegmentBase(StrokePen source) {
      this.source = source;
   }

   @Override
   public void renderBackward(PathSink sink, MarginData margin, PathRenderOptions options) {
      // Backward uses the start cap and negates box.right and box.bottom, which turns the mapping
      // 180 degrees about the start point.
      this.appendTransformed(
         sink,
         this.source.getStyle().getCustomStartCap(),
         margin.startPoint.getX(),
         margin.startPoint.getY(),
         -margin.box.right,
         -margin.box.bottom
      );
   }

   @Override
   public void renderForward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.appendTransformed(sink, this.source.getStyle().getCustomEndCap(), margin.startPoint.getX(), margin.startPoint.getY(), margin.box.right, margin.box.bottom);
   }

   protected abstract void appendTransformed(PathSink sink, Canvas canvas, float offsetX, float offsetY, float a, float b);

   /**
    * mapX and mapY together compute offset + [a -b; b a]·(x, y), a rotation plus uniform scale set
    * by the pair (a, b). With a=0 and b=2, the point (1, 0) maps to (offsetX, offsetY + 2).
    */
   protected float mapX(float offset, float a, float b, float x, float y) {
      return offset + a * x - b * y;
   }

   protected float mapY(float offset, float a, float b, float x, float y) {
      return offset + b * x + a * y;
   }
}
