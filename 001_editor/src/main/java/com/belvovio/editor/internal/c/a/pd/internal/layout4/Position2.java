/*
 * A position that points at a layout node and carries an index, which is -1 until set. Moving
 * forward goes through getNext, which returns null here, so advancing past zero steps ends at
 * null. toString prints the index and a shortened node name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class Position2 {
  private LayoutElement node;
  private int index = -1;

  public Position2(LayoutElement node) {
    this.node = node;
  }

  public Position2(LayoutElement node, int index) {
    this(node);
    setIndex(index);
  }

  public LayoutElement getNode() {
    return node;
  }

  /**
   * Returns null whenever advance runs off the chain.
   */
  public LayoutElement getNodeAt(int ptr) {
    Position2 p = advance(ptr);
    if (p == null) {
      return null;
    }
    return p.getNode();
  }

  public Position2 getNext() {
    return null;
  }

  /**
   * advance(0) returns this; each later step calls getNext, and the loop stops at the first null.
   */
  public Position2 advance(int ptr) {
    Position2 p = this;
    for (int i = 0; i < ptr; i++) {
      if (p != null) {
        p = p.getNext();
      } else {
        break;
      }
    }
    return p;
  }


  public boolean isDiscardable() {
    return false;
  }


  public void setIndex(int value) {
    index = value;
  }

  public int getIndex() {
    return this.index;
  }

  // Drops the leading package part of a default "name@hash" representation
  protected String getNodeName() {
    if (getNode() != null) {
      String name = getNode().toString();
      int i = StringExtensions.indexOf(name, '.');
      // Text is cut after the first dot only when an '@' follows position zero, so "a.b.Box@1f"
      // becomes "b.Box@1f".
      if (i >= 0 && StringExtensions.lastIndexOf(name, '@') > 0) {
        name = StringExtensions.substring(name, i + 1);
      }
      return name;
    }
    return "null";
  }

  public String toString() {
    ManagedStringBuilder sb = new ManagedStringBuilder();
    // With no index set and no node, this prints "Position:-1(null)".
    sb.append("Position:").append(getIndex()).append("(");
    sb.append(getNodeName());
    sb.append(")");
    return sb.toString();
  }
}
