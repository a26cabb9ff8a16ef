/*
 * Matches when the parsed length amount exactly equals the paper width.
 * GreaterOrEqualTypeCondition and LessOrEqualAnyCondition override matches to test with >= and <=.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.Token;

public class EqualsAnyCondition extends AbstractTypedCondition
{
  public EqualsAnyCondition(String name, Token value)
  {
    super(name, value);
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return getOwnerNode().getAmount() == rule.getPaperSize().getWidth();
  }
}
