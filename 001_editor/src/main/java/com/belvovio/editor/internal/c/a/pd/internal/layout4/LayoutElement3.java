/*
 * A layout element with a width, an aux flag and a position, which reports itself as not glue. The
 * penalty and glue getters throw unless a subclass overrides them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public abstract class LayoutElement3 extends LayoutNode {
  /**
   * Public and not final, so any code can change this one shared value for all elements.
   */
  public static int INFINITY = 1000;
  private int width;
  private boolean aux;

  protected LayoutElement3(int width, Position2 position, boolean aux) {
    super(position);
    this.width = width;
    this.aux = aux;
  }

  public boolean isAux() {
    return aux;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  public boolean isGlue() {
    return false;
  }

  /**
   * The base versions of these three getters throw SystemException2, so only subclasses that
   * override them can be asked.
   */
  public int getPenalty() {
    throw new SystemException2("Element is not a penalty");
  }

  public int getGlue() {
    throw new SystemException2("Element is not a glue");
  }

  public int getGlueStretch() {
    throw new SystemException2("Element is not a glue");
  }
}
