/*
 * Defines page-break-after on the expression parser base. A static table maps the five keywords
 * auto, always, avoid, left and right to their tokens, and the default is the auto keyword.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PageBreakAfterProperty extends ExpressionParser {
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("auto", CssValues.Constants.autoKeyword);
    keywordValues.put("always", CssValues.Constants.alwaysKeyword);
    keywordValues.put("avoid", CssValues.Constants.avoidKeyword);
    keywordValues.put("left", CssValues.Constants.leftKeyword);
    keywordValues.put("right", CssValues.Constants.rightKeyword);
  }

  @Override
  public String getName() {
    return "page-break-after";
  }

  @Override
  public int getIndex() {
    return 203;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    // The default is the same constant that the table stores for "auto", so an unset value and an
    // explicit auto give the identical token.
    return CssValues.Constants.autoKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
