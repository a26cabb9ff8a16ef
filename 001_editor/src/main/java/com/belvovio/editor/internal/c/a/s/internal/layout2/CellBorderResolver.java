/*
 * Picks which of two meeting cell borders is drawn, returning one of the two sides or null on a
 * full tie. Fixed style values are checked first: style 57 on either side wins outright, and style
 * 95 yields to the other side. After that the larger computed width wins, and equal widths fall
 * back to the base class's compareStyle and then compareIndex.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding.BorderInfo2;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.BorderSide;

/// Resolves conflicts between cell borders.
public class CellBorderResolver extends BorderResolverBase {
    @Override
    public BorderSide choose(BorderSide border1, BorderSide border2) {
        BorderInfo2 info1 = border1.getBorder();
        BorderInfo2 info2 = border2.getBorder();
        // The order of these checks decides mixed cases: if both sides have style 57, border1
        // wins, and if both have 95, the check below returns border1.
        if (info1.getStyle() == 57) return border1;
        if (info2.getStyle() == 57) return border2;
        if (info2.getStyle() == 95) return border1;
        if (info1.getStyle() == 95) return border2;

        int w1 = info1.getComputedWidth();
        int w2 = info2.getComputedWidth();

        if (w1 > w2) return border1;
        if (w1 == w2) {
            int styleCompare = compareStyle(info1.getStyle(), info2.getStyle());

            if (styleCompare > 0) return border1;
            if (styleCompare < 0) return border2;

            int idCompare = compareIndex(border1.getIndex(), border2.getIndex());

            if (idCompare > 0) return border1;
            if (idCompare < 0) return border2;

            // Null means width, style and index all compare equal, so callers must be ready for no
            // winner.
            return null;
        }

        // Reached only when w2 is greater than w1; for example, widths 3 and 5 give border2.
        return border2;
    }
}
