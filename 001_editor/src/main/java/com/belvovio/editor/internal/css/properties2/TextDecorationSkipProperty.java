/*
 * Defines text-decoration-skip on the expression parser base. Six keywords (none, objects, spaces,
 * ink, edges and box-decoration) map to their tokens, and the default is the objects keyword.
 * isEmpty returns true, as it does for text-decoration and voice-balance.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextDecorationSkipProperty extends ExpressionParser {
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("none", CssValues.Constants.noneKeyword);
    keywordValues.put("objects", CssValues.Constants.objectsKeyword);
    keywordValues.put("spaces", CssValues.Constants.spacesKeyword);
    keywordValues.put("ink", CssValues.Constants.inkKeyword);
    keywordValues.put("edges", CssValues.Constants.edgesKeyword);
    keywordValues.put("box-decoration", CssValues.Constants.boxDecorationKeyword);
  }

  @Override
  public String getName() {
    return "text-decoration-skip";
  }

  @Override
  public int getIndex() {
    return 247;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public Token getDefaultValue() {
    // The default is the same constant that the table stores for "objects".
    return CssValues.Constants.objectsKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
