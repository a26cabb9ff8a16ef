/*
 * A flow-content layout over a CellLayout that styles the base class's state with its ElementInfo
 * only when called with a null item.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.cells.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.ElementInfo;
import com.belvovio.editor.internal.c.a.s.internal.flow.FlowContentLayout;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

public class FrameRenderer extends FlowContentLayout {
    private ElementInfo style;

    public FrameRenderer(ElementInfo style, CellLayout context) {
        super(context);
        this.style = style;
    }

    @Override
    public LayoutItem getOrCreateState(LayoutItem item) {
        LayoutItem state = super.getOrCreateState(item);
        // A non-null item gets the base state back untouched, so the style is applied only on the
        // null-item call.
        if (item == null) {
            StyleRenderer.applyStyle(state, this.style, this.getDocumentLayout());
        }
        return state;
    }
}
