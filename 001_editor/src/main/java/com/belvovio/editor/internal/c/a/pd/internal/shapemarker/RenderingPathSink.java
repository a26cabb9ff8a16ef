/*
 * Forwards each path command to the wrapped Renderer, passing copy() of every point. moveTo goes
 * to drawPoint, lineTo to the renderer's moveTo, curveTo to its curveTo with the same three
 * points, and closePath to resetClip. It keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;
import com.belvovio.editor.internal.html.rendering.Renderer;

public class RenderingPathSink extends SvgPathTransformer {
  private final Renderer renderer;

  public RenderingPathSink(Renderer renderer) {
    this.renderer = renderer;
  }

  @Override
  protected void moveTo(PointF2 point) {
    this.renderer.drawPoint(point.copy());
  }

  @Override
  protected void lineTo(PointF2 point) {
    this.renderer.moveTo(point.copy());
  }

  @Override
  protected void curveTo(PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
    this.renderer.curveTo(controlPointA.copy(), controlPointB.copy(), endPoint.copy());
  }

  @Override
  protected void closePath() {
    this.renderer.resetClip();
  }
}
