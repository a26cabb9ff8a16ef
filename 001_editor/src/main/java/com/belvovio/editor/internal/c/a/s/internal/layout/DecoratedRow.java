/*
 * List layout manager that styles its state item through StyleRenderer, from the LayoutSource
 * given at construction and its own format.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.layout4.ListLayoutManager;
import com.belvovio.editor.internal.c.a.s.internal.model.LayoutSource;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

public class DecoratedRow extends ListLayoutManager
{
    private LayoutSource columnsRef;
    
    public DecoratedRow(final LayoutSource ref, final ListContext context) {
        super(context);
        this.columnsRef = ref;
    }
    
    @Override
    public LayoutItem applyState(final LayoutItem state) {
        final LayoutItem state2 = super.applyState(state);
        // Only a state the base class creates from nothing gets the style; when a state is passed
        // in, the result is returned untouched.
        if (state == null) {
            StyleRenderer.applyStyle(state2, this.columnsRef, this.getFormat());
        }
        return state2;
    }
}
