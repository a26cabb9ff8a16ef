/*
 * Describes the inherited voice-balance property, parsed through LengthOrIdentifierManager from
 * either a length or one of five keywords held in a static map. CENTER is the default. The same
 * constant is registered under "center", so the default can also be written explicitly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty")
public class VoiceBalanceProperty extends LengthOrIdentifierManager {
   /**
    * Built before the static block runs, because static initializers execute in textual order. A
    * single map serves every instance.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.values")
   private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.IsInheritedProperty")
   public boolean isInherited() {
      // Being inherited, an undeclared voice-balance takes the parent element's computed value.
      return true;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.PropertyName")
   public String getPropertyName() {
      return "voice-balance";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.PropertyType")
   public PropertyType getPropertyType() {
      return PropertyType.VOICE_BALANCE;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // Returns a shared constant, so every call yields the same object.
      return CssKeywords.CSSKeywords.CENTER;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceBalanceProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Returns the static map itself, so entries added through it would be seen by every
      // instance.
      return identifiers;
   }

   static {
      // Each spelling maps to the constant of the same word. Lookups of any other identifier find
      // no entry.
      identifiers.put("left", CssKeywords.CSSKeywords.LEFT);
      identifiers.put("center", CssKeywords.CSSKeywords.CENTER);
      identifiers.put("right", CssKeywords.CSSKeywords.RIGHT);
      identifiers.put("leftwards", CssKeywords.CSSKeywords.LEFTWARDS);
      identifiers.put("rightwards", CssKeywords.CSSKeywords.RIGHTWARDS);
   }
}
