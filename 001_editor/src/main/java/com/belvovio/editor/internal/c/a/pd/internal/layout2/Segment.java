/*
 * Emits one cell: render places its children between beginCell, given the fixed width, the
 * attributes and the wrapped flag, and endCell. collectResources passes both arrays to each child
 * in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;

public class Segment extends LayoutNode {
    private final boolean wrapped;

    private final float width;

    /**
     * Built with the no-argument base constructor, so a segment starts with an empty attribute
     * map.
     */
    public Segment(float width, boolean wrapped) {
        this.width = width;
        this.wrapped = wrapped;
    }

    @Override
    public void render(RenderListener listener) {
        listener.beginCell(width, getAttributes(), wrapped);

        for (LayoutNode child : this) {
            child.render(listener);
        }

        listener.endCell();
    }

    @Override
    public void collectResources(
            DestinationValue[] destinationObject,
            AttributeMap[] parametersObject) {
        for (LayoutNode child : this) {
            child.collectResources(destinationObject, parametersObject);
        }
    }
}
