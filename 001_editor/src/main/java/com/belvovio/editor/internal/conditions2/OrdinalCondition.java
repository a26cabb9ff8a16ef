/*
 * Media feature on the page's top margin. A nonzero ordinal needs the margin to equal it exactly,
 * so ordinal 5 matches only 5.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class OrdinalCondition extends AbstractOrdinalCondition
{
  public OrdinalCondition(String name, Token value)
  {
    super(name, value);
  }

  public OrdinalCondition(String name)
  {
    // This form uses the length0 constant as the token, so the ordinal comes from that token.
    super(name, CssValues.Constants.length0);
  }

  @Override
  public boolean matches(PageSetup2 rule)
  {
    // a zero ordinal matches any positive value
    if (getOrdinal() == 0)
    {
      // With ordinal 0, a top margin of exactly 0 is rejected, and so is a negative margin.
      return rule.getMargins().getTop() > getOrdinal();
    }

    return rule.getMargins().getTop() == getOrdinal();
  }
}
