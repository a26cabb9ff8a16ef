/*
 * Parses marquee-speed from slow, normal or fast, defaulting to NORMAL; InitialAwareParser does
 * the parsing and gets the accepted keywords from getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class MarqueeSpeedProperty extends InitialAwareParser
{
   /**
    * Shared static table, filled once with three keywords by the static block when the class
    * loads.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("slow", CssConstants.Keywords.SLOW);
      keywords.put("normal", CssConstants.Keywords.NORMAL);
      keywords.put("fast", CssConstants.Keywords.FAST);
   }

   @Override
   public String getName()
   {
      return "marquee-speed";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.MARQUEE_SPEED;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      // The default is the same NORMAL object that the table maps normal to, so an identity check
      // against CssConstants.Keywords.NORMAL holds for both.
      return CssConstants.Keywords.NORMAL;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
