/*
 * Converts between the keywords "once" and "always" and SpeakHeader values. format works from the
 * item's numeric value, and tryParse maps a normalized keyword, by its position in the table, into
 * the caller's one-element result array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakHeader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpeakHeaderConverter extends KeywordConverter<SpeakHeader> {

  private static final KeywordTable keywords = new KeywordTable("once", "always");

  @Override
  public String format(SpeakHeader item) {
    switch (item.value()) {

      case 0:
        return "once";
      case 1:
        return "always";
    }

    // Values other than 0 and 1 throw rather than falling back to a default keyword.
    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, SpeakHeader[] result) {
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = SpeakHeader.ONCE;
        return true;
      case 1:
        result[0] = SpeakHeader.ALWAYS;
        return true;
    }

    // A keyword not found in the table after normalizing returns false and leaves result[0] as it
    // was.
    return false;
  }
}
