/*
 * Describes the text-decoration-skip CSS property as a keyword-only property. A shared table maps
 * six lowercase keyword strings to their CSSKeywords constants, and the overrides report the
 * property's name, its IDENTIFIER type, that it is inherited, and a default of OBJECTS. Instances
 * hold no state of their own, so every instance reads the same static table.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty")
@ApiType
public class TextDecorationSkipProperty extends IdentifierManager {
   /**
    * Shared by all instances and filled once by the static block when the class is initialised, so
    * its contents are fixed before any method can return it.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.values")
   private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

   static {
      // Keys are the exact lowercase, hyphenated keyword spellings; a string not listed here has
      // no entry in this table.
      values.put("none", CSSKeywords.NONE);
      values.put("objects", CSSKeywords.OBJECTS);
      values.put("spaces", CSSKeywords.SPACES);
      values.put("ink", CSSKeywords.INK);
      values.put("edges", CSSKeywords.EDGES);
      values.put("box-decoration", CSSKeywords.BOX_DECORATION);
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.IsInheritedProperty")
   public boolean isInherited() {
      // Reports the property as inherited, unlike the text-decoration-style and text-height
      // managers in this package, which return false.
      return true;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.PropertyName")
   public String getPropertyName() {
      return "text-decoration-skip";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.PropertyType")
   public PropertyType getPropertyType() {
      // Classifies the property as a plain identifier, unlike the style manager, which uses its
      // own TEXT_DECORATION_STYLE type.
      return PropertyType.IDENTIFIER;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // The default is one of the six keywords registered above, so it always has a matching entry
      // in the identifier table.
      return CSSKeywords.OBJECTS;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationSkipProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Hands out the shared static map itself rather than a copy, so anything put into it through
      // this reference affects every instance.
      return values;
   }
}
