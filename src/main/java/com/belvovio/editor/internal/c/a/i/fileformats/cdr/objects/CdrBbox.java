/*
 * Stores a box as two corner points given in either order and derives a normalised rectangle from
 * them: getX and getY take the smaller coordinate, and getWidth and getHeight take the absolute
 * difference.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class CdrBbox extends CdrObjectContainer {
  private double x0;
  private double y0;
  private double x1;
  private double y1;
  
  public final double getX0() {
    return this.x0;
  }
  
  public final void setX0(double value) {
    this.x0 = value;
  }
  
  public final double getY0() {
    return this.y0;
  }
  
  public final void setY0(double value) {
    this.y0 = value;
  }
  
  public final double getX1() {
    return this.x1;
  }
  
  public final void setX1(double value) {
    this.x1 = value;
  }
  
  public final double getY1() {
    return this.y1;
  }
  
  public final void setY1(double value) {
    this.y1 = value;
  }
  
  public final double getX() {
    return Math.min(this.x0, this.x1);
  }
  
  public final double getY() {
    return Math.min(this.y0, this.y1);
  }
  
  /**
   * Example: x0 = 10 and x1 = 4 give getX 4 and width 6, the same result as with the two corners
   * swapped.
   */
  public final double getWidth() {
    return MathUtils.abs(this.x1 - this.x0);
  }
  
  public final double getHeight() {
    return MathUtils.abs(this.y1 - this.y0);
  }
}
