/*
 * Maps the keywords none, manual and auto to positions 0, 1 and 2 and back. The NameIndex order
 * matches nameAt, so tryIndexOf writes each table position to result[0] unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NoneManualAutoValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("none", "manual", "auto");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "none";
    case 1: 
      return "manual";
    case 2: 
      return "auto";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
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
    }
    // A token that matches none of the three keywords after normalizing ends here, so the method
    // either reports success or throws.
    throw new ArgumentException("value");
  }
}
