package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts ColorMode items to the eighteen cursor keywords and back. The keywords table, the
 * toKeyword cases and the parse cases all use the same order. A keyword that is added or moved
 * must change all three together.
 */
class CursorConverter extends KeywordConverter<ColorMode> {

  private static final KeywordTable keywords = new KeywordTable("auto",
      "crosshair",
      "default",
      "pointer",
      "move",
      "e-resize",
      "ne-resize",
      "nw-resize",
      "n-resize",
      "se-resize",
      "sw-resize",
      "s-resize",
      "w-resize",
      "text",
      "wait",
      "progress",
      "help",
      "url");

  @Override
  public String format(ColorMode item) {
    // Values 0–17 map to keywords; anything else throws ArgumentException.
    switch (item.value()) {

      case 0:
        return "auto";
      case 1:
        return "crosshair";
      case 2:
        return "default";
      case 3:
        return "pointer";
      case 4:
        return "move";
      case 5:
        return "e-resize";
      case 6:
        return "ne-resize";
      case 7:
        return "nw-resize";
      case 8:
        return "n-resize";
      case 9:
        return "se-resize";
      case 10:
        return "sw-resize";
      case 11:
        return "s-resize";
      case 12:
        return "w-resize";
      case 13:
        return "text";
      case 14:
        return "wait";
      case 15:
        return "progress";
      case 16:
        return "help";
      case 17:
        return "url";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, ColorMode[] result) {
    // The index from keywords selects the constant, so "e-resize" at position 5 yields E_RESIZE.
    // An index outside 0–17 returns false and leaves result[0] untouched. Callers should check the
    // return value before reading it.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = ColorMode.AUTO;
        return true;
      case 1:
        result[0] = ColorMode.CROSSHAIR;
        return true;
      case 2:
        result[0] = ColorMode.DEFAULT;
        return true;
      case 3:
        result[0] = ColorMode.POINTER;
        return true;
      case 4:
        result[0] = ColorMode.MOVE;
        return true;
      case 5:
        result[0] = ColorMode.E_RESIZE;
        return true;
      case 6:
        result[0] = ColorMode.NE_RESIZE;
        return true;
      case 7:
        result[0] = ColorMode.NW_RESIZE;
        return true;
      case 8:
        result[0] = ColorMode.N_RESIZE;
        return true;
      case 9:
        result[0] = ColorMode.SE_RESIZE;
        return true;
      case 10:
        result[0] = ColorMode.SW_RESIZE;
        return true;
      case 11:
        result[0] = ColorMode.S_RESIZE;
        return true;
      case 12:
        result[0] = ColorMode.W_RESIZE;
        return true;
      case 13:
        result[0] = ColorMode.TEXT;
        return true;
      case 14:
        result[0] = ColorMode.WAIT;
        return true;
      case 15:
        result[0] = ColorMode.PROGRESS;
        return true;
      case 16:
        result[0] = ColorMode.HELP;
        return true;
      case 17:
        result[0] = ColorMode.URL;
        return true;
    }

    return false;
  }
}
