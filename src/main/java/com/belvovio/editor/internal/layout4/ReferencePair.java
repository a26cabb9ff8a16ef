/*
 * Holds a primary and a secondary link, set independently, along with a counter for handing out
 * ids.
 */
package com.belvovio.editor.internal.layout4;

final class ReferencePair {
    private IndexedLink primary;
    private IndexedLink secondary;
    private int nextIdValue;

    final IndexedLink getPrimary() {
        return this.primary;
    }

    final void setPrimary(final IndexedLink primary) {
        this.primary = primary;
    }

    final IndexedLink getSecondary() {
        return this.secondary;
    }

    final void setSecondary(final IndexedLink secondary) {
        this.secondary = secondary;
    }

    /**
     * Post-increment: it returns the current value and then adds one, so the calls give 0, 1, 2
     * and so on.
     */
    final int nextId() {
        return this.nextIdValue++;
    }
}
