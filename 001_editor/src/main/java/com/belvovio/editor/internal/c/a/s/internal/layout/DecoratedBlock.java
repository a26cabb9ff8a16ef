/*
 * Builds its state item through ImageLayoutSource as usual, then has StyleRenderer apply the style
 * of the LayoutSource given at construction, together with this object's format, to that item
 * before returning it.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.model.LayoutSource;
import com.belvovio.editor.internal.c.a.s.internal.model.LayoutStart;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

public class DecoratedBlock extends ImageLayoutSource
{
    private LayoutSource columnsRef;
    
    public DecoratedBlock(final LayoutSource ref, final LayoutStart start) {
        super(start);
        this.columnsRef = ref;
    }
    
    @Override
    protected LayoutItem createState() {
        final LayoutItem item = super.createState();
        StyleRenderer.applyStyle(item, this.columnsRef, this.getFormat());
        return item;
    }
}
