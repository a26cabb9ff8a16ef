/*
 * A node that always reports itself as a box and adds a readable toString with its aux flag and
 * width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class BoxNode extends LayoutElement3 {
  public BoxNode(int width, Position2 position, boolean aux) {
    super(width, position, aux);
  }

  @Override
  public boolean isBox() {
    return true;
  }

  /**
   * Prints, for example, "aux. box w=12" for an aux box of width 12, or "box w=12" otherwise.
   */
  public String toString() {
    ManagedStringBuilder sb = new ManagedStringBuilder(64);
    if (isAux()) {
      sb.append("aux. ");
    }
    sb.append("box");
    sb.append(" w=");
    sb.append(getWidth());
    return sb.toString();
  }
}
