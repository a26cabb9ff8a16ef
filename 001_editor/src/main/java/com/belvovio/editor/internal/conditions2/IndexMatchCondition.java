/*
 * Media feature that turns its token's described text into an int through the InterlaceMode type
 * converter. It matches when that int equals the page's scale value.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.InterlaceMode;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.values.Token;

public class IndexMatchCondition extends MediaFeature
{
  private int expectedIndex;

  public IndexMatchCondition(String name, Token value)
  {
    super(name, value);
    try {
      // Both describe and the conversion run inside the try, so a RuntimeException from either
      // sets the index to 0. Such a condition then matches only a scale of 0.
      this.expectedIndex = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(InterlaceMode.class), value.describe());
    }
    catch (RuntimeException ex) {
      // values that cannot be converted fall back to the default
      this.expectedIndex = 0;
    }
  }

  @Override
  public boolean matches(PageSetup2 rule) {
    return this.expectedIndex == rule.getScale();
  }
}
