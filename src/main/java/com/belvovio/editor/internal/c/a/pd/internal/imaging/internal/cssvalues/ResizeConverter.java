package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Resize;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Keyword converter for Resize. Both switches list the four keywords in the order of the table.
 */
class ResizeConverter extends KeywordConverter<Resize> {

  private static final KeywordTable keywords = new KeywordTable("none", "both", "horizontal", "vertical");

  @Override
  public String format(Resize item) {
    // Values outside 0–3 reach the ArgumentException.
    switch (item.value()) {

      case 0:
        return "none";
      case 1:
        return "both";
      case 2:
        return "horizontal";
      case 3:
        return "vertical";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, Resize[] result) {
    // Case numbers must track the order in keywords. On no match the method returns false, and
    // result[0] keeps its prior contents.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = Resize.NONE;
        return true;
      case 1:
        result[0] = Resize.BOTH;
        return true;
      case 2:
        result[0] = Resize.HORIZONTAL;
        return true;
      case 3:
        result[0] = Resize.VERTICAL;
        return true;
    }

    return false;
  }
}
