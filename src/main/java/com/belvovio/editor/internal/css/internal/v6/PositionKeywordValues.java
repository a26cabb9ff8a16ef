/*
 * Converts position keywords, which nameAt numbers left 0, right 1, top 2, bottom 3 and center 4.
 * The NameIndex holds them alphabetically, so tryIndexOf maps each table position onto nameAt's
 * numbering.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PositionKeywordValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("bottom", "center", "left", "right", "top");
  
  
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
      return "top";
    case 3: 
      return "bottom";
    case 4: 
      return "center";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // the lookup table is ordered differently from nameAt, so positions are remapped
    switch (keywords.indexOf(StringHelper.normalize(token)))
    {
    // Example: "bottom" is table position 0 and is stored as 3, and "left" at table position 2 is
    // stored as 0. Each table position maps to a distinct result, so every keyword round-trips
    // through nameAt.
    case 0: 
      result[0] = 3;
      return true;
    case 1: 
      result[0] = 4;
      return true;
    case 2: 
      result[0] = 0;
      return true;
    case 3: 
      result[0] = 1;
      return true;
    case 4: 
      result[0] = 2;
      return true;
    }
    throw new ArgumentException("value");
  }
}
