/*
 * Narrows an int to a short by keeping its low 16 bits, so 70000 becomes 4464.
 */
package com.belvovio.editor.internal.c.a.s.internal.numeric;

public class ShortConverter {

  public static short toShort(int value) {
    return (short) value;
  }
}
