/*
 * Describes the inherited visibility property, which accepts only keywords. The IdentifierManager
 * parent works from the three-entry map that getIdentifiers returns, and VISIBLE is the default.
 * The map is static and is filled once when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty")
@ApiType
public class VisibilityProperty extends IdentifierManager {
   /**
    * Declared ahead of the static block, so it is built before the block adds entries. One map
    * serves every instance.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.values")
   private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.IsInheritedProperty")
   public boolean isInherited() {
      // As an inherited CSS property, visibility takes the parent's computed value when it is not
      // declared.
      return true;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.PropertyName")
   public String getPropertyName() {
      return "visibility";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.PropertyType")
   public PropertyType getPropertyType() {
      return PropertyType.VISIBILITY;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // VISIBLE is also registered under "visible", so the default is one of the accepted
      // keywords.
      return CssKeywords.CSSKeywords.VISIBLE;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VisibilityProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Returns the shared static map rather than a copy.
      return identifiers;
   }

   static {
      // Each spelling is bound to the CssKeywords constant of the same word. Any other identifier
      // finds no entry.
      identifiers.put("visible", CssKeywords.CSSKeywords.VISIBLE);
      identifiers.put("hidden", CssKeywords.CSSKeywords.HIDDEN);
      identifiers.put("collapse", CssKeywords.CSSKeywords.COLLAPSE);
   }
}
