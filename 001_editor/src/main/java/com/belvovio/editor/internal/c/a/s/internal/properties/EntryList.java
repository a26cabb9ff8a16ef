/*
 * Property record exposing a flag bit and a 15-bit length from the record's flags, and accepting
 * an array of rectangles.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public class EntryList extends ElementEntry {
  private Rectangle2[] entries;

  public EntryList(PropertyRecord source) {
    super(source);
  }

  public final boolean hasFlag() {
    return (getFlags() & 0x80) > 0;
  }

  public final short getEntryLength() {
    // Masks to the low 15 bits, so the result is never negative; flags 0x8123 give 291.
    return (short)(getFlags() & 0x7FFF);
  }

  public final void setEntries(Rectangle2[] value) {
    entries = value;
  }
}
