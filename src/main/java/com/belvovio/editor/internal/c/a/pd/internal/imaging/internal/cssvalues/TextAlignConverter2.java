package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ShapeKind;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Converts ShapeKind items to seven alignment keywords and back. The table and both switches share
 * one order, so keyword positions and case labels must move together.
 */
class TextAlignConverter2 extends KeywordConverter<ShapeKind> {

  private static final KeywordTable keywords = new KeywordTable("auto",
      "left",
      "center",
      "right",
      "distribute-letter",
      "distribute-space",
      "line-edge");

  @Override
  public String format(ShapeKind item) {
    // Values outside 0–6 throw ArgumentException.
    switch (item.value()) {

      case 0:
        return "auto";
      case 1:
        return "left";
      case 2:
        return "center";
      case 3:
        return "right";
      case 4:
        return "distribute-letter";
      case 5:
        return "distribute-space";
      case 6:
        return "line-edge";
    }

    throw new ArgumentException("value");
  }

  @Override
  public boolean tryParse(String keyword, ShapeKind[] result) {
    // result needs at least one element, and it receives the parsed constant only on success. An
    // unmatched keyword returns false.
    switch (keywords.indexOf(StringUtils.normalize(keyword))) {

      case 0:
        result[0] = ShapeKind.AUTO;
        return true;
      case 1:
        result[0] = ShapeKind.LEFT;
        return true;
      case 2:
        result[0] = ShapeKind.CENTER;
        return true;
      case 3:
        result[0] = ShapeKind.RIGHT;
        return true;
      case 4:
        result[0] = ShapeKind.DISTRIBUTE_LETTER;
        return true;
      case 5:
        result[0] = ShapeKind.DISTRIBUTE_SPACE;
        return true;
      case 6:
        result[0] = ShapeKind.LINE_EDGE;
        return true;
    }

    return false;
  }
}
