/*
 * Marks list-item-body as a block scope. endElement enters a block on the context after the base
 * work, and finish exits it after ContainerBase finishes, so the two calls pair.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;

public class ListItemBody extends ContainerBase {
    public ListItemBody(FoNode owner) {
        super(owner);
    }

    @Override
    public void endElement() {
        super.endElement();
        getContext().enterBlock(this);
    }

    @Override
    public void finish() {
        super.finish();
        getContext().exitBlock(this);
    }

    @Override
    public String getLocalName() {
        return "list-item-body";
    }

    @Override
    public int getOrder() {
        return 42;
    }
}
