/*
 * Draws a custom cap that has no stroke path. It takes the cap's fill path, places it with the
 * inherited rotation-scale mapping, and streams the mapped commands straight into the caller's
 * sink. Unlike the stroked variant, it applies no minimum-width check and builds no intermediate
 * Shape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathtransforms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scaling.ResolutionScaler;

import java.awt.geom.AffineTransform;

public class TransformedPathSegment extends PathSegmentBase {
   /**
    * Built from the context transform and pen; it supplies the per-cap scale that enlarges or
    * shrinks the mapping.
    */
   private final ResolutionScaler matrix;

   public TransformedPathSegment(AffineTransform transform, StrokePen pen) {
      super(pen);
      this.matrix = new ResolutionScaler(transform, pen);
   }

   @Override
   protected void appendTransformed(PathSink sink, Canvas canvas, float offsetX, float offsetY, float a, float b) {
      // Scaling a and b by the same factor resizes the cap uniformly about the offset point. With
      // a=1, b=0 and scale 2, the point (3, 1) lands at (offsetX + 6, offsetY + 2).
      final float scale = this.matrix.getScale(canvas);
      a *= scale;
      b *= scale;
      this.appendMapped(canvas.getFillPath(), sink, offsetX, offsetY, a, b);
   }

   private void appendMapped(GraphicsPath2 path, final PathSink sink, final float offsetX, final float offsetY, final float a, final float b) {
      // The anonymous sink forwards each command to the caller's sink in the order emitShape
      // produces them, with every coordinate passed through mapX and mapY.
      PathSinkEmitter.emitShape(path.getNativePath(), new PathSink() {
         @Override
         public void moveTo(float x, float y) {
            sink.moveTo(TransformedPathSegment.this.mapX(offsetX, a, b, x, y), TransformedPathSegment.this.mapY(offsetY, a, b, x, y));
         }

         @Override
         public void lineTo4(float x, float y) {
            sink.lineTo4(TransformedPathSegment.this.mapX(offsetX, a, b, x, y), TransformedPathSegment.this.mapY(offsetY, a, b, x, y));
         }

         @Override
         public void quadTo4(float x1, float y1, float x2, float y2) {
            sink.quadTo4(
               TransformedPathSegment.this.mapX(offsetX, a, b, x1, y1),
               TransformedPathSegment.this.mapY(offsetY, a, b, x1, y1),
               TransformedPathSegment.this.mapX(offsetX, a, b, x2, y2),
               TransformedPathSegment.this.mapY(offsetY, a, b, x2, y2)
            );
         }

         @Override
         public void curveTo4(float x1, float y1, float x2, float y2, float x3, float y3) {
            sink.curveTo4(
               TransformedPathSegment.this.mapX(offsetX, a, b, x1, y1),
               TransformedPathSegment.this.mapY(offsetY, a, b, x1, y1),
               TransformedPathSegment.this.mapX(offsetX, a, b, x2, y2),
               TransformedPathSegment.this.mapY(offsetY, a, b, x2, y2),
               TransformedPathSegment.this.mapX(offsetX, a, b, x3, y3),
               TransformedPathSegment.this.mapY(offsetY, a, b, x3, y3)
            );
         }

         @Override
         public void closePath4() {
            sink.closePath4();
         }

         @Override
         public void finish() {
         }
      });
   }
}
