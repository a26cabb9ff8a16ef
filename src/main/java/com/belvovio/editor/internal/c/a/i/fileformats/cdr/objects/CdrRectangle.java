/*
 * Holds a rectangle's four values r0 to r3, a corner type code and scale factors for x and y, on
 * top of the size and bounds from CdrGraphicObject. All of these are plain fields with no checks.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

public class CdrRectangle extends CdrGraphicObject {
  private double r3;
  private double r2;
  private double r1;
  private double r0;
  /**
   * Stored as int and accepted by its setter without any check against a set of codes.
   */
  private int cornerType;
  /**
   * The scales start at 0, not 1, so an instance whose scales are never set reports 0 for both.
   */
  private double scaleX;
  private double scaleY;
  
  public final double getR3() {
    return this.r3;
  }
  
  public final void setR3(double value) {
    this.r3 = value;
  }
  
  public final double getR2() {
    return this.r2;
  }
  
  public final void setR2(double value) {
    this.r2 = value;
  }
  
  public final double getR1() {
    return this.r1;
  }
  
  public final void setR1(double value) {
    this.r1 = value;
  }
  
  public final double getR0() {
    return this.r0;
  }
  
  public final void setR0(double value) {
    this.r0 = value;
  }
  
  public final int getCornerType() {
    return this.cornerType;
  }
  
  public final void setCornerType(int value) {
    this.cornerType = value;
  }
  
  public final double getScaleX() {
    return this.scaleX;
  }
  
  public final void setScaleX(double value) {
    this.scaleX = value;
  }
  
  public final double getScaleY() {
    return this.scaleY;
  }
  
  public final void setScaleY(double value) {
    this.scaleY = value;
  }
}
