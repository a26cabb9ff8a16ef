/*
 * Stacks visible children vertically at the left margin, each directly below the previous one.
 * Nested groups are laid out first so their heights are known. maxWidth tracks the widest child,
 * and height becomes the running offset.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class StackLayout extends LayoutGroup {
    /**
     Distance between elements in Y axis.
     */
    protected float offsetY;

    /**
     Layout group constructor.

     @param original Layout original.
     */
    public StackLayout(LayoutNode original) {
        super(original);
    }

    @Override
    void layout() {
        if (properties != null) {
            // offsetY is not reset, so the top margin adds to the field's current value.
            offsetY += properties.getMarginTop();
        }
        for (LayoutItem2 child : this.children) {
            if (child.isHidden()) {
                continue;
            }
            LayoutGroup group = TypeHelper.as(child, LayoutGroup.class);
            if (group != null) {
                group.layout();
            }
            maxWidth = MathUtil.max(child.getSize().getWidth(), maxWidth);
            // properties is dereferenced here, so it must be non-null whenever a visible child
            // exists.
            child.setLocation(new PointF2(properties.getMarginLeft(), offsetY));
            offsetY += (child.getSize().getHeight());
        }
        // For example, a top margin of 4 and children of heights 10 and 20 place them at y 4 and
        // 14, giving height 34. No bottom margin is added.
        height = offsetY;
        finishLayout();
    }
}
