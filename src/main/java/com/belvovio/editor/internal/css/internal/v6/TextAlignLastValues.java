/*
 * Maps the seven text-align-last keywords auto, left, center, right, distribute-letter,
 * distribute-space and line-edge to positions 0 to 6 and back. tryIndexOf normalizes the token and
 * stores its NameIndex position in result[0] unchanged, which matches nameAt because both follow
 * one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextAlignLastValues extends KeywordConverterBase
{
  private static final NameIndex keywords = new NameIndex("auto", "left", "center", "right", "distribute-letter", "distribute-space", "line-edge");
  
  
  @Override
  public String nameAt(int index)
  {
    switch (index)
    {
    case 0: 
      return "auto";
    case 1: 
      return "left";
    case 2: 
      return "center";
    case 3: 
      return "right";
    case 4: 
      return "distribute-letter";
    case 5: 
      return "distribute-space";
    case 6: 
      return "line-edge";
    }
    throw new ArgumentException("value");
  }
  
  @Override
  public boolean tryIndexOf(String token, int[] result)
  {
    // Example: "distribute-space" sits at position 5, so result[0] becomes 5; a token with no
    // position from 0 to 6 throws ArgumentException naming "token".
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
    throw new ArgumentException("token");
  }
}
