/*
 * Immutable integer value object with culture-aware text and equality by value; ZERO is a shared
 * instance for 0.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class SmallInt extends ValueObject {
  public static final SmallInt ZERO = new SmallInt(0);

  private final int value;

  public final int getValue() {
    return this.value;
  }

  public SmallInt(int value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return Int32.toStringProvider(this.value, BindingContext.getCulture());
  }

  @Override
  public boolean equals(Object obj) {
    // True only when obj gives a SmallInt with the same value; a null result from TypeHelper.as
    // gives false.
    SmallInt other = TypeHelper.as(obj, SmallInt.class);
    return other != null && this.value == other.value;
  }

  @Override
  public int hashCode() {
    return Int32.fromInt(this.value);
  }
}
