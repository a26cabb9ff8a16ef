/*
 * Write-only pair of float x and y coordinates, stored without checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class FloatPoint extends ObjectBase {
  private float x;
  private float y;

  public final void setX(float value) {
    x = value;
  }

  public final void setY(float value) {
    y = value;
  }
}
