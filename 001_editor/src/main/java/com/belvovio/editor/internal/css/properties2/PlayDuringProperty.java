/*
 * Defines play-during on the function parser base, with keywords mix, repeat, auto and none, and a
 * default of a one-item ShapeCollection holding auto. parseValues walks the term chain, parses
 * each term with the inherited parser, collects the results in order in a List and wraps that list
 * in a ShapeCollection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class PlayDuringProperty extends FunctionParser {
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("mix", CssValues.Constants.mixKeyword);
    keywordValues.put("repeat", CssValues.Constants.repeatKeyword);
    keywordValues.put("auto", CssValues.Constants.autoKeyword);
    keywordValues.put("none", CssValues.Constants.noneKeyword);
  }

  @Override
  public String getName() {
    return "play-during";
  }

  @Override
  public int getIndex() {
    return 214;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return new ShapeCollection(CssValues.Constants.autoKeyword);
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }

  @Override
  public Token parseValues(CssTerm value, StyleResolver styleResolver) {
    List values = new List();

    // This is a do-while, so the first term is parsed before any null check. getOperand is then
    // called on it, so value must be non-null, unlike border-bottom-left-radius, which returns an
    // empty collection for null.
    do {
      values.addItem(super.parseValues(value, styleResolver));
      value = value.getOperand();
    } while (value != null);

    return new ShapeCollection(values);
  }
}
