package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineCap2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Keyword converter for LineCap2 over "auto", "start", "end" and "none", in the same order in all
 * three lists.
 */
class TextAlignLastConverter extends KeywordConverter<LineCap2> {

  private static final KeywordTable keywords = new KeywordTable("auto", "start", "end", "none");

  @Override
  public String format(LineCap2 item) {
    // Values outside 0–3 throw.
    switch (item.value()) {

      case 0:
        return "auto";
      case 1:
        return "start";
      case 2:
        return "end";
      case 3:
        return "none";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, LineCap2[] result) {
    // Case numbers are table positions. A keyword not in the table returns false, and result[0] is
    // not written.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = LineCap2.AUTO;
        return true;
      case 1:
        result[0] = LineCap2.START;
        return true;
      case 2:
        result[0] = LineCap2.END;
        return true;
      case 3:
        result[0] = LineCap2.NONE;
        return true;
    }

    return false;
  }
}
