/*
 * Reads a frame's typed parameters into margins and a side/anchor placement, starting from margins
 * of 2, side 1 and anchor 4. Parameters are applied in order, so a later value of the same type
 * overrides an earlier one; types other than 21, 54 and 20 are ignored.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextFrameMargins extends LayoutAlgorithm {

  private int side;
  private int anchor;

  public final int getSide() {
    return side;
  }

  public final int getAnchor() {
    return anchor;
  }

  public TextFrameMargins(ContentVersion frame) {
    setAnchorMargin(2);
    setSideMargin(2);
    side = 1;
    anchor = 4;

    for (TypedValue v : frame.getParams()) {
      if (v.getType() == 21) {
        setSideMargin(parseSideMargin(v.getVal()));
      } else if (v.getType() == 54) {
        setAnchorMargin(parseAnchorMargin(v.getVal()));
      } else if (v.getType() == 20) {
        applyPlacement(v.getVal());
      }
    }

  }

  // The first character selects the side, the rest of the value the anchor.
  private void applyPlacement(String val) {
    // A value of one character or less is ignored; an unrecognised side letter or anchor suffix
    // leaves that field unchanged.
    if (val.length() > 1) {
      char sideChar = val.charAt(0);
      if (sideChar == 't') {
        side = 1;
      } else if (sideChar == 'l') {
        side = 3;
      } else if (sideChar == 'b') {
        side = 2;
      } else if (sideChar == 'r') {
        side = 4;
      }

      // Example: "bCtrCh" gives side 2 and anchor 4; "lR" gives side 3 and anchor 3.
      String anchorValue = StringHelper.substring(val, 1);
      if ("L".equals(anchorValue)) {
        anchor = 2;
      } else if ("R".equals(anchorValue)) {
        anchor = 3;
      } else if ("T".equals(anchorValue)) {
        anchor = 0;
      } else if ("B".equals(anchorValue)) {
        anchor = 1;
      } else if ("CtrCh".equals(anchorValue)) {
        anchor = 4;
      } else if ("CtrDes".equals(anchorValue)) {
        anchor = 5;
      }
    }

  }
}
