/*
 * Wraps children into lines like its base class, but walks them by recursion instead of a loop
 * after resetting the shared line state. Each child's location is set only after the rest of the
 * line has been processed. Positions are measured back from the group's width, so items flow from
 * right to left. Hidden children are not skipped here.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class RecursiveWrapLayout extends LineWrapLayout {
    public RecursiveWrapLayout(LayoutNode original) {
        super(original);
    }

    @Override
    void layout() {
        // The shared fields are reset so that repeated layout calls start from zero rather than
        // accumulating.
        offsetY = 0;
        lineHeight = 0;
        lineWidth = 0;
        layoutLine(0, 0, 0);
        height = offsetY + lineHeight;
        if (properties != null) {
            height += (properties.getMarginTop());
        }
        finishLayout();
    }

    /**
     * The offsetY parameter shadows the field, and the field is reached through this.offsetY.
     */
    private void layoutLine(int index, float offsetX, float offsetY) {
        if (index >= this.children.size()) {
            return;
        }
        LayoutItem2 child = TypeHelper.as(this.children.get_Item(index), LayoutItem2.class);
        if (child instanceof LayoutGroup) {
            ((LayoutGroup) child).layout();
        }
        if ((lineWidth + child.getSize().getWidth()) <= this.getAvailableWidth()
                || Float.floatToRawIntBits(this.lineWidth) == 0) {
            lineWidth += child.getSize().getWidth();
            maxWidth = Math.max(lineWidth, maxWidth);
            lineHeight = Math.max(lineHeight, child.getSize().getHeight());
        }
        else {
            // The field offsetY advances by the finished line's height, the line accumulators
            // restart, and offsetX returns to zero.
            this.offsetY += lineHeight;
            lineHeight = 0;
            lineWidth = 0;
            offsetX = 0;
            offsetY += lineHeight;
        }
        index+=(1);
        layoutLine(index, offsetX + child.getSize().getWidth(), offsetY);
        // x is the group width minus offsetX minus the child's width plus the left margin. For
        // example, width 100, offsetX 30, child width 20 and margin 5 give 55. properties must be
        // non-null whenever a child exists.
        child.setLocation(new PointF2(getSize().getWidth()
                - offsetX
                - child.getSize().getWidth()
                + properties.getMarginLeft(), offsetY + properties.getMarginTop()));
    }
}
