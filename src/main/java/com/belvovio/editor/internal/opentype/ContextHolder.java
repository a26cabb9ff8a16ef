/*
 * Holds one ItemCollection, created with the holder and never replaced.
 */
package com.belvovio.editor.internal.opentype;

class ContextHolder {
    private ItemCollection state = new ItemCollection();

    public ContextHolder() {
    }

    final ItemCollection getState() {
        return state;
    }
}
