/*
 * Converts eleven spatial position keywords, from left-side through rightwards, to positions 0 to
 * 10 and back. The NameIndex lists them in the same order nameAt uses, so tryIndexOf copies the
 * table position of the normalized token into result[0] without translation.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SpeakPositionValues extends KeywordConverterBase
{
  /**
   * Adding or moving a keyword here changes the positions tryIndexOf reports, so both switches
   * must be edited along with it.
   */
  private static final NameIndex keywords = new NameIndex("left-side", "far-left", "left", "center-left", "center", "center-right", "right", "far-right", "right-side", "leftwards", "rightwards");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "left-side";
    case 1: 
      return "far-left";
    case 2: 
      return "left";
    case 3: 
      return "center-left";
    case 4: 
      return "center";
    case 5: 
      return "center-right";
    case 6: 
      return "right";
    case 7: 
      return "far-right";
    case 8: 
      return "right-side";
    case 9: 
      return "leftwards";
    case 10: 
      return "rightwards";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // Example: "center-right" is table position 5, result[0] becomes 5, and nameAt(5) returns
    // "center-right"; tokens without a position from 0 to 10 throw, naming "token".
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
    }
    throw new ArgumentException("token");
  }
}
