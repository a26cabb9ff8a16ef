package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.l0u;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.lb;
import com.belvovio.editor.internal.c.a.pd.internal.l34v.lj;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.l0l;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.lh;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;

/**
 * Handles counter-increment: a list of counter names, each optionally followed by an integer. It
 * is not inherited and its default is the value registered for none.
 */
@l7u(lf = "T:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty")
@l1p
public class CounterIncrementProperty extends com.belvovio.editor.internal.c.a.pd.internal.l35t.lk
{
  @l1y
  @l2l
  @l7u(lf = "F:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.values")
  private static lj<CSSValue> keywords = new lj<CSSValue>(CSSValue.class);

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.IsInheritedProperty")
  public boolean lI() {
    return false;
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.PropertyName")
  public String lf() {
    return "counter-increment";
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.PropertyType")
  public com.belvovio.editor.internal.c.a.pd.internal.l35p.lI lj() {
    return com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l13if;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
  public CSSValue lI(Element elem, lb engine, String pseudoElement, l0u style, CSSValue value, int depth) {
    // The none value passes through unchanged. Any other value is cast to a list, which matches
    // what the parse method below returns.
    if ( CSSValue.op_Equality(value, com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l48u) )
      return value;

    CSSValueList list = (CSSValueList) value;
    CSSValueList result = new CSSValueList();
    // Produces name/number pairs: "a b 2" computes to a, 1, b, 2. Stepping i over a number already
    // consumed keeps that number from being read as a counter name.
    for ( int i = 0; i < list.getLength(); i++ ) {
      result.add(list.get_Item(i));

      // a counter name without a number after it is incremented by 1
      if ( (i + 1) != list.getLength() && (((CSSPrimitiveValue) list.get_Item(i + 1)).getPrimitiveType() & 0xFFFF) == 1 ) {
        result.add(list.get_Item((i + 1)));
        i++;
      } else
        result.add(new com.belvovio.editor.internal.c.a.pd.internal.l35v.lk(1, 1));
    }

    return result;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
  public CSSValue lI(l0l lu, lb engine) {
    CSSValueList list = new CSSValueList();
    while ( lu != null ) {
      switch (lu.lf()) {
        // integer
        case 13:
          // An integer straight after another integer has no counter name to attach to, so "a 1 2"
          // is rejected here rather than at compute time.
          if ( lu.lj() != null && lu.lj().lf() == 13 )
            throw lh.lb(lf());

          list.add(new com.belvovio.editor.internal.c.a.pd.internal.l35v.lk(lu.le(), 1));
          break;

        // identifier
        case 35:
          // A keyword is valid only as the whole value. Combined with counter names it is an
          // error.
          if ( lb().lf(lu.lk()) != null ) {
            // ident NONE
            if ( lu.lt() == null && lu.lj() == null )
              return com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l48u;

            throw lh.lj(lu.lk());
          }

          // Any identifier that is not a keyword is a counter name, kept as written.
          list.add(com.belvovio.editor.internal.c.a.pd.internal.l35v.l0if.lI(lu.lk()));
          break;

        default:
          // Only integers and identifiers are accepted. Any other unit type throws, so a partial
          // list is never returned.
          throw lh.lI(lu.lf());
      }

      lu = lu.lj();
    }

    return list;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.GetDefaultValue()")
  public CSSValue lt() {
    return com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l48u;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.CounterIncrementProperty.GetIdentifiers()")
  public lj<CSSValue> lb() {
    return keywords;
  }

  static {
    // The keyword table holds only none. Parsing relies on it to tell a keyword from a counter
    // name.
    keywords.lI("none", com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l48u);
  }
}
