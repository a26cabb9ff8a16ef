package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Holds a state and a list of items associated with it.
 */
class ItemHolder {

    private final TextBuilder2 state;
    private final List<IndexHolder> items;

    /**
     * Starts with an empty item list and a new, empty builder.
     */
    public ItemHolder() {
        this.items = new List<IndexHolder>();
        this.state = new TextBuilder2();
    }

    /**
     * The given builder is stored by reference, so changes made through the caller's reference
     * show up in getState.
     */
    public ItemHolder(TextBuilder2 state) {
        this.items = new List<IndexHolder>();
        this.state = state;
    }

    /**
     * Gets the state that is associated with the items.
     */
    public final TextBuilder2 getState() {
        return state;
    }

    /**
     * Gets the items associated with the state.
     */
    public final List<IndexHolder> getItems() {
        // Returns the live list, so items added by the caller belong to this holder.
        return items;
    }
}
