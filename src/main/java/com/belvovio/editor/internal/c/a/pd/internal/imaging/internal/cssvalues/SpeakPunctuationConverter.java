package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DashStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts DashStyle items to five keywords and back. The table and both switches use the same
 * order.
 */
class SpeakPunctuationConverter extends KeywordConverter<DashStyle> {

  private static final KeywordTable keywords = new KeywordTable("normal",
      "spell-out",
      "digits",
      "literal-punctuation",
      "no-punctuation");

  @Override
  public String format(DashStyle item) {
    // Values outside 0–4 throw ArgumentException instead of returning a keyword.
    switch (item.value()) {

      case 0:
        return "normal";
      case 1:
        return "spell-out";
      case 2:
        return "digits";
      case 3:
        return "literal-punctuation";
      case 4:
        return "no-punctuation";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, DashStyle[] result) {
    // Case labels are positions in keywords. A keyword missing from the table returns false, with
    // result[0] unchanged.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = DashStyle.NORMAL;
        return true;
      case 1:
        result[0] = DashStyle.SPELL_OUT;
        return true;
      case 2:
        result[0] = DashStyle.DIGITS;
        return true;
      case 3:
        result[0] = DashStyle.LITERAL_PUNCTUATION;
        return true;
      case 4:
        result[0] = DashStyle.NO_PUNCTUATION;
        return true;
    }

    return false;
  }
}
