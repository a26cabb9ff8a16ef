/*
 * Describes the text-decoration-style CSS property as a keyword property that accepts five line
 * styles. A static table built once at class load maps each keyword string to its CSSKeywords
 * constant, and getIdentifiers exposes that table. The other overrides give the property's name, a
 * dedicated TEXT_DECORATION_STYLE type, no inheritance, and a default of SOLID.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty")
@ApiType
public class TextDecorationStyleProperty extends IdentifierManager {
   /**
    * Static and shared by all instances; it is filled once by the static initialiser below before
    * any method can read it.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.values")
   private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

   static {
      // Five entries, keyed by their lowercase CSS spelling; "solid" is listed first and is also
      // the value getDefaultValue returns.
      values.put("solid", CSSKeywords.SOLID);
      values.put("double", CSSKeywords.DOUBLE);
      values.put("dotted", CSSKeywords.DOTTED);
      values.put("dashed", CSSKeywords.DASHED);
      values.put("wavy", CSSKeywords.WAVY);
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.IsInheritedProperty")
   public boolean isInherited() {
      // Not inherited, so this manager does not pass a parent element's value down to its
      // children.
      return false;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.PropertyName")
   public String getPropertyName() {
      return "text-decoration-style";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.PropertyType")
   public PropertyType getPropertyType() {
      // Uses a type specific to this property rather than the generic IDENTIFIER used by the other
      // keyword managers here.
      return PropertyType.TEXT_DECORATION_STYLE;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // SOLID is one of the five registered keywords, so the default always matches an entry in
      // the table.
      return CSSKeywords.SOLID;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationStyleProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Returns the same static map on every call, so changes made through it are seen by all
      // instances.
      return values;
   }
}
