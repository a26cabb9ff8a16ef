/*
 * Describes the text-height CSS property as a keyword property with four values: auto, font-size,
 * text-size and max-size. A static table maps each keyword string to its CSSKeywords constant and
 * is returned by getIdentifiers. The other overrides give the name, a LENGTH property type, no
 * inheritance, and a default of AUTO.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty")
@ApiType
public class TextHeightProperty extends IdentifierManager {
   /**
    * Static and shared by all instances, populated once by the static block below during class
    * initialisation.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.values")
   private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

   static {
      // Keys use the lowercase, hyphenated spelling; "auto" is also the default that
      // getDefaultValue returns.
      values.put("auto", CSSKeywords.AUTO);
      values.put("font-size", CSSKeywords.FONT_SIZE);
      values.put("text-size", CSSKeywords.TEXT_SIZE);
      values.put("max-size", CSSKeywords.MAX_SIZE);
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.IsInheritedProperty")
   public boolean isInherited() {
      // Not inherited, so this manager does not pass a parent element's value down to its
      // children.
      return false;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.PropertyName")
   public String getPropertyName() {
      return "text-height";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.PropertyType")
   public PropertyType getPropertyType() {
      // Reports LENGTH even though every value in the table is a keyword; nothing else in this
      // class reads this result.
      return PropertyType.LENGTH;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // AUTO is a registered keyword, so the default always has a matching entry in the identifier
      // table.
      return CSSKeywords.AUTO;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextHeightProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Returns the shared map itself, so any change made through this reference is seen by every
      // instance.
      return values;
   }
}
