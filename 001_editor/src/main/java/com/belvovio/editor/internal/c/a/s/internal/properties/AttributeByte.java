/*
 * Exposes one byte derived from the low byte of the wrapped property record.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AttributeByte extends SizedProperty {
  public AttributeByte(PropertyRecord source) {
    super(source);
  }

  public final byte getAttribute() {
    // Passes the inherited low byte and the constant 6 to TypeHelper.toByte on each call.
    return TypeHelper.toByte(getLowByte(), 6);
  }
}
