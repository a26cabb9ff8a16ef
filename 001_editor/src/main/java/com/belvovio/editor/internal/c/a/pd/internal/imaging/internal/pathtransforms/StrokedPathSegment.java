/*
 * Draws a custom cap that carries its own stroke path by stroking that path instead of filling it.
 * appendTransformed builds a pen from the cap and places the cap's stroke path with the inherited
 * rotation-scale mapping. It then loads the result into a private StrokeContext, runs
 * StrokeOutliner2 over it, and emits every resulting area to the sink. The StrokeContext and
 * ResolutionScaler are created once per instance and the context is reconfigured on each call, so
 * all calls on one instance share that state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathtransforms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroking.StrokeAreas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.ShapePathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokeOutliner2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scaling.ResolutionScaler;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class StrokedPathSegment extends PathSegmentBase {
   private final StrokeContext outline;
   private final ResolutionScaler matrix;

   public StrokedPathSegment(StrokeContext context) {
      super(context.getPen());
      this.outline = new StrokeContext(context);
      this.matrix = new ResolutionScaler(context.getTransform(), context.getPen());
   }

   @Override
   protected void appendTransformed(PathSink sink, Canvas canvas, float offsetX, float offsetY, float a, float b) {
      Pen2 pen = this.computeStrokeParams(canvas);
      // Caps whose doubled width falls below the source pen's minimum emit nothing. For example,
      // width 0.4 with minimum 1.0 gives 0.8, so the cap is skipped.
      if (!(2.0F * pen.getWidthValue() < this.source.getMinWidth())) {
         // The resolution scale multiplies both a and b, so it resizes the placed cap uniformly
         // without changing its rotation.
         float scale = this.matrix.getScale(canvas);
         a *= scale;
         b *= scale;
         GraphicsPath2 path = GraphicsPath2.fromShape(this.buildShape(canvas.getStrokePath(), offsetX, offsetY, a, b));
         this.outline.setShape(path.getNativePath());
         // The new StrokePen keeps the minimum width the context pen had before this call, because
         // getMinWidth is read before setPen replaces the pen.
         this.outline.setPen(new StrokePen(pen, this.outline.getPen().getMinWidth()));
         // Shape, pen, identity transform and unfilled mode are all set before StrokeOutliner2 is
         // constructed from the context.
         this.outline.setTransform(Matrix2.IDENTITY.getTransform());
         this.outline.setFilled(false);
         StrokeOutliner2 olinter = new StrokeOutliner2(this.outline);

         // Each outline segment contributes its fill, outer and inner areas to the sink, in that
         // order.
         for (StrokeAreas tri : olinter.getOutline().getSegments()) {
            PathSinkEmitter.emitShape(tri.fillArea, sink);
            PathSinkEmitter.emitShape(tri.outerArea, sink);
            PathSinkEmitter.emitShape(tri.innerArea, sink);
         }
      }
   }

   /**
    * Builds the pen that strokes the cap path. The brush comes from the source style, a diagonal
    * transform from the absolute scale factors of the style transform, and the join style and caps
    * from the cap object.
    */
   private Pen2 computeStrokeParams(Canvas canvas) {
      Pen2 pen = new Pen2(this.source.getStyle().getBrush());
      AffineTransform matrix = this.source.getStyle().getTransform().getTransform();
      double sx = Math.abs(matrix.getScaleX());
      double sy = Math.abs(matrix.getScaleY());
      double shx = Math.abs(matrix.getShearX());
      double shy = Math.abs(matrix.getShearY());
      // Each absolute scale below 1 is inverted, so for nonzero scales the factor is never below
      // 1. For example, sx 0.5 becomes 2.0 and sy 3.0 stays 3.0.
      pen.setTransform(Matrix2.wrap(new AffineTransform(sx < 1.0 ? 1.0 / sx : sx, 0.0, 0.0, sy < 1.0 ? 1.0 / sy : sy, 0.0, 0.0)));
      // The width is set to the original width times the cap's width scale only when neither axis
      // scale is below 1. Otherwise the Pen2 keeps the width it was constructed with.
      if (sx >= 1.0 && sy >= 1.0) {
         pen.setWidth(this.source.getOriginalWidth() * canvas.getWidthScale());
      }

      pen.setLineJoin(canvas.getJoinStyle());
      // getStrokeCaps fills these one-element arrays as out parameters; the first becomes the
      // start cap and the second the end cap.
      int[] lineCap = new int[1];
      int[] dashCap = new int[1];
      canvas.getStrokeCaps(lineCap, dashCap);
      pen.setStartCap(lineCap[0]);
      pen.setEndCap(dashCap[0]);
      return pen;
   }

   /**
    * Returns the stroke path with every point passed through mapX and mapY, collected by a
    * ShapePathSink.
    */
   private Shape buildShape(GraphicsPath2 path, final float offsetX, final float offsetY, final float a, final float b) {
      final ShapePathSink sink = new ShapePathSink();
      PathSinkEmitter.emitShape(path.getNativePath(), new PathSink() {
         @Override
         public void moveTo(float x, float y) {
            sink.moveTo(StrokedPathSegment.this.mapX(offsetX, a, b, x, y), StrokedPathSegment.this.mapY(offsetY, a, b, x, y));
         }

         @Override
         public void lineTo4(float x, float y) {
            sink.lineTo4(StrokedPathSegment.this.mapX(offsetX, a, b, x, y), StrokedPathSegment.this.mapY(offsetY, a, b, x, y));
         }

         @Override
         public void quadTo4(float x1, float y1, float x2, float y2) {
            sink.quadTo4(
               StrokedPathSegment.this.mapX(offsetX, a, b, x1, y1),
               StrokedPathSegment.this.mapY(offsetY, a, b, x1, y1),
               StrokedPathSegment.this.mapX(offsetX, a, b, x2, y2),
               StrokedPathSegment.this.mapY(offsetY, a, b, x2, y2)
            );
         }

         @Override
         public void curveTo4(float x1, float y1, float x2, float y2, float x3, float y3) {
            sink.curveTo4(
               StrokedPathSegment.this.mapX(offsetX, a, b, x1, y1),
               StrokedPathSegment.this.mapY(offsetY, a, b, x1, y1),
               StrokedPathSegment.this.mapX(offsetX, a, b, x2, y2),
               StrokedPathSegment.this.mapY(offsetY, a, b, x2, y2),
               StrokedPathSegment.this.mapX(offsetX, a, b, x3, y3),
               StrokedPathSegment.this.mapY(offsetY, a, b, x3, y3)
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
      return sink.getShape();
   }
}
