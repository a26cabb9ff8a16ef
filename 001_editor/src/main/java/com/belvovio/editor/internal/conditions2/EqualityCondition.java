/*
 * Matches when the parsed length amount exactly equals the printable-area width. The Nested
 * subclasses override matches to test with >= and <= instead.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.css.internal.values.Token;

public class EqualityCondition extends AbstractTypedCondition
{
  public EqualityCondition(String name, Token value)
  {
    super(name, value);
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return getOwnerNode().getAmount() == rule.getPrintableArea().getWidth();
  }
}
