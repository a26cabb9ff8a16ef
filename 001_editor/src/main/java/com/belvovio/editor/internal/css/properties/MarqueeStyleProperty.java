/*
 * Parses marquee-style from scroll, slide or alternate, with SCROLL as the default; the parsing is
 * done by InitialAwareParser, which reads this class's keyword table through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class MarqueeStyleProperty extends InitialAwareParser
{
   /**
    * One static table for all instances, filled once by the static block below.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("scroll", CssConstants.Keywords.SCROLL);
      keywords.put("slide", CssConstants.Keywords.SLIDE);
      keywords.put("alternate", CssConstants.Keywords.ALTERNATE);
   }

   @Override
   public String getName()
   {
      return "marquee-style";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.MARQUEE_STYLE;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      // SCROLL is the same constant that the table maps scroll to.
      return CssConstants.Keywords.SCROLL;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
