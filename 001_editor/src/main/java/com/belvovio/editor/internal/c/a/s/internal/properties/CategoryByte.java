/*
 * Splits the low flag byte into a seven-bit category and a one-bit flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class CategoryByte extends SizedProperty {
  public CategoryByte(PropertyRecord source) {
    super(source);
  }

  public final byte getCategory() {
    // Keeps bits 1–7 shifted down, range 0–127; flags 0x35 mask to 0x34 and give 26.
    return (byte)((getFlags() & 0xFE) >> 1);
  }

  public final boolean isFlagged() {
    return testBit(0);
  }
}
