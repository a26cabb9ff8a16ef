/*
 * Maps the seven text-justify keywords auto, none, inter-word, inter-ideograph, inter-cluster,
 * distribute and kashida to positions 0 to 6 and back. The NameIndex is kept in nameAt's order, so
 * tryIndexOf writes the normalized token's table position to result[0] as is.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextJustifyValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("auto", "none", "inter-word", "inter-ideograph", "inter-cluster", "distribute", "kashida");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "auto";
    case 1: 
      return "none";
    case 2: 
      return "inter-word";
    case 3: 
      return "inter-ideograph";
    case 4: 
      return "inter-cluster";
    case 5: 
      return "distribute";
    case 6: 
      return "kashida";
    }
    // Indexes outside 0 to 6 fall through the switch to this exception.
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // Example: "inter-cluster" yields 4, and nameAt(4) returns it; unmatched tokens throw.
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
    case 5: 
      result[0] = 5;
      return true;
    case 6: 
      result[0] = 6;
      return true;
    }
    throw new ArgumentException("value");
  }
}
