/*
 * Base for drawable CDR objects: adds width, height, a clip id and a pixel bounds rectangle to
 * CdrObject.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public abstract class CdrGraphicObject extends CdrObject {
  private double width;
  private double height;
  /**
   * Final and created once. setBoundsInPixels writes into this instance through CloneTo instead of
   * replacing it, and getBoundsInPixels returns this same instance, so edits to the result change
   * this object.
   */
  private final RectangleF boundsInPixels = new RectangleF();
  private short clipId;
  
  public double getWidth() {
    return this.width;
  }
  
  public void setWidth(double value) {
    this.width = value;
  }
  
  public double getHeight() {
    return this.height;
  }
  
  public void setHeight(double value) {
    this.height = value;
  }
  
  public RectangleF getBoundsInPixels() {
    return this.boundsInPixels;
  }
  
  public void setBoundsInPixels(RectangleF value) {
    // A null value throws NullPointerException, because CloneTo is called on it.
    value.CloneTo(this.boundsInPixels);
  }
  
  public final short getClipId() {
    return this.clipId;
  }
  
  public final void setClipId(short value) {
    this.clipId = value;
  }
}
