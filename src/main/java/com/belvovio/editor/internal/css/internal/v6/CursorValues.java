/*
 * Maps eighteen cursor keywords, from auto through url, to positions 0 to 17 and back. tryIndexOf
 * passes the token through StringHelper.normalize, finds it in a NameIndex listed in the same
 * order nameAt uses, and copies the table position into result[0]; nameAt reverses that with a
 * switch. Because the two orders agree, each keyword survives a round trip: "pointer" becomes 3,
 * and nameAt(3) returns "pointer".
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CursorValues extends KeywordConverterBase
{
  /**
   * The order of this list must stay in step with both switches below; inserting a keyword
   * mid-list shifts every later position.
   */
  private static final NameIndex keywords = new NameIndex("auto", "crosshair", "default", "pointer", "move", "e-resize", "ne-resize", "nw-resize", "n-resize", "se-resize", "sw-resize", "s-resize", "w-resize", "text", "wait", "progress", "help", "url");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "auto";
    case 1: 
      return "crosshair";
    case 2: 
      return "default";
    case 3: 
      return "pointer";
    case 4: 
      return "move";
    case 5: 
      return "e-resize";
    case 6: 
      return "ne-resize";
    case 7: 
      return "nw-resize";
    case 8: 
      return "n-resize";
    case 9: 
      return "se-resize";
    case 10: 
      return "sw-resize";
    case 11: 
      return "s-resize";
    case 12: 
      return "w-resize";
    case 13: 
      return "text";
    case 14: 
      return "wait";
    case 15: 
      return "progress";
    case 16: 
      return "help";
    case 17: 
      return "url";
    }
    // Indexes below 0 or above 17 fall through every case and end in this exception.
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
    case 12: 
      result[0] = 12;
      return true;
    case 13: 
      result[0] = 13;
      return true;
    case 14: 
      result[0] = 14;
      return true;
    case 15: 
      result[0] = 15;
      return true;
    case 16: 
      result[0] = 16;
      return true;
    case 17: 
      result[0] = 17;
      return true;
    }
    // Tokens whose lookup gives no position from 0 to 17 end here, so the method either returns
    // true or throws.
    throw new ArgumentException("token");
  }
}
