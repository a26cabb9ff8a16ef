/*
 * Converts between the five level keywords and FontWeightLevel values. format picks a keyword by
 * switching on the item's numeric value. tryParse normalizes the input, looks up its position in a
 * shared keyword table, and writes the matching constant into the caller's one-element result
 * array. The table order and the tryParse cases must stay aligned, because the index found is what
 * selects the constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeightLevel;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LevelKeywordConverter extends KeywordConverter<FontWeightLevel> {

  /**
   * Each entry's position is the index that tryParse switches on, so "strong" at position 3
   * becomes STRONG; reordering this list changes what each keyword parses to.
   */
  private static final KeywordTable keywords = new KeywordTable("x-weak",
      "weak",
      "medium",
      "strong",
      "x-strong");

  @Override
  public String format(FontWeightLevel item) {
    switch (item.value()) {

      case 0:
        return "x-weak";
      case 1:
        return "weak";
      case 2:
        return "medium";
      case 3:
        return "strong";
      case 4:
        return "x-strong";
    }

    // Any value outside 0 to 4 falls through the switch and throws here instead of returning a
    // keyword.
    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, FontWeightLevel[] result) {
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = FontWeightLevel.X_WEAK;
        return true;
      case 1:
        result[0] = FontWeightLevel.WEAK;
        return true;
      case 2:
        result[0] = FontWeightLevel.MEDIUM;
        return true;
      case 3:
        result[0] = FontWeightLevel.STRONG;
        return true;
      case 4:
        result[0] = FontWeightLevel.X_STRONG;
        return true;
    }

    // Any index outside 0 to 4 means the keyword did not match; result[0] is left untouched and
    // the caller gets false.
    return false;
  }
}
