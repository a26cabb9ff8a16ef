/*
 * Write-only pair of int values; the class defines setters only.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class IntPair extends ObjectBase {
  private int first;
  private int second;

  public final void setFirst(int value) {
    first = value;
  }

  public final void setSecond(int value) {
    second = value;
  }
}
