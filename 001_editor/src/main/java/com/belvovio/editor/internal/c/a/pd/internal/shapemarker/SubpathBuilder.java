/*
 * Splits a path into figures. Each figure is a GraphicsState whose clip-path list holds one
 * RenderState per segment: primary is the segment start, secondary and quaternary are the control
 * points, and tertiary is the end. A moveTo finishes and stores the open figure, then starts a new
 * one. Lines and closes append straight segments through endFigure, and getSubpaths finishes the
 * last figure and returns the list. A moveTo must come before any other call, since they all read
 * currentFigure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics8.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics8.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class SubpathBuilder extends SvgPathTransformer {
  private final GenericList < GraphicsState > subpaths = new GenericList < GraphicsState > ();
  /**
   * currentMatrix holds the current subpath's start, which closePath jumps back to; originPoint is
   * the start of the next segment and currentPoint2 is its end.
   */
  private PointF2 currentMatrix = PointF2.EMPTY.copy();
    private boolean isFirstSubpath = true;
    private boolean isClosed = true;
  private GraphicsState currentFigure;
  private PointF2 currentPoint2 = new PointF2();
  private PointF2 originPoint = new PointF2();

  @Override
  protected void moveTo(PointF2 point) {
    float x = point.getX();
    this.currentMatrix.setX(x);
    this.currentPoint2.setX(x);
    float y = point.getY();
    this.currentMatrix.setY(y);
    this.currentPoint2.setY(y);

        if (this.currentFigure != null)
    {
      endFigure();
      this.subpaths.addItem(this.currentFigure);
        }

    this.currentFigure = new GraphicsState();
    this.currentPoint2.cloneTo(this.originPoint);
    // The figure's transform records the point where it starts.
    this.currentFigure.setTransform(this.currentPoint2.copy());
  }

  @Override
  protected void lineTo(PointF2 point) {
    point.cloneTo(this.currentPoint2);
    endFigure();
  }

  @Override
  protected void curveTo(PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
    endPoint.cloneTo(this.currentPoint2);
    RenderState renderState = new RenderState();
    renderState.setTertiaryMatrix(endPoint.copy());
    renderState.setPrimaryMatrix(this.originPoint.copy());
    renderState.setSecondaryMatrix(controlPointA.copy());
    renderState.setQuaternaryMatrix(controlPointB.copy());
    this.currentFigure.getClipPaths().addItem(renderState);
    this.currentPoint2.cloneTo(this.originPoint);
  }

  @Override
  protected void closePath() {
    this.currentPoint2.setX(this.currentMatrix.getX());
    this.currentPoint2.setY(this.currentMatrix.getY());
    // The inverse transform holds the figure's end point, here the subpath start; closePath is the
    // only place that enables clipping on a figure.
    this.currentFigure.setInverseTransform(this.currentPoint2.copy());
    this.currentFigure.setClipEnabled(true);
        endFigure();
    }

  /**
   * Stores a straight segment from originPoint to currentPoint2 as a cubic whose two control
   * points sit on its endpoints, so lines and curves share one form. The segment's end then
   * becomes the next start.
   */
  public void endFigure() {
    RenderState renderState = new RenderState();
    renderState.setTertiaryMatrix(this.currentPoint2.copy());
    renderState.setPrimaryMatrix(this.originPoint.copy());
    renderState.setSecondaryMatrix(this.currentPoint2.copy());
    renderState.setQuaternaryMatrix(this.originPoint.copy());
    this.currentFigure.getClipPaths().addItem(renderState);
    this.currentPoint2.cloneTo(this.originPoint);
  }

  public GenericList < GraphicsState > getSubpaths() {
    // treat end of path as end of figure
    if (this.currentFigure.getClipPaths().size() == 0) {
      endFigure();
    }
    // The end point is recorded before the last figure joins the list.
    this.currentFigure.setInverseTransform(this.currentPoint2.copy());
    this.subpaths.addItem(this.currentFigure);
    return this.subpaths;
  }
}
