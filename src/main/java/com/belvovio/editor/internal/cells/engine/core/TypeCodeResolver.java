/*
 * Compares exact classes, so a subclass of a listed type, Object itself and any unlisted class all
 * get 1, which setTypedValue routes through ValueConverter.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.globalization.DecimalNumber;

// Maps a value's class to the type code used by CellData.setTypedValue.
class TypeCodeResolver
{
  public static int getTypeCode(Class type)
  {
    if (type.equals(Byte.class))
      return 6;
    if (type.equals(Boolean.class))
      return 3;
    if (type.equals(Character.class))
      return 4;
    if (type.equals(Short.class))
      return 7;
    if (type.equals(DecimalNumber.class))
      return 9;
    // Integer shares code 9 with DecimalNumber, so it is stored through ObjectConverter.toDecimal
    // and NumberUtil.storeDecimal.
    if (type.equals(Integer.class))
      return 9;
    if (type.equals(Long.class))
      return 11;
    if (type.equals(Float.class))
      return 13;
    if (type.equals(Double.class))
      return 14;
    if (type.equals(String.class))
      return 18;
    if (type.equals(Object.class))
      return 1;
    if (type.equals(DateTime.class))
      return 16;
    return 1;
  }
}
