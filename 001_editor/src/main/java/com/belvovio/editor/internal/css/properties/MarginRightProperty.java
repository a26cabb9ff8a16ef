/*
 * Parses margin-right as a length or the auto keyword, with ZERO as the default; the superclass
 * does the parsing and reads the accepted keywords through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class MarginRightProperty extends LengthOrKeywordParser
{
   /**
    * Static, so one table serves all instances; auto is its only entry, added once at class load.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("auto", CssConstants.Keywords.AUTO);
   }

   @Override
   public String getName()
   {
      return "margin-right";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.MARGIN_RIGHT;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      return CssConstants.Keywords.ZERO;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
