/*
 * A block-container layout that takes the state the base class creates or finds for an item. On
 * every call it applies the ElementInfo style given at construction through
 * StyleRenderer.applyStyle before returning that state.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.ElementInfo;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BlockContainerLayout;

public class BorderRenderer extends BlockContainerLayout {
    private ElementInfo style;

    public BorderRenderer(ElementInfo style, BlockContainer block) {
        super(block);
        this.style = style;
    }

    @Override
    public LayoutItem getOrCreateState(LayoutItem item) {
        LayoutItem state = super.getOrCreateState(item);
        StyleRenderer.applyStyle(state, this.style, this.getDocumentLayout());
        return state;
    }
}
