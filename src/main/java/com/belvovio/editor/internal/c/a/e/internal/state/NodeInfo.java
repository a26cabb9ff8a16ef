/*
 * Holds an integer level and a Placeholder reference; NodeRef points at instances of this class
 * together with an index.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class NodeInfo extends GraphicsNode {
  private int level;
  private Placeholder placeholder;

  public final int getLevel() {
    return level;
  }

  public final void setLevel(int value) {
    level = value;
  }

  public final Placeholder getPlaceholder() {
    return placeholder;
  }

  public final void setPlaceholder(Placeholder value) {
    placeholder = value;
  }
}
