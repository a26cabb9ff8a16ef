/*
 * Converts seven text-align keywords to the values 0 to 6 and back. nameAt uses the order auto,
 * start, end, left, right, center, justify, while the static keyword list uses a different order,
 * so tryIndexOf maps each list position to the matching nameAt value before storing it.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextAlign2 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "auto";
        case 1:
          return "start";
        case 2:
          return "end";
        case 3:
          return "left";
        case 4:
          return "right";
        case 5:
          return "center";
        case 6:
          return "justify";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The keyword list is ordered differently from the values, so positions are remapped.
      int position = TextAlign2.keywords.indexOf(StringHelper.normalize(name));
      // For example "center" is position 1 and becomes 5, "justify" is 3 and becomes 6, and "left"
      // is 4 and becomes 3; auto and end keep 0 and 2.
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 5;
          return true;
        case 2:
          result[0] = 2;
          return true;
        case 3:
          result[0] = 6;
          return true;
        case 4:
          result[0] = 3;
          return true;
        case 5:
          result[0] = 4;
          return true;
        case 6:
          result[0] = 1;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("auto", "center", "end", "justify", "left", "right", "Start");
}
