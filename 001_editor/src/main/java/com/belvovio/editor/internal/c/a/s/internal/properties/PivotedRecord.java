/*
 * Property record holding a pivot rectangle and a pivot flag read from bit 14.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class PivotedRecord extends BaseRecord {
  /**
   * Created in the constructor and never reassigned; setPivot copies into it, so getPivot returns
   * that same instance.
   */
  private RectangleF2 pivot;

  public PivotedRecord(PropertyRecord source) {
    super(source);
    pivot = new RectangleF2();
  }

  public final boolean isPivoted() {
    return testBit(14);
  }

  public final RectangleF2 getPivot() {
    return pivot;
  }

  public final void setPivot(RectangleF2 value) {
    value.copyTo(pivot);
  }
}
