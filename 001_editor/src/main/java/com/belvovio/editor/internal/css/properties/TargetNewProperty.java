/*
 * Parses target-new from window, tab or none, defaulting to WINDOW; InitialAwareParser does the
 * parsing with the table that getDictionary returns.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class TargetNewProperty extends InitialAwareParser
{
   /**
    * One static table shared by all instances, filled once by the static block.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("window", CssConstants.Keywords.WINDOW);
      keywords.put("tab", CssConstants.Keywords.TAB);
      // none maps to the same NONE constant that other properties, such as max-height, use.
      keywords.put("none", CssConstants.Keywords.NONE);
   }

   @Override
   public String getName()
   {
      return "target-new";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.TARGET_NEW;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      return CssConstants.Keywords.WINDOW;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
