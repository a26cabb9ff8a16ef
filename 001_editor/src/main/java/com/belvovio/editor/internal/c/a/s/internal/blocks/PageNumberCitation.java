/*
 * Page number citation built on ReferenceElement2 that registers with the context after its
 * element ends and unregisters after close. The context therefore holds the element only between
 * those two calls.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;

public class PageNumberCitation extends ReferenceElement2 {
    public PageNumberCitation(FoNode node) {
        super(node);
    }

    @Override
    public void endElement() {
        super.endElement();
        getContext().register(this);
    }

    @Override
    public void close() {
        super.close();
        getContext().unregister(this);
    }

    @Override
    public String getLocalName() {
        return "page-number-citation";
    }

    @Override
    public int getOrder() {
        return 51;
    }
}
