package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundRepeat;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts BackgroundRepeat items to keywords, and parses keywords back through a one-element
 * result array.
 */
class BackgroundRepeatConverter extends KeywordConverter<BackgroundRepeat> {

  private static final KeywordTable keywords = new KeywordTable("repeat",
      "repeat-x",
      "repeat-y",
      "no-repeat");

  @Override
  public String format(BackgroundRepeat item) {
    // Labels are item values, not table positions: value 0 gives "repeat-x", while "repeat" sits
    // first in keywords. Values outside 0–3 throw.
    switch (item.value()) {

      case 0:
        return "repeat-x";
      case 1:
        return "repeat-y";
      case 2:
        return "repeat";
      case 3:
        return "no-repeat";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, BackgroundRepeat[] result) {
    // The position in keywords picks the constant. Any other index returns false and leaves
    // result[0] unchanged.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = BackgroundRepeat.REPEAT;
        return true;
      case 1:
        result[0] = BackgroundRepeat.REPEAT_X;
        return true;
      case 2:
        result[0] = BackgroundRepeat.REPEAT_Y;
        return true;
      case 3:
        result[0] = BackgroundRepeat.NO_REPEAT;
        return true;
    }

    return false;
  }
}
