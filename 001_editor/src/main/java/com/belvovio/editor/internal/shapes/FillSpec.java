/*
 * Captures a style's fill as either a gradient or a solid snapshot, and compares two such
 * captures.
 */
package com.belvovio.editor.internal.shapes;

class FillSpec {
  int flags;
  StyleSnapshot solidFill;
  GradientFillFormat gradientFill;

  /**
   * Only one of gradientFill and solidFill is set; the other stays null.
   */
  static FillSpec fromStyle(Style style) {
    FillSpec fillInfo = new FillSpec();

    if (style.isGradient()) {
      fillInfo.gradientFill = GradientFillFormat.fromStyle(style);
    } else {
      fillInfo.solidFill = StyleSnapshot.capture(style);
    }

    return fillInfo;
  }

  /**
   * Two nulls are equal and one null is not; otherwise both the solid and the gradient parts must
   * match.
   */
  static boolean sameFill(FillSpec first, FillSpec second) {
    if (first == null && second == null) {
      return true;
    } else if (first == null || second == null) {
      return false;
    } else if (!StyleSnapshot.isSameState(first.solidFill, second.solidFill)) {
      return false;
    } else if (!GradientFillFormat.isSame(first.gradientFill, second.gradientFill)) {
      return false;
    }

    return true;
  }
}
