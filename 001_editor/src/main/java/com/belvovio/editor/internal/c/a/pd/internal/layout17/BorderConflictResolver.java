/*
 * Picks which of two meeting border entries is drawn. resolveBorderNonEmpty first settles top
 * edges where one side has no line, then defers to resolveBorder. resolveBorder ranks the two
 * entries by special styles, then width, then the inherited style and inset comparisons.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderEntry;

public class BorderConflictResolver extends BorderResolverBase {
  @Override
  public BorderEntry resolveBorderNonEmpty(BorderEntry left, BorderEntry right, boolean topEdge) {
    BorderInfo2 leftBorder = left.getBorder();
    BorderInfo2 rightBorder = right.getBorder();
    if (topEdge) {
      if (leftBorder.getLine().isNone()) {
        if (rightBorder.getLine().isNone()) {
          // Neither side has a line on a top edge, so a new empty entry with zero is returned
          // instead of either input.
          return new BorderEntry(BorderInsets.empty(), 0);
        }
        return right;
      } else if (rightBorder.getLine().isNone()) {
        return left;
      }
    }
    return resolveBorder(left, right);
  }

  @Override
  public BorderEntry resolveBorder(BorderEntry left, BorderEntry right) {
    BorderInfo2 leftBorder = left.getBorder();
    BorderInfo2 rightBorder = right.getBorder();
    // Style 57 always wins.
    if (leftBorder.getStyle() == 57) {
      return left;
    }
    if (rightBorder.getStyle() == 57) {
      return right;
    }
    // Style 95 always loses.
    if (rightBorder.getStyle() == 95) {
      return left;
    }
    if (leftBorder.getStyle() == 95) {
      return right;
    }
    // Otherwise the wider border wins, then the style, then the insets.
    int leftWidth = leftBorder.getWidth();
    int rightWidth = rightBorder.getWidth();
    // Example: widths 3 and 2 return left, while 2 and 3 fall to the else branch and return right.
    if (leftWidth > rightWidth) {
      return left;
    }
    if (leftWidth == rightWidth) {
      int styleCompare = compareStyles(leftBorder.getStyle(), rightBorder.getStyle());
      if (styleCompare > 0) {
        return left;
      }
      if (styleCompare < 0) {
        return right;
      }
      int kindCompare = compareInsets(left.getInsets(), right.getInsets());
      if (kindCompare > 0) {
        return left;
      }
      if (kindCompare < 0) {
        return right;
      }
      // A tie on width, style rank and insets yields null instead of either entry.
      return null;
    } else {
      return right;
    }
  }
}
