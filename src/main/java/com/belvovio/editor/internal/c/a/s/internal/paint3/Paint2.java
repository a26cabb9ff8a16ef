/*
 * Base for paint kinds: stores a kind code; subclasses must supply toString.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint3;

public abstract class Paint2 {
  private byte kind;

  protected Paint2(byte kind) {
    this.kind = kind;
  }

  @Override
  public abstract String toString();
}
