package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.lb;
import com.belvovio.editor.internal.c.a.pd.internal.l34v.lj;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.l0l;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.l0p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

/**
 * Shorthand that splits its units between column-width and column-count. It is not inherited.
 */
@l7u(lf = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty")
@l1p
public class ColumnsProperty extends l0if
{
  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.IsInheritedProperty")
  public boolean lI() {
    return false;
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.PropertyName")
  public String lf() {
    return "columns";
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.PropertyType")
  public com.belvovio.editor.internal.c.a.pd.internal.l35p.lI lj() {
    return com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l12p;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
  public void lI(lb engine, l0p handler, l0l lu, boolean important) {
    // With one unit, an integer goes to column-count, types 12 and 51 go to both longhands, and
    // any other type goes to column-width.
    if ( lu.lj() == null ) {
      // a single value: types 12 and 51 go to both longhands
      if ( lu.lf() != 12 && lu.lf() != 51 ) {
        if ( lu.lf() == 13 )
          lI(handler, "column-count", lu, important);
        else
          lI(handler, "column-width", lu, important);
      } else {
        lI(handler, "column-count", lu, important);
        lI(handler, "column-width", lu, important);
      }
    } else {
      // These are the keyword tables of the two longhands. An identifier found in neither is
      // rejected in the first pass.
      lj columnCountIds = ((l4u) engine.lj(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l11t)).lb();
      lj columnWidthIds = ((l5l) engine.lj(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l12y)).lb();
      l0t<l0l> widthIds = new l0t<l0l>();
      l0t<l0l> countIds = new l0t<l0l>();
      IGenericList units = com.belvovio.editor.internal.c.a.pd.internal.l35y.lI.lI(lu);
      Iterator iterator = units.iterator();
      try {
        // The first pass places units whose target follows from their type: integers to count, and
        // length types 14 to 23 to width. Identifiers are only validated here and are placed
        // later.
        while ( iterator.hasNext() ) {
          l0l lexicalUnit = (l0l) iterator.next();
          switch (lexicalUnit.lf()) {
            // identifier
            case 35:
              String ident = l10l.ld(lexicalUnit.lk());
              if ( columnCountIds.lf(ident) == null && columnWidthIds.lf(ident) == null )
                throw lI(lexicalUnit.lf());
              break;

            // integer
            case 13:
              countIds.addItem(lexicalUnit);
              break;

            // lengths
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
              widthIds.addItem(lexicalUnit);
              break;

            default:
              throw lI(lexicalUnit.lf());
          }
        }
      } finally {
        // Disposal sits in finally, so the iterator is released even when a bad unit throws.
        if ( ld.lf(iterator, l5f.class) )
          ((l5f) iterator).dispose();
      }

      // identifiers fill column-count first, then column-width
      Iterator identIterator = units.iterator();
      try {
        while ( identIterator.hasNext() ) {
          l0l lexicalUnit = (l0l) identIterator.next();
          // Identifiers fill whichever slot the first pass left open. "auto 3" puts auto in width,
          // "12em auto" puts it in count, and "auto auto" gives one to each.
          if ( lexicalUnit.lf() == 35 ) {
            if ( countIds.size() > 0 )
              widthIds.addItem(lexicalUnit);
            else
              countIds.addItem(lexicalUnit);
          }
        }
      } finally {
        if ( ld.lf(identIterator, l5f.class) )
          ((l5f) identIterator).dispose();
      }
      // Each longhand takes at most one unit, so "3 10px auto" and "auto auto auto" fail here.
      if ( widthIds.size() > 1 || countIds.size() > 1 )
        throw lI(lu.lf());

      lI(handler, "column-width", widthIds, important);
      lI(handler, "column-count", countIds, important);
    }
  }
}
