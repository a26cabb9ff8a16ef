/*
 * Maps the page orientation keywords auto, landscape and portrait to positions 0 to 2 and back.
 * tryIndexOf normalizes the token, finds its NameIndex position and copies it to result[0]; that
 * lines up with nameAt because both use one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PageOrientationValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("auto", "landscape", "portrait");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "auto";
    case 1: 
      return "landscape";
    case 2: 
      return "portrait";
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
    // Any lookup result outside 0 to 2 reaches this exception.
    throw new ArgumentException("value");
  }
}
