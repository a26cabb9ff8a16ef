/*
 * Describes the text-emphasis-color CSS property as a non-inherited color property whose default
 * is currentColor. Its one piece of behaviour is in computeValue. A missing value or currentColor
 * is resolved through the CSS engine's computed-value lookup, and any other value is passed to the
 * inherited computation. Because the default is itself currentColor, an element relying on the
 * default also takes the engine path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Extends BaseProperty rather than IdentifierManager, because a color is not drawn from a fixed
 * keyword table.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty")
@ApiType
public class TextEmphasisColorProperty extends BaseProperty {
   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty.IsInheritedProperty")
   public boolean isInherited() {
      return false;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty.PropertyName")
   public String getPropertyName() {
      return "text-emphasis-color";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty.PropertyType")
   public PropertyType getPropertyType() {
      // Typed as COLOR, so the property holds colour values rather than entries from a keyword
      // table.
      return PropertyType.COLOR;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
   public CSSValue computeValue(Element element, CssEngine cssEngine, String str, CSSStyleDeclaration style, CSSValue value, int depth) {
      // Both null and currentColor take the engine path. For example, if the declared value is
      // currentColor, the engine is asked for the computed value of the property named by str,
      // using the id it maps to PropertyType.INITIAL, and the inherited computation is skipped
      // entirely.
      if (value == null || CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, value)) {
         return cssEngine.getComputedValue(element, str, cssEngine.getPropertyId(PropertyType.INITIAL));
      }
      // Any concrete color, such as an explicit rgb value, reaches the base class with every
      // argument unchanged, including depth.
      return super.computeValue(element, cssEngine, str, style, value, depth);
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisColorProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // Since this default is currentColor, an unspecified value is resolved through the engine
      // path in computeValue.
      return CSSKeywords.CURRENT_COLOR;
   }
}
