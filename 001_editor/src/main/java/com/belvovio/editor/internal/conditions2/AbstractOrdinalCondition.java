/*
 * Media features that turn their token into one integer when built. Subclasses read it through
 * getOrdinal when they compare it with a page setup.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

abstract class AbstractOrdinalCondition extends MediaFeature
{
  private int ordinal;

  protected AbstractOrdinalCondition(String name, Token value)
  {
    super(name, value);
    // The token must be a CssLength. Any other token type makes this cast throw, so construction
    // fails instead of storing an ordinal.
    this.ordinal = TypeHelper.toInt(Float.valueOf(((CssLength)value).getAmount((short)1)), 13);
  }

  protected final int getOrdinal()
  {
    return this.ordinal;
  }
}
