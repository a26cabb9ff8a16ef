/*
 * Keeps the parsing it inherits and matches when the parsed amount is at most the printable-area
 * width. A value of 500 matches areas 500 wide or wider.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LessOrEqualParentCondition extends EqualsParentCondition
{
  public LessOrEqualParentCondition(String name, Token value)
  {
    super(name, value);
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return getOwnerNode().getAmount() <= rule.getPrintableArea().getWidth();
  }
}
