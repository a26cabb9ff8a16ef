/*
 * References a NodeInfo together with an integer index; ParagraphStyle stores one as its frame.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class NodeRef extends ModelElement {
  private NodeInfo node;
  private int index;

  public final NodeInfo getNode() {
    return node;
  }

  public final void setNode(NodeInfo value) {
    node = value;
  }

  public final int getIndex() {
    return index;
  }

  public final void setIndex(int value) {
    index = value;
  }
}
