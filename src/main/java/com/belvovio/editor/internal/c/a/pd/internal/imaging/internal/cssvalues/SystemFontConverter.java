package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SystemFont;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps SystemFont items to their six keywords and back. The keyword table and the case numbers in
 * both switches follow one order.
 */
class SystemFontConverter extends KeywordConverter<SystemFont> {

  private static final KeywordTable keywords = new KeywordTable("caption",
      "icon",
      "menu",
      "message-box",
      "small-caption",
      "status-bar");

  @Override
  public String format(SystemFont item) {
    // Any value outside 0–5 falls through to the ArgumentException below.
    switch (item.value()) {

      case 0:
        return "caption";
      case 1:
        return "icon";
      case 2:
        return "menu";
      case 3:
        return "message-box";
      case 4:
        return "small-caption";
      case 5:
        return "status-bar";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, SystemFont[] result) {
    // Case labels are positions in keywords, so reordering that table changes which constant each
    // keyword yields. An unmatched keyword returns false and leaves result[0] as it was.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = SystemFont.CAPTION;
        return true;
      case 1:
        result[0] = SystemFont.ICON;
        return true;
      case 2:
        result[0] = SystemFont.MENU;
        return true;
      case 3:
        result[0] = SystemFont.MESSAGE_BOX;
        return true;
      case 4:
        result[0] = SystemFont.SMALL_CAPTION;
        return true;
      case 5:
        result[0] = SystemFont.STATUS_BAR;
        return true;
    }

    return false;
  }
}
