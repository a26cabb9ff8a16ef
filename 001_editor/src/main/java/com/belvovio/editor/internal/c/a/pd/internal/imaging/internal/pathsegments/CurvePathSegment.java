package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathsegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.PathRendering.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.CurvePath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

import java.awt.geom.AffineTransform;

/**
 * Adapts a CurvePath to PathSegment; each direction forwards to the matching CurvePath method.
 */
public class CurvePathSegment implements PathSegment {
   private final CurvePath curve;

   /**
    * The CurvePath is built once per segment, with width and transform passed through unchanged.
    */
   public CurvePathSegment(float width, AffineTransform transform) {
      this.curve = new CurvePath(width, transform);
   }

   @Override
   public void appendReversed(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.curve.appendReversed(sink, margin, options);
   }

   @Override
   public void append(PathSink sink, MarginData margin, PathRenderOptions options) {
      this.curve.append(sink, margin, options);
   }
}
