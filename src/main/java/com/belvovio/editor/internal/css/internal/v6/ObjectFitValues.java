/*
 * Converts the object-fit keywords fill, contain, cover, none and scale-down to positions 0 to 4
 * and back. nameAt and the NameIndex share one order, so table positions pass through unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectFitValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("fill", "contain", "cover", "none", "scale-down");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "fill";
    case 1: 
      return "contain";
    case 2: 
      return "cover";
    case 3: 
      return "none";
    case 4: 
      return "scale-down";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // Example: "cover" is normalized and found at position 2, and 2 goes to result[0], which
    // nameAt(2) turns back into "cover".
    switch (keywords.indexOf(StringHelper.normalize(token)))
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
    }
    // Unmatched tokens throw, naming "token".
    throw new ArgumentException("token");
  }
}
