/*
 * Converts between the keywords "smaller" and "larger" and RelativeSize values. format switches on
 * the item's numeric value, while tryParse normalizes the keyword, switches on its position in the
 * table, and writes the constant into result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RelativeSize;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class RelativeSizeConverter extends KeywordConverter<RelativeSize> {

  private static final KeywordTable keywords = new KeywordTable("smaller", "larger");

  @Override
  public String format(RelativeSize item) {
    // This switch keys on value(), not on the table, so 0 yields "larger" and 1 yields "smaller".
    switch (item.value()) {

      case 0:
        return "larger";
      case 1:
        return "smaller";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, RelativeSize[] result) {
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = RelativeSize.SMALLER;
        return true;
      case 1:
        result[0] = RelativeSize.LARGER;
        return true;
    }

    // A keyword that is not in the table after normalizing returns false and leaves result[0]
    // unchanged.
    return false;
  }
}
