/*
 * Holds an ellipse's two angles and a pie flag on top of the size and bounds from
 * CdrGraphicObject; nothing here checks an angle range or unit.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

public class CdrEllipse extends CdrGraphicObject {
  private double angle1;
  private double angle2;
  private boolean pie;
  
  public final double getAngle1() {
    return this.angle1;
  }
  
  public final void setAngle1(double value) {
    this.angle1 = value;
  }
  
  public final double getAngle2() {
    return this.angle2;
  }
  
  public final void setAngle2(double value) {
    this.angle2 = value;
  }
  
  public final boolean getPie() {
    return this.pie;
  }
  
  public final void setPie(boolean value) {
    this.pie = value;
  }
}
