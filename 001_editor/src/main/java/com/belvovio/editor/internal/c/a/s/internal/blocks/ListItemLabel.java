/*
 * List item label container that registers itself with the context after its element ends and
 * unregisters after close. Each call follows the superclass step, so the element is registered
 * only between the two calls.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;

public class ListItemLabel extends ContainerBase {
    public ListItemLabel(FoNode node) {
        super(node);
    }

    @Override
    public void endElement() {
        super.endElement();
        this.getContext().register(this);
    }

    @Override
    public void close() {
        super.close();
        this.getContext().unregister(this);
    }

    @Override
    public String getLocalName() {
        return "list-item-label";
    }

    @Override
    public int getOrder() {
        return 43;
    }
}
