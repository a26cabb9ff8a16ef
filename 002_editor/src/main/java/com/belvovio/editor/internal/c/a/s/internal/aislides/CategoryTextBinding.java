/*
 * Exposes a chart category's value as editable text. Reads take the value's string form; writes go
 * to the backing cell when the category uses one, and otherwise replace the category with a
 * literal.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IChartCategory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class CategoryTextBinding
  extends TextBinding
{
  private final IChartCategory category;
  
  public CategoryTextBinding(IChartCategory category)
  {
    this.category = category;
  }
  
  @Override
  protected String getText()
  {
    String str = category.getValue().toString();
    if (str == null) {
      str = StringUtils.EMPTY;
    }
    return str;
  }
  
  @Override
  protected void setText(String text)
  {
    if (category.getUseCell()) {
      category.getAsCell().setValue(text);
    } else {
      category.setAsLiteral(text);
    }
  }
}
