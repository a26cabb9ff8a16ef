/*
 * Abstract base that pulls a four-bit type field out of the record's flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public abstract class BaseFlagged extends PropertyRecord {
  protected BaseFlagged(PropertyRecord source) {
    super(source);
  }

  final byte getTypeBits() {
    // Masks bits 8–11 and shifts them down, giving 0–15; flags 0x0A34 yield 10.
    return (byte)((getFlags() & 0xF00) >> 8);
  }
}
