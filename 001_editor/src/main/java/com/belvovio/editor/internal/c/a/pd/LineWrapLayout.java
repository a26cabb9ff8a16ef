/*
 * Lays out children left to right, wrapping to a new line when the next child would exceed the
 * available width. offsetY, lineHeight and lineWidth are protected state shared with
 * RecursiveWrapLayout, which resets and drives them itself. Nested groups are laid out before
 * placement so their sizes are known. height becomes the bottom of the last line before
 * finishLayout.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;

class LineWrapLayout extends LayoutGroup {
    /**
     Distance between elements in Y axis.
     */
    protected float offsetY;

    /**
     Line height.
     */
    protected float lineHeight;

    /**
     Current line width.
     */
    protected float lineWidth;

    /**
     Building a layout
     @param original Layout original.
     */
    public LineWrapLayout(LayoutNode original) {
        super(original);
    }

    @Override
    void layout() {
        if (properties != null) {
            // offsetY is not reset here, so the top margin adds to whatever value the field
            // already holds. From a fresh instance, the first line starts at the top margin.
            offsetY += (properties.getMarginTop());
        }
        for (LayoutItem2 child : this.children) {
            if (child.isHidden()) {
                continue;
            }
            LayoutGroup group = TypeHelper.as(child, LayoutGroup.class);
            if (group != null) {
                group.layout();
            }
            float width = lineWidth + (child.getSize().getWidth());
            float availableWidth = this.getAvailableWidth();
            // Widths are compared after rounding to two decimals, so a line width of 100.004 fits
            // in an available width of 100.0. A child at the start of an empty line is placed even
            // when wider than the available width.
            if (MathUtil.round((double) width, 2)
                    <= MathUtil.round((double) availableWidth, 2)
                    || Single.isEqual(lineWidth, 0.0f)) {
                child.setLocation(new PointF2(lineWidth, offsetY));
                lineWidth += child.getSize().getWidth();
                maxWidth = MathUtil.max(lineWidth, maxWidth);
                lineHeight = MathUtil.max(lineHeight, child.getSize().getHeight());
            }
            else {
                // On a wrap, offsetY advances by the finished line's height, and the child opens
                // the new line at x 0 with its own width and height.
                offsetY += (lineHeight);
                child.setLocation(new PointF2(0, offsetY));
                lineWidth = child.getSize().getWidth();
                lineHeight = child.getSize().getHeight();
                maxWidth = MathUtil.max(lineWidth, maxWidth);
            }
        }
        // For example, a top margin of 5 and two lines of heights 10 and 12 give offsetY 15 and
        // height 27.
        height = offsetY + lineHeight;
        finishLayout();
    }
}
