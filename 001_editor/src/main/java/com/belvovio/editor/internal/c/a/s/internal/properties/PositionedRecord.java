/*
 * Property record with an owned position rectangle, an integer mode, and lock and visibility flags
 * from bits 15 and 14.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class PositionedRecord extends BaseRecord {
  /**
   * Made once in the constructor; setPosition calls copyTo on the argument, so a null argument
   * throws NullPointerException.
   */
  private RectangleF2 position;

  public PositionedRecord(PropertyRecord source) {
    super(source);
    position = new RectangleF2();
  }

  public final boolean isLocked() {
    return testBit(15);
  }

  public final boolean isVisible() {
    return testBit(14);
  }

  private int mode;

  public final int getMode() {
    return mode;
  }

  public final void setMode(int value) {
    mode = value;
  }

  public final RectangleF2 getPosition() {
    return position;
  }

  public final void setPosition(RectangleF2 value) {
    value.copyTo(position);
  }
}
