/*
 * Describes the non-inherited vertical-align property. Its default keyword is BASELINE, its
 * accepted keywords come from a static map filled once at class load, and lengths are handled by
 * the LengthOrIdentifierManager parent. Computing a value first reads the element's computed float
 * through the engine. For a first-letter pseudo-element that float can bypass the parent's
 * computation entirely.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.Element;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty")
public class VerticalAlignProperty extends LengthOrIdentifierManager {
   /**
    * The map is shared by all instances. It is declared before the static block, so it already
    * exists when that block fills it during class initialization.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.values")
   private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.IsInheritedProperty")
   public boolean isInherited() {
      return false;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.PropertyName")
   public String getPropertyName() {
      return "vertical-align";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.PropertyType")
   public PropertyType getPropertyType() {
      return PropertyType.VERTICAL_ALIGN;
   }

   /**
    * The float value is requested on every call, even when no pseudo-element is given and the
    * result goes unused.
    */
   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
   public CSSValue computeValue(Element elem, CssEngine engine, String pseudo, CSSStyleDeclaration baseStyle, CSSValue value, int type) {
      // Examples: a null pseudo or "hover" goes to the parent. "first-letter" with float NONE also
      // goes to the parent. "first-letter" with any other float returns BASELINE, ignoring the
      // declared value and the base style.
      CSSValue floatValue = engine.getComputedValue(elem, pseudo, engine.getPropertyId(PropertyType.FLOAT));
      // a "first-letter" pseudo-element whose float value is not NONE falls back to the default value
      return (Strings.isNullOrEmpty(pseudo) || !Strings.equals(pseudo, "first-letter") || !(CSSValue.op_Inequality(floatValue, CssKeywords.CSSKeywords.NONE)) ? super.computeValue(elem, engine, pseudo, baseStyle, value, type) : this.getDefaultValue());
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // This is also the value computeValue falls back to for a floated first-letter.
      return CssKeywords.CSSKeywords.BASELINE;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VerticalAlignProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Hands back the shared static map itself rather than a copy.
      return identifiers;
   }

   static {
      // Eight spellings are registered, each paired with its CssKeywords constant. An identifier
      // not listed here has no entry in the map.
      identifiers.put("baseline", CssKeywords.CSSKeywords.BASELINE);
      identifiers.put("sub", CssKeywords.CSSKeywords.SUB);
      identifiers.put("super", CssKeywords.CSSKeywords.SUPER);
      identifiers.put("top", CssKeywords.CSSKeywords.TOP);
      identifiers.put("text-top", CssKeywords.CSSKeywords.TEXT_TOP);
      identifiers.put("middle", CssKeywords.CSSKeywords.MIDDLE);
      identifiers.put("bottom", CssKeywords.CSSKeywords.BOTTOM);
      identifiers.put("text-bottom", CssKeywords.CSSKeywords.TEXT_BOTTOM);
   }
}
