/*
 * Defines the border-bottom-left-radius property on the number parser base, with a default of a
 * one-item ShapeCollection holding a zero length. parseValues walks the term chain through
 * getOperand, parses each term with the inherited number parser and adds the results, in chain
 * order, to one ShapeCollection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class BorderBottomLeftRadiusProperty extends NumberParser {
  @Override
  public String getName() {
    return "border-bottom-left-radius";
  }

  @Override
  public int getIndex() {
    return 35;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return new ShapeCollection(CssValues.Constants.length0);
  }

  @Override
  public Token parseValues(CssTerm value, StyleResolver styleResolver) {
    ShapeCollection values = new ShapeCollection();

    // A null first term skips the loop and yields an empty collection rather than an error, and a
    // single term gives a one-item collection.
    while (value != null) {
      values.addItem(super.parseValues(value, styleResolver));
      value = value.getOperand();
    }

    return values;
  }
}
