/*
 * Element entry with a float weight and a count computed from the record's low byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Weighted extends ElementEntry {
  public Weighted(PropertyRecord source) {
    super(source);
  }

  public final int getBitCount() {
    // Passes the low byte and the constant 6 to TypeHelper.toInt on each call.
    return TypeHelper.toInt(getLowByte(), 6);
  }

  private float weight;

  public final float getWeight() {
    return weight;
  }

  public final void setWeight(float value) {
    weight = value;
  }
}
