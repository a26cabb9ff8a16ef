/*
 * Write-only holder for a jagged int array, stored by reference.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class IntMatrix extends ObjectBase {
  private int[][] cells;

  public final void setCells(int[][] value) {
    cells = value;
  }
}
