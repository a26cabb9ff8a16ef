/*
 * Property record adding an integer size, 0 until set, and an embedded flag read from bit 15.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class SizedRecord extends BaseRecord {
  public SizedRecord(PropertyRecord source) {
    super(source);
  }

  public final boolean isEmbedded() {
    return testBit(15);
  }

  private int size;

  public final int getSize() {
    return size;
  }

  public final void setSize(int value) {
    size = value;
  }
}
