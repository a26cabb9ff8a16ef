/*
 * Converts the float keywords to positions, with nameAt numbering them left 0, right 1 and none 2.
 * The NameIndex holds them as left, none, right, so tryIndexOf translates table positions into
 * nameAt's numbering.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FloatValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("left", "none", "right");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "left";
    case 1: 
      return "right";
    case 2: 
      return "none";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // the lookup table is ordered differently from nameAt, so positions are remapped
    switch (keywords.indexOf(StringHelper.normalize(token)))
    {
    // Example: "none" is table position 1 and becomes 2, and "right" is table position 2 and
    // becomes 1; "left" stays 0.
    case 0: 
      result[0] = 0;
      return true;
    case 1: 
      result[0] = 2;
      return true;
    case 2: 
      result[0] = 1;
      return true;
    }
    throw new ArgumentException("value");
  }
}
