/*
 * Defines voice-duration on the value parser base, with a one-entry keyword table mapping "auto"
 * to its token and a default of that same auto token.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class VoiceDurationProperty extends ValueParser {
  /**
   * Static and shared by all instances, filled once when the class loads. getKeywordValues returns
   * this object itself.
   */
  private static final StringDictionary2<Token> keywordValues = new StringDictionary2<Token>();

  static {
    keywordValues.put("auto", CssValues.Constants.autoKeyword);
  }

  @Override
  public String getName() {
    return "voice-duration";
  }

  @Override
  public int getIndex() {
    return 275;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    // This matches the token stored for "auto", so the default equals an explicit auto.
    return CssValues.Constants.autoKeyword;
  }

  @Override
  public StringDictionary2<Token> getKeywordValues() {
    return keywordValues;
  }
}
