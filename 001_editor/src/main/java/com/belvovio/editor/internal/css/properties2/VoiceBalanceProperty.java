/*
 * Defines voice-balance on the primary value parser base, which margin-left and zoom also use. A
 * static table maps left, center, right, leftwards and rightwards to keyword tokens, and the
 * default is center.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class VoiceBalanceProperty extends PrimaryValueParser {
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("left", CssValues.Constants.leftKeyword);
    keywordValues.put("center", CssValues.Constants.centerKeyword);
    keywordValues.put("right", CssValues.Constants.rightKeyword);
    keywordValues.put("leftwards", CssValues.Constants.leftwardsKeyword);
    keywordValues.put("rightwards", CssValues.Constants.rightwardsKeyword);
  }

  @Override
  public String getName() {
    return "voice-balance";
  }

  @Override
  public int getIndex() {
    return 274;
  }

  @Override
  public boolean isEmpty() {
    // Returns true here, while margin-left and zoom on the same base return false, so each
    // property sets this flag itself rather than taking it from the base.
    return true;
  }

  @Override
  public Token getDefaultValue() {
    return CssValues.Constants.centerKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
