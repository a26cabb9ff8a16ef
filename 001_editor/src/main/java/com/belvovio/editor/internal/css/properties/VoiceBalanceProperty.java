/*
 * Describes "voice-balance" as a length or one of five keywords, with CENTER as the default. The
 * overridden getters feed the inherited LengthOrKeywordParser, which does the parsing.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

/**
 * Parser for "voice-balance" property
 */
public class VoiceBalanceProperty extends LengthOrKeywordParser {
  /**
   * Static and shared; "leftwards" and "rightwards" are stored alongside the three fixed
   * positions, each with its own constant.
   */
  private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

  static {
    keywords.add("left", CssConstants.LEFT);
    keywords.add("center", CssConstants.CENTER);
    keywords.add("right", CssConstants.RIGHT);
    keywords.add("leftwards", CssConstants.LEFTWARDS);
    keywords.add("rightwards", CssConstants.RIGHTWARDS);
  }

  @Override
  public String getName() {
    return "voice-balance";
  }

  @Override
  public PropertyId getType() {
    return PropertyId.VOICE_BALANCE;
  }

  @Override
  public boolean isComplex() {
    return true;
  }

  @Override
  public CssValue getDefault() {
    // CENTER is the same constant the "center" keyword maps to.
    return CssConstants.CENTER;
  }

  @Override
  public KeywordMap<CssValue> getDictionary() {
    return keywords;
  }
}
