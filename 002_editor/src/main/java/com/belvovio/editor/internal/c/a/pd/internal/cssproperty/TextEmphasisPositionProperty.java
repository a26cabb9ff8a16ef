/*
 * Describes the text-emphasis-position CSS property, whose value is a list of position keywords
 * rather than a single one. A static table maps the keywords over, under, right and left to their
 * constants. createValue walks the chain of parsed lexical units, converts each one with the
 * inherited single-keyword logic, and collects the results in a CSSValueList. The property is
 * inherited, and its default is the two-item list over right.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty")
@ApiType
public class TextEmphasisPositionProperty extends IdentifierManager {
   /**
    * Static and shared by all instances, filled once when the class loads; it holds the four
    * keywords that may appear in the list.
    */
   @ApiField
   @ApiStatic
   @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.values")
   private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

   static {
      // Each key is a single keyword; the list value is formed by createValue from several of
      // these keywords in sequence.
      values.put("over", CSSKeywords.OVER);
      values.put("under", CSSKeywords.UNDER);
      values.put("right", CSSKeywords.RIGHT);
      values.put("left", CSSKeywords.LEFT);
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.IsInheritedProperty")
   public boolean isInherited() {
      // Inherited, so the value set on a parent element also applies to its descendants.
      return true;
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.PropertyName")
   public String getPropertyName() {
      return "text-emphasis-position";
   }

   @Override
   @ApiOverride
   @ApiMethod
   @ApiMember
   @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.PropertyType")
   public PropertyType getPropertyType() {
      // The IDENTIFIER_LIST type matches createValue, which always returns a CSSValueList, even
      // when the input has a single unit.
      return PropertyType.IDENTIFIER_LIST;
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
   public CSSValue createValue(CssLexicalUnit cssLexicalUnit, CssEngine cssEngine) {
      // A new list is built on every call, so values created from different declarations never
      // share a list.
      CSSValueList list = new CSSValueList();
      CssLexicalUnit next = cssLexicalUnit;
      while (true) {
         // Walks the units in source order by following getNextLexicalUnit. For input "under
         // left", the list becomes [UNDER, LEFT]. Repeated keywords are each added, and a null
         // first unit returns an empty list.
         CssLexicalUnit unit = next;
         if (unit != null) {
            // Each unit is converted separately by the base single-identifier logic, so the list
            // entries appear in the same order as the keywords did.
            list.add(super.createValue(unit, cssEngine));
            next = unit.getNextLexicalUnit();
         } else {
            // The loop stops only when the next unit is null, which is the end of the chain.
            return list;
         }
      }
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.GetDefaultValue()")
   public CSSValue getDefaultValue() {
      // A new two-item list, [OVER, RIGHT], is created on each call, so a caller that changes the
      // returned default does not affect later calls.
      return new CSSValueList(new CSSValue[]{CSSKeywords.OVER, CSSKeywords.RIGHT});
   }

   @Override
   @ApiMethod
   @ApiMember
   @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisPositionProperty.GetIdentifiers()")
   public IdentifierMap<CSSValue> getIdentifiers() {
      // Returns the shared static map; the same table backs the conversion of every unit in
      // createValue.
      return values;
   }
}
