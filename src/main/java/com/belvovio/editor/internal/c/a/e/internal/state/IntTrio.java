/*
 * Write-only holder of three ints, with the same fields and setters as IntTriple.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class IntTrio extends ObjectBase {
  private int first;
  private int second;
  private int third;

  public final void setFirst(int value) {
    first = value;
  }

  public final void setSecond(int value) {
    second = value;
  }

  public final void setThird(int value) {
    third = value;
  }
}
