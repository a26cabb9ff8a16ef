/*
 * Parses marquee-direction from the keywords forward and reverse, defaulting to FORWARD;
 * InitialAwareParser does the parsing and reads the table through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class MarqueeDirectionProperty extends InitialAwareParser
{
   /**
    * One static table serves every instance and is filled once by the static block at class load.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("forward", CssConstants.Keywords.FORWARD);
      keywords.put("reverse", CssConstants.Keywords.REVERSE);
   }

   @Override
   public String getName()
   {
      return "marquee-direction";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.MARQUEE_DIRECTION;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      // FORWARD is also one of the table's own entries.
      return CssConstants.Keywords.FORWARD;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
