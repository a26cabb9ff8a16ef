/*
 * Two-keyword converter: value 0 is "normal" and value 1 is "break-word", mapped in both
 * directions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OverflowWrap extends KeywordConverterBase
{
    /**
     * Any value other than 0 or 1 throws ArgumentException.
     */
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "normal";
        case 1:
          return "break-word";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The position of the normalized name is stored as is, so "break-word" yields 1; other
      // positions throw.
      int position = OverflowWrap.keywords.indexOf(StringHelper.normalize(name));
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 1;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("normal", "break-word");
}
