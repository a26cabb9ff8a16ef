/*
 * Converts border-width keywords to integer positions and back. nameAt numbers them thin 0, medium
 * 1 and thick 2, while the NameIndex lists them as medium, thick, thin, so tryIndexOf has to
 * translate each table position into nameAt's numbering.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderWidthValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("medium", "thick", "thin");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "thin";
    case 1: 
      return "medium";
    case 2: 
      return "thick";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // the lookup table is ordered differently from nameAt, so positions are remapped
    switch (keywords.indexOf(StringHelper.normalize(token)))
    {
    // Example: "medium" sits at table position 0 and is stored as 1, so nameAt(1) gives "medium"
    // back; "thin" goes from table position 2 to 0.
    case 0: 
      result[0] = 1;
      return true;
    case 1: 
      result[0] = 2;
      return true;
    case 2: 
      result[0] = 0;
      return true;
    }
    throw new ArgumentException("value");
  }
}
