/*
 * Combines the flag-derived byte shared with FlaggedByte and TypedByte with an owned transform
 * rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TransformByte extends BaseFlagged {
  private RectangleF2 transform;

  public TransformByte(PropertyRecord source) {
    super(source);
    // The only assignment; setTransform copies into this instance, so a null argument throws
    // NullPointerException.
    transform = new RectangleF2();
  }

  public final byte getFlagBits() {
    return TypeHelper.toByte(getTypeBits(), 6);
  }

  public final RectangleF2 getTransform() {
    return transform;
  }

  public final void setTransform(RectangleF2 value) {
    value.copyTo(transform);
  }
}
