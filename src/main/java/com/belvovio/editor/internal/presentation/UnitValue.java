/*
 * Mutable holder for a name, a pair of double coordinates and a string value, with plain
 * accessors; the fields start as null and 0.0.
 */
package com.belvovio.editor.internal.presentation;

class UnitValue {
  public final String getName() {
    return this.name;
  }
  
  public final void setName(String value) {
    this.name = value;
  }
  
  public final double getX() {
    return this.x;
  }
  
  public final void setX(double value) {
    this.x = value;
  }
  
  public final double getY() {
    return this.y;
  }
  
  public final void setY(double value) {
    this.y = value;
  }
  
  public final String getValue() {
    return this.value;
  }
  
  public final void setValue(String value) {
    this.value = value;
  }
  
  private String name;
  
  private double x;
  
  private double y;
  private String value;
}
