/*
 * Parses marquee-play-count as a length or the infinite keyword, with ONE as the default;
 * LengthOrKeywordParser does the parsing using the table from getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class MarqueePlayCountProperty extends LengthOrKeywordParser
{
   /**
    * Static and shared by all instances; infinite is the only keyword, added once at class load.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("infinite", CssConstants.Keywords.INFINITE);
   }

   @Override
   public String getName()
   {
      return "marquee-play-count";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.MARQUEE_PLAY_COUNT;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      // ONE is not an entry of the table.
      return CssConstants.Keywords.ONE;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
