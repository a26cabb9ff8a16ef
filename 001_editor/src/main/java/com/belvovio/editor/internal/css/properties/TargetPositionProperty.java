/*
 * Parses target-position from above, behind, front or back, defaulting to ABOVE;
 * InitialAwareParser does the parsing using the table from getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class TargetPositionProperty extends InitialAwareParser
{
   /**
    * Static and shared by all instances; the static block fills it once at class load.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("above", CssConstants.Keywords.ABOVE);
      // behind maps to the same BEHIND constant that the azimuth property checks by identity.
      keywords.put("behind", CssConstants.Keywords.BEHIND);
      keywords.put("front", CssConstants.Keywords.FRONT);
      keywords.put("back", CssConstants.Keywords.BACK);
   }

   @Override
   public String getName()
   {
      return "target-position";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.TARGET_POSITION;
   }

   @Override
   public boolean isComplex()
   {
      return false;
   }

   @Override
   public CssValue getDefault()
   {
      return CssConstants.Keywords.ABOVE;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
