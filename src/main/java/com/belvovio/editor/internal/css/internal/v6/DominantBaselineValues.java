/*
 * Converts twelve dominant-baseline keywords, auto through text-before-edge, to positions 0 to 11
 * and back. tryIndexOf passes the token through StringHelper.normalize and finds it in a NameIndex
 * ordered exactly as nameAt's switch. It then writes the same position to result[0], so "central"
 * maps to 8 and nameAt(8) returns "central".
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DominantBaselineValues extends KeywordConverterBase
{
  /**
   * A keyword's position in this list is the number tryIndexOf reports; reordering the list
   * without reordering nameAt breaks the round trip.
   */
  private static final NameIndex keywords = new NameIndex("auto", "use-script", "no-change", "reset-size", "alphabetic", "hanging", "ideographic", "mathematical", "central", "middle", "text-after-edge", "text-before-edge");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "auto";
    case 1: 
      return "use-script";
    case 2: 
      return "no-change";
    case 3: 
      return "reset-size";
    case 4: 
      return "alphabetic";
    case 5: 
      return "hanging";
    case 6: 
      return "ideographic";
    case 7: 
      return "mathematical";
    case 8: 
      return "central";
    case 9: 
      return "middle";
    case 10: 
      return "text-after-edge";
    case 11: 
      return "text-before-edge";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // result[0] is the only slot written, so callers pass an array of at least one element; any
    // unmatched position reaches the ArgumentException naming "token".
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
    case 7: 
      result[0] = 7;
      return true;
    case 8: 
      result[0] = 8;
      return true;
    case 9: 
      result[0] = 9;
      return true;
    case 10: 
      result[0] = 10;
      return true;
    case 11: 
      result[0] = 11;
      return true;
    }
    throw new ArgumentException("token");
  }
}
