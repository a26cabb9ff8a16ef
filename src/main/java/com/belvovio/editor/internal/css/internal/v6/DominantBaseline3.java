/*
 * Translates eight baseline keywords to the values 0 to 7 and back. nameAt maps a value to its
 * keyword and throws for anything outside 0 to 7; tryIndexOf normalizes the given name, looks it
 * up in the static keyword list and stores the found position in result[0].
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DominantBaseline3 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "central";
        case 1:
          return "middle";
        case 2:
          return "after-edge";
        case 3:
          return "text-after-edge";
        case 4:
          return "ideographic";
        case 5:
          return "alphabetic";
        case 6:
          return "hanging";
        case 7:
          return "mathematical";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // Both tables use the same order, so positions pass through unchanged: "ideographic" is
      // position 4 and becomes value 4.
      int position = DominantBaseline3.keywords.indexOf(StringHelper.normalize(name));
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 1;
          return true;
        case 2:
          result[0] = 2;
          return true;
        case 3:
          result[0] = 3;
          return true;
        case 4:
          result[0] = 4;
          return true;
        case 5:
          result[0] = 5;
          return true;
        case 6:
          result[0] = 6;
          return true;
        case 7:
          result[0] = 7;
          return true;
      }
      throw new ArgumentException("value");
    }

    /**
     * Order here must match nameAt, since tryIndexOf writes the position itself as the value.
     */
    private static final NameIndex keywords = new NameIndex(
        "central", 
        "middle", 
        "after-edge", 
        "text-after-edge", 
        "ideographic", 
        "alphabetic", 
        "hanging", 
        "mathematical");
}
