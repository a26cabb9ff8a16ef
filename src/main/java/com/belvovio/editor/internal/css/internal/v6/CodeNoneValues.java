/*
 * Converts the keywords code and none to positions 0 and 1 and back; the NameIndex order matches
 * nameAt, so lookups pass through unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CodeNoneValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("code", "none");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "code";
    case 1: 
      return "none";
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
    }
    // An unmatched token raises ArgumentException naming "token", where nameAt's exception names
    // "value".
    throw new ArgumentException("token");
  }
}
