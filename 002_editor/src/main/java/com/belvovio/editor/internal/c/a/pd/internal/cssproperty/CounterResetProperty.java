/*
 * Parses and computes counter-reset. createValue reads a chain of lexical units into a flat list
 * of counter names and integers, returning the NONE keyword when 'none' stands alone. computeValue
 * expands that list so each name is followed by an amount, supplying 0 when none was written. The
 * class-wide keyword map, filled in the static block, holds only 'none' and backs getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;

@l7u(lf = "T:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty")
@l1p
public class CounterResetProperty extends IdentifierManager
{
  /**
   * A single map serves all instances; its one entry is added when the class loads.
   */
  @l1y
  @l2l
  @l7u(lf = "F:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.values")
  private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.IsInheritedProperty")
  public boolean isInheritedProperty() {
    return false;
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.PropertyName")
  public String getPropertyName() {
    return "counter-reset";
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.PropertyType")
  public PropertyType getPropertyType() {
    return PropertyType.COUNTER_RESET;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
  public CSSValue computeValue(Element elem, CssEngine engine, String pseudoElement, CSSStyleDeclaration style, CSSValue value, int depth) {
    // NONE is returned as is; every other value must be the CSSValueList that createValue
    // produces.
    if ( CSSValue.op_Equality(value, CSSKeywords.NONE) )
      return value;

    CSSValueList list = (CSSValueList) value;
    CSSValueList result = new CSSValueList();
    // After copying a name, the loop either takes the next item as its amount and skips it, or
    // appends a new IntValue of 0. The next item is taken only when its primitive type masked to
    // the low 16 bits equals 1. For [a, b, x] with x of type 1, the result is [a, 0, b, x].
    for ( int i = 0; i < list.getLength(); i++ ) {
      result.add(list.get_Item(i));

      // a counter name without a number after it is reset to 0
      if ( (i + 1) != list.getLength() && (((CSSPrimitiveValue) list.get_Item(i + 1)).getPrimitiveType() & 0xFFFF) == 1 ) {
        result.add(list.get_Item((i + 1)));
        i++;
      } else
        result.add(new IntValue(0, 1));
    }

    return result;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
  public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
    CSSValueList list = new CSSValueList();
    while ( lu != null ) {
      switch (lu.getLexicalUnitType()) {
        // integer
        case 13:
          // An integer directly followed by another integer fails the whole property, e.g. 'a 1
          // 2'.
          if ( lu.getNextLexicalUnit() != null && lu.getNextLexicalUnit().getLexicalUnitType() == 13 )
            throw CssParserUtils.createInvalidPropertyValuesException(getPropertyName());

          list.add(new IntValue(lu.getIntegerValue(), 1));
          break;

        // identifier
        case 35:
          // A keyword from the map is valid only with no unit before or after it, giving the
          // shared NONE; in a longer list such as 'none a' it throws.
          if ( getIdentifiers().get(lu.getStringValue()) != null ) {
            // ident NONE
            if ( lu.getPreviousLexicalUnit() == null && lu.getNextLexicalUnit() == null )
              return CSSKeywords.NONE;

            throw CssParserUtils.createInvalidIdentifierException(lu.getStringValue());
          }

          // Other identifiers become counter names.
          list.add(StringValue.createIdent(lu.getStringValue()));
          break;

        default:
          // Any unit that is neither an integer nor an identifier is rejected.
          throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
      }

      // Each unit is handled on its own; names and amounts are paired only in computeValue.
      lu = lu.getNextLexicalUnit();
    }

    return list;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.GetDefaultValue()")
  public CSSValue getDefaultValue() {
    // The initial value equals what a lone 'none' parses to, which computeValue passes through.
    return CSSKeywords.NONE;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterResetProperty.GetIdentifiers()")
  public IdentifierMap<CSSValue> getIdentifiers() {
    return keywords;
  }

  static {
    // Executed once at class load, so the map is complete before createValue looks anything up.
    keywords.put("none", CSSKeywords.NONE);
  }
}
