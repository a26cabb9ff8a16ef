/*
 * Media feature that matches when the page's top margin is at most the ordinal. With ordinal 10, a
 * top margin of 10 matches and 11 does not.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LessOrEqualOrdinalCondition extends AbstractOrdinalCondition
{
  public LessOrEqualOrdinalCondition(String name, Token value)
  {
    super(name, value);
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return rule.getMargins().getTop() <= getOrdinal();
  }
}
