package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;

/**
 * Represents the page-number-citation-last formatting object.
 */
public class PageNumberCitationLast extends ReferenceElement2 {
    /**
     * Creates a new instance of this node.
     * @param length The underlying node.
     */
    public PageNumberCitationLast(FoNode length) {
        // Registration follows the base end handling, so the context sees this node only once its
        // element has been fully processed.
        super(length);
    }

    /**
     * Called when the end of the node is reached. Registers the node in the context.
     */
    @Override
    public void endElement() {
        super.endElement();
        getContext().register(this);
    }

    /**
     * Removes the node from the context.
     */
    @Override
    public void finish() {
        super.finish();
        // Unregistering comes after the base finish and undoes the registration made in
        // endElement.
        getContext().unregister(this);
    }

    @Override
    public String getLocalName() {
        return "page-number-citation-last";
    }

    @Override
    public int getOrder() {
        return 52;
    }
}
