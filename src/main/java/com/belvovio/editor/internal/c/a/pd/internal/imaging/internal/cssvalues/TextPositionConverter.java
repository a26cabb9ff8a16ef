/*
 * Converts between four text-position keywords and LineJoin2 values. format maps the item's
 * numeric value, 0 to 3, to a keyword and throws for anything else. tryParse normalizes the input,
 * finds its index in the keyword table, stores the matching LineJoin2 constant in result[0], and
 * returns false when no case matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineJoin2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextPositionConverter extends KeywordConverter<LineJoin2> {

  /**
   * The index of each entry selects the tryParse case, so "inter-character" at position 2 becomes
   * INTER_CHARACTER; reordering the table changes what each keyword parses to.
   */
  private static final KeywordTable keywords = new KeywordTable("before",
      "after",
      "inter-character",
      "inline");

  @Override
  public String format(LineJoin2 item) {
    switch (item.value()) {

      case 0:
        return "before";
      case 1:
        return "after";
      case 2:
        return "inter-character";
      case 3:
        return "inline";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, LineJoin2[] result) {
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = LineJoin2.BEFORE;
        return true;
      case 1:
        result[0] = LineJoin2.AFTER;
        return true;
      case 2:
        result[0] = LineJoin2.INTER_CHARACTER;
        return true;
      case 3:
        result[0] = LineJoin2.INLINE;
        return true;
    }

    return false;
  }
}
