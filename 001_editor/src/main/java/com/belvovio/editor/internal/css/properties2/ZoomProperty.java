/*
 * Defines the zoom property on the primary value parser base, with a keyword table holding only
 * "auto". Its default is the same auto token that the table stores, so an unset value equals an
 * explicit auto.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ZoomProperty extends PrimaryValueParser {
  /**
   * Static and shared by every instance, filled once when the class loads and returned as is by
   * getKeywordValues.
   */
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("auto", CssValues.Constants.autoKeyword);
  }

  @Override
  public String getName() {
    return "zoom";
  }

  @Override
  public int getIndex() {
    return 299;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return CssValues.Constants.autoKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
