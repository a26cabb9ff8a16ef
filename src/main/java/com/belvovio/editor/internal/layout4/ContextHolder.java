/*
 * Holds one ItemRegistry, created with the holder and returned by every getContext call.
 */
package com.belvovio.editor.internal.layout4;

final class ContextHolder {
    private ItemRegistry context = new ItemRegistry();

    final ItemRegistry getContext() {
        return this.context;
    }
}
