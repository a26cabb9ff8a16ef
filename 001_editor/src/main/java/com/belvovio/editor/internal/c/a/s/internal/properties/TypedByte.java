/*
 * Exposes the byte TypeHelper.toByte derives from flag bits 8–11 and the constant 6, the same as
 * FlaggedByte.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypedByte extends BaseFlagged {
  public TypedByte(PropertyRecord source) {
    super(source);
  }

  public final byte getFlagBits() {
    return TypeHelper.toByte(getTypeBits(), 6);
  }
}
