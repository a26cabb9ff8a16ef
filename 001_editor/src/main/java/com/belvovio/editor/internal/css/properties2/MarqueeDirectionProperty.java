/*
 * Defines marquee-direction on the expression parser base. A static table maps "forward" and
 * "reverse" to keyword tokens, and the default is the forward keyword.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class MarqueeDirectionProperty extends ExpressionParser {
  /**
   * Built once at class load and shared across instances. getKeywordValues returns this same
   * object, so any change to it is seen by every caller.
   */
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("forward", CssValues.Constants.forwardKeyword);
    keywordValues.put("reverse", CssValues.Constants.reverseKeyword);
  }

  @Override
  public String getName() {
    return "marquee-direction";
  }

  @Override
  public int getIndex() {
    return 168;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return CssValues.Constants.forwardKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
