/*
 * Element entry that takes drawing attributes through setters: byte and short fields, a Matrix2
 * brush and an IntArray pen, with visibility read from bit 0 of the record flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.layout3.IntArray;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;

public class DrawStyle extends ElementEntry {
  public DrawStyle(PropertyRecord source) {
    super(source);
  }

  public final boolean isVisible() {
    return testBit(0);
  }

  /**
   * A private byte apart from the inherited flags that isVisible reads, so setFlags does not
   * change isVisible.
   */
  private byte flags;

  public final void setFlags(byte value) {
    flags = value;
  }

  private byte style;

  public final void setStyle(byte value) {
    style = value;
  }

  private byte weight;

  public final void setWeight(byte value) {
    weight = value;
  }

  private byte alignment;

  public final void setAlignment(byte value) {
    alignment = value;
  }

  private short width;

  public final void setWidth(short value) {
    // Short fields take signed 16-bit values and byte fields signed 8-bit, so callers narrow wider
    // values themselves.
    width = value;
  }

  private short height;

  public final void setHeight(short value) {
    height = value;
  }

  private short offset;

  public final void setOffset(short value) {
    offset = value;
  }

  private byte opacity;

  public final void setOpacity(byte value) {
    opacity = value;
  }

  private byte mode;

  public final void setMode(byte value) {
    mode = value;
  }

  private Matrix2 brush;

  public final void setBrush(Matrix2 value) {
    // Brush and pen keep the references passed in, not copies.
    brush = value;
  }

  private IntArray pen;

  public final void setPen(IntArray value) {
    pen = value;
  }
}
