/*
 * Stores the from, to and by points of a scale behavior plus a zoom-content byte. The public
 * getters and setters convert between the internal PointF type and java.awt Point2D.Float.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

import java.awt.geom.Point2D;

public class ScaleEffect extends Behavior implements IScaleEffect {
  /**
   * All three points start as NaN in both coordinates and stay that way until they are set.
   */
  PointF from = new PointF(Float.NaN, Float.NaN);
  PointF to = new PointF(Float.NaN, Float.NaN);
  PointF by = new PointF(Float.NaN, Float.NaN);

  /**
   * Starts at -1, and the setter accepts any byte.
   */
  byte zoomContent = -1;

  public final byte getZoomContent() {
    return zoomContent;
  }

  public final void setZoomContent(byte value) {
    zoomContent = value;
  }

  public final Point2D.Float getFrom() {
    return PointF.toPoint2D(getFromInternal());
  }

  PointF getFromInternal() {
    return from;
  }

  public final void setFrom(Point2D.Float value) {
    setFromInternal(PointF.fromPoint2D(value));
  }

  void setFromInternal(PointF value) {
    // Copies into the existing point, so a PointF already returned by getFromInternal sees the new
    // value; the to and by setters work the same way.
    value.copyTo(from);
  }

  public final Point2D.Float getTo() {
    return PointF.toPoint2D(getToInternal());
  }

  PointF getToInternal() {
    return to;
  }

  public final void setTo(Point2D.Float value) {
    setToInternal(PointF.fromPoint2D(value));
  }

  void setToInternal(PointF value) {
    value.copyTo(to);
  }

  public final Point2D.Float getBy() {
    return PointF.toPoint2D(getByInternal());
  }

  PointF getByInternal() {
    return by;
  }

  public final void setBy(Point2D.Float value) {
    setByInternal(PointF.fromPoint2D(value));
  }

  void setByInternal(PointF value) {
    value.copyTo(by);
  }

}
