/*
 * Adapts a CurvePath, built from a width and transform, to PathRenderer by forwarding
 * renderBackward and renderForward to the matching method on that one instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathsegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.CurvePath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

import java.awt.geom.AffineTransform;

public class CurvePathSegment implements PathRenderer {
   /**
    * The only state; it is created once and used for both directions.
    */
   private final CurvePath curve;

   public CurvePathSegment(float width, AffineTransform transform) {
      this.curve = new CurvePath(width, transform);
   }

   @Override
   public void renderBackward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.curve.renderBackward(sink, margin, options);
   }

   @Override
   public void renderForward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.curve.renderForward(sink, margin, options);
   }
}
