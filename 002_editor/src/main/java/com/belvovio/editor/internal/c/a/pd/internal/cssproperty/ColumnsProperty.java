/*
 * Expands the columns shorthand into its column-width and column-count longhands. A single value
 * goes straight to one or both longhands, chosen by its lexical unit type. A list of values is
 * walked twice: the first pass sorts integers and lengths into two lists and checks identifiers
 * against the identifier maps of both longhands' value managers. The second pass puts identifiers
 * into whichever slot is still free. Each longhand then receives its list through
 * setLonghandValues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@l7u(lf = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty")
@l1p
public class ColumnsProperty extends ShorthandProperty
{
  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.IsInheritedProperty")
  public boolean isInheritedProperty() {
    return false;
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.PropertyName")
  public String getPropertyName() {
    return "columns";
  }

  @Override
  @l1if
  @l1j
  @l1k
  @l7u(lf = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.PropertyType")
  public PropertyType getPropertyType() {
    return PropertyType.COLUMNS;
  }

  @Override
  @l1j
  @l1k
  @l7u(lf = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnsProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
  public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lu, boolean important) {
    // With only one unit, an integer (type 13) sets only column-count, types 12 and 51 set both
    // longhands, and every other type goes to column-width alone.
    if ( lu.getNextLexicalUnit() == null ) {
      // a single value: types 12 and 51 go to both longhands
      if ( lu.getLexicalUnitType() != 12 && lu.getLexicalUnitType() != 51 ) {
        if ( lu.getLexicalUnitType() == 13 )
          setLonghandValues(handler, "column-count", lu, important);
        else
          setLonghandValues(handler, "column-width", lu, important);
      } else {
        setLonghandValues(handler, "column-count", lu, important);
        setLonghandValues(handler, "column-width", lu, important);
      }
    } else {
      // The identifier maps come from the engine's value managers for the two longhands; the casts
      // need both managers to be LengthOrIdentifierManager instances.
      IdentifierMap columnCountIds = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.COLUMN_COUNT)).getIdentifiers();
      IdentifierMap columnWidthIds = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.COLUMN_WIDTH)).getIdentifiers();
      List2<CssLexicalUnit> widthIds = new List2<CssLexicalUnit>();
      List2<CssLexicalUnit> countIds = new List2<CssLexicalUnit>();
      IGenericList units = LexicalUnits.toList(lu);
      Iterator iterator = units.iterator();
      try {
        // This pass only classifies and validates, without placing identifiers, so an identifier's
        // slot can depend on an integer that appears later in the list.
        while ( iterator.hasNext() ) {
          CssLexicalUnit lexicalUnit = (CssLexicalUnit) iterator.next();
          switch (lexicalUnit.getLexicalUnitType()) {
            // identifier
            case 35:
              // An identifier is accepted if either longhand's map knows its normalized form; any
              // unit type other than identifier, integer or the listed lengths makes the whole
              // declaration invalid.
              String ident = Strings.normalize(lexicalUnit.getStringValue());
              if ( columnCountIds.get(ident) == null && columnWidthIds.get(ident) == null )
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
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
              throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
          }
        }
      } finally {
        // The iterator is disposed even when a throw above cuts the loop short.
        if ( TypeHelper.isInstanceOf(iterator, Disposable.class) )
          ((Disposable) iterator).dispose();
      }

      // identifiers fill column-count first, then column-width
      Iterator identIterator = units.iterator();
      try {
        while ( identIterator.hasNext() ) {
          CssLexicalUnit lexicalUnit = (CssLexicalUnit) identIterator.next();
          // Identifiers take the count slot only while it is still empty: for 'auto 12em' auto
          // becomes the count, for '3 auto' it becomes the width, and for 'auto auto' the first
          // goes to count and the second to width.
          if ( lexicalUnit.getLexicalUnitType() == 35 ) {
            if ( countIds.size() > 0 )
              widthIds.addItem(lexicalUnit);
            else
              countIds.addItem(lexicalUnit);
          }
        }
      } finally {
        if ( TypeHelper.isInstanceOf(identIterator, Disposable.class) )
          ((Disposable) identIterator).dispose();
      }
      // Every unit has landed in exactly one list, so this rejects any input with more than two
      // units or two of the same kind, e.g. '2 3' or 'auto auto 5'. In that last case both autos
      // go to width. The error reports the first unit's type.
      if ( widthIds.size() > 1 || countIds.size() > 1 )
        throw createInvalidLexicalUnitException(lu.getLexicalUnitType());

      // Passing this check means there were exactly two units and each list holds one of them.
      setLonghandValues(handler, "column-width", widthIds, important);
      setLonghandValues(handler, "column-count", countIds, important);
    }
  }
}
