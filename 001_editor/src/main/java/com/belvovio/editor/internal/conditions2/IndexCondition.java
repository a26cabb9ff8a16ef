/*
 * Media feature that turns its token's described text into an int through the PageOrientation type
 * converter. It matches when that int equals the page's copy count.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageOrientation;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.values.Token;

public class IndexCondition extends MediaFeature
{
  private int index;

  public IndexCondition(String name, Token value)
  {
    super(name, value);
    try
    {
      // Both describe and the conversion run inside the try, so a RuntimeException from either
      // sets the index to 1. Such a condition then matches only a copy count of 1.
      this.index = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(PageOrientation.class), value.describe());
    }
    catch (RuntimeException ex) {
      // values that cannot be converted fall back to the default
      this.index = 1;
    }
  }

  @Override
  public boolean matches(PageSetup2 rule)
  {
    return this.index == rule.getCopies();
  }
}
