/*
 * Extends DecoderState with a Node2 reference and a list of TileContext items, each exposed
 * through a getter and setter; an instance is built from an existing DecoderState passed to the
 * superclass constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.tile.TileContext;
import com.belvovio.editor.internal.c.a.i.internal.model.Node2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LayoutSection extends DecoderState {
    public LayoutSection(DecoderState ds) {
        super(ds);
    }

    private Node2 node;

    public final Node2 getNode() {
        return node;
    }

    public final void setNode(Node2 value) {
        node = value;
    }

    /**
     * Starts as an empty list, so getItems() returns a non-null list until setItems replaces it.
     */
    private List<TileContext> items = new List<TileContext>();

    public final List<TileContext> getItems() {
        return items;
    }

    public final void setItems(List<TileContext> value) {
        items = value;
    }
}
