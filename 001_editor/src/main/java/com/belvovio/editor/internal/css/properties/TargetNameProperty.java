/*
 * Describes target-name with five keywords (current, root, parent, new and modal), defaulting to
 * CURRENT; unlike the other target properties it extends TypedNode and reports isComplex as true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.TypedNode;

public class TargetNameProperty extends TypedNode
{
   /**
    * Static table shared by every instance, filled once by the static block and returned by
    * getDictionary.
    */
   private static KeywordMap<CssValue> keywords = new KeywordMap<>();

   static
   {
      keywords.put("current", CssConstants.Keywords.CURRENT);
      keywords.put("root", CssConstants.Keywords.ROOT);
      keywords.put("parent", CssConstants.Keywords.PARENT);
      keywords.put("new", CssConstants.Keywords.NEW);
      keywords.put("modal", CssConstants.Keywords.MODAL);
   }

   @Override
   public String getName()
   {
      return "target-name";
   }

   @Override
   public PropertyId getType()
   {
      return PropertyId.TARGET_NAME;
   }

   @Override
   public boolean isComplex()
   {
      return true;
   }

   @Override
   public CssValue getDefault()
   {
      // CURRENT is the same constant that the table maps current to.
      return CssConstants.Keywords.CURRENT;
   }

   @Override
   public KeywordMap<CssValue> getDictionary()
   {
      return keywords;
   }
}
