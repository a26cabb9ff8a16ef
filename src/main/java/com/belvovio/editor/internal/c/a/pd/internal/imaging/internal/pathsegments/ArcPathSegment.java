/*
 * Wraps a TransformedShapeRenderer, built from a width and transform, and exposes it as a
 * PathRenderer. Both render calls delegate to that wrapped renderer with the same sink, margin and
 * options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathsegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.TransformedShapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

import java.awt.geom.AffineTransform;

public class ArcPathSegment implements PathRenderer {
   /**
    * Built once from the constructor's width and transform; the wrapper adds no state of its own.
    */
   private final TransformedShapeRenderer arc;

   public ArcPathSegment(float width, AffineTransform transform) {
      this.arc = new TransformedShapeRenderer(width, transform);
   }

   @Override
   public void renderBackward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.arc.renderBackward(sink, margin, options);
   }

   @Override
   public void renderForward(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.arc.renderBackward(sink, margin, options);
   }
}
