/*
 * ValueBase subtype wrapping one int with a getter and a setter.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class PropertyValue extends ValueBase {
  private int value;

  public final int getValue() {
    return value;
  }

  public final void setValue(int value) {
    this.value = value;
  }
}
