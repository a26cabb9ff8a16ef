/*
 * Holds a page's id, width and height as plain properties on top of CdrObjectContainer; nothing is
 * checked, and all three start at zero.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

public class CdrPage extends CdrObjectContainer {
  private int id;
  private double width;
  private double height;
  
  public final int getId() {
    return this.id;
  }
  
  public final void setId(int value) {
    this.id = value;
  }
  
  public final double getWidth() {
    return this.width;
  }
  
  public final void setWidth(double value) {
    this.width = value;
  }
  
  public final double getHeight() {
    return this.height;
  }
  
  public final void setHeight(double value) {
    this.height = value;
  }
}
