/*
 * Keeps the parsing it inherits and matches when the parsed amount is at most the paper width. A
 * value of 600 matches sheets 600 wide or wider.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LessOrEqualTypeCondition extends EqualsTypeCondition
{
  public LessOrEqualTypeCondition(String name, Token value)
  {
    super(name, value);
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return getOwnerNode().getAmount() <= rule.getPaperSize().getWidth();
  }
}
