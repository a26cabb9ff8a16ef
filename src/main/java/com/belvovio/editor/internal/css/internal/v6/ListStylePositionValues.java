/*
 * Converts list-style-position keywords to positions, with nameAt giving outside for 0 and inside
 * for 1. The NameIndex lists inside before outside, so tryIndexOf swaps the two positions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ListStylePositionValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("inside", "outside");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "outside";
    case 1: 
      return "inside";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // the lookup table is ordered differently from nameAt, so positions are remapped
    switch (keywords.indexOf(StringHelper.normalize(token)))
    {
    // Example: "inside" is table position 0 and is stored as 1, matching nameAt(1); "outside" goes
    // from 1 to 0.
    case 0: 
      result[0] = 1;
      return true;
    case 1: 
      result[0] = 0;
      return true;
    }
    throw new ArgumentException("value");
  }
}
