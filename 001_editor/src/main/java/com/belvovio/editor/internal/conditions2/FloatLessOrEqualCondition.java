/*
 * Media feature that matches when the page's resolution amount is at most the float read from its
 * token. A limit of 300 accepts 150 and 300 but rejects 600.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.types.DimensionValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FloatLessOrEqualCondition extends MediaFeature
{
  private float limit;

  public FloatLessOrEqualCondition(String name, Token value)
  {
    super(name, value);
    // The token must be a DimensionValue. Any other type makes this cast throw, so construction
    // fails instead of storing a limit.
    this.limit = ((DimensionValue)value).getFloatValue((short)18);
  }

  @Override
  public boolean matches(PageSetup2 rule)
  {
    return rule.getResolution().getAmount() <= this.limit;
  }
}
