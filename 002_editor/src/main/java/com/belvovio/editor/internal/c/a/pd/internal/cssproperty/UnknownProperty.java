/*
 * Represents a CSS property whose name is given at construction rather than fixed, reporting it as
 * non-inherited and of type UNKNOWN. Its value parser walks the whole chain of lexical units,
 * turns each one into a value and collects the results in order into one CSSValueList. Unit types
 * it does not handle itself go to the LengthManager parent, and an empty list is its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty")
public class UnknownProperty extends LengthManager {
   /**
    * Holds whatever name the constructor received, so instances can carry different names while
    * sharing the UNKNOWN type.
    */
   @ApiField
   @FieldMarker
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.name")
   private final String name;

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.IsInheritedProperty")
   public boolean isInherited() {
      return false;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.PropertyName")
   public String getPropertyName() {
      return this.name;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.PropertyType")
   public PropertyType getPropertyType() {
      return PropertyType.UNKNOWN;
   }

   /**
    * The name is stored as given, with no check for null or empty.
    */
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.#ctor(string)")
   public UnknownProperty(String name) {
      this.name = name;
   }

   /**
    * The first unit must be non-null, because the loop reads its type before any null test.
    * Example: a chain typed 35, 0, 36 yields two entries, an identifier then a string, since the
    * type-0 unit adds nothing.
    */
   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
   public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
      List2 values = new List2<>();

      do {
         switch (lexicalUnit.getLexicalUnitType()) {
            case 0:
               break;
            case 35:
               values.addItem(StringValue.createIdent(lexicalUnit.getStringValue()));
               break;
            case 36:
               values.addItem(StringValue.createString(lexicalUnit.getStringValue()));
               break;
            // Any other unit type is converted by LengthManager, and its result is appended as a
            // single entry.
            default:
               values.addItem(super.createValue(lexicalUnit, engine));
               break;
         }

         // Advancing after the switch means every unit is visited once and the loop stops only at
         // the end of the chain.
         lexicalUnit = lexicalUnit.getNextLexicalUnit();
      } while (lexicalUnit != null);

      return new CSSValueList(values);
   }

   /**
    * A fresh empty list is returned on each call, the same shape that createValue builds.
    */
   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.UnknownProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      return new CSSValueList();
   }
}
