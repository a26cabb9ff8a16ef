/*
 * Defines margin-left on the primary value parser base, adding its name, index, a zero-length
 * default and a keyword table. The table maps only "auto" to its keyword token and is exposed
 * through getKeywordValues.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class MarginLeftProperty extends PrimaryValueParser {
  /**
   * Static, so every instance shares one table, which is filled once when the class loads.
   */
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("auto", CssValues.Constants.autoKeyword);
  }

  @Override
  public String getName() {
    return "margin-left";
  }

  @Override
  public int getIndex() {
    return 164;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return CssValues.Constants.length0;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
