/*
 * Exposes a byte derived from the four type bits that BaseFlagged reads from flag bits 8–11.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlaggedByte extends BaseFlagged {
  public FlaggedByte(PropertyRecord source) {
    super(source);
  }

  public final byte getFlagBits() {
    // Passes getTypeBits and the constant 6 to TypeHelper.toByte.
    return TypeHelper.toByte(getTypeBits(), 6);
  }
}
