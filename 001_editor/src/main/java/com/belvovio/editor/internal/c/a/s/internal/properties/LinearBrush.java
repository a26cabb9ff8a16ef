/*
 * Property record for a brush with a length, an offset and an Array2 payload, flagged by bits 15
 * and 14.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class LinearBrush extends BaseRecord {
  public LinearBrush(PropertyRecord source) {
    super(source);
  }

  public final boolean isLinear() {
    return testBit(15);
  }

  public final boolean isRelative() {
    return testBit(14);
  }

  private int length;

  public final int getBrushLength() {
    return length;
  }

  /**
   * Length, offset and brush are set independently; each setter assigns its field with no checks.
   */
  public final void setBrushLength(int value) {
    length = value;
  }

  private int offset;

  public final int getOffset() {
    return offset;
  }

  public final void setOffset(int value) {
    offset = value;
  }

  private Array2 brush;

  public final Array2 getBrush() {
    return brush;
  }

  public final void setBrush(Array2 value) {
    brush = value;
  }
}
