/*
 * Media feature that tests the page's print-background flag. Ordinal 1 needs the flag on and
 * ordinal 0 needs it off. Any other ordinal, for example 2, never matches.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BooleanFlagCondition extends AbstractOrdinalCondition
{
  public BooleanFlagCondition(String name, Token value)
  {
    super(name, value);
  }

  /**
   * This form passes the length0 constant, so the ordinal comes from that token.
   */
  public BooleanFlagCondition(String name)
  {
    super(name, CssValues.Constants.length0);
  }

  @Override
  public boolean matches(PageSetup2 rule)
  {
    return (getOrdinal() == 1) && (rule.getPrintBackground()) || (getOrdinal() == 0) && (!rule.getPrintBackground());
  }
}
