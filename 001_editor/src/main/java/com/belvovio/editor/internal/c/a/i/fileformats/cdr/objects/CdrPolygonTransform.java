/*
 * Holds the parameters of a polygon transform: two radii, a position point, an angle count and a
 * next-point value, each behind a plain getter and setter. The position is passed through
 * PointD.Clone on both read and write, so the stored field itself is never handed out.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;

public class CdrPolygonTransform extends CdrObjectContainer {
  private double xRadius;
  private double yRadius;
  /**
   * Starts as a new PointD so that getPosition works before any setter runs, with no null
   * dereference.
   */
  private PointD position = new PointD();
  private int numAngles;
  private int nextPoint;
  
  public final double getXRadius() {
    return this.xRadius;
  }
  
  public final void setXRadius(double value) {
    this.xRadius = value;
  }
  
  public final double getYRadius() {
    return this.yRadius;
  }
  
  public final void setYRadius(double value) {
    this.yRadius = value;
  }
  
  public final PointD getPosition() {
    return this.position.Clone();
  }
  
  /**
   * A null value throws NullPointerException here, because Clone is called on it before anything
   * is assigned.
   */
  public final void setPosition(PointD value) {
    this.position = value.Clone();
  }
  
  public final int getNumAngles() {
    return this.numAngles;
  }
  
  public final void setNumAngles(int value) {
    this.numAngles = value;
  }
  
  public final int getNextPoint() {
    return this.nextPoint;
  }
  
  public final void setNextPoint(int value) {
    this.nextPoint = value;
  }
}
