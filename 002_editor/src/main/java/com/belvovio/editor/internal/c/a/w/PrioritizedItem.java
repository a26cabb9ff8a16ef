/*
 * Adds an integer priority to a KashidaCandidate built from the given order, with 0 for its other
 * two values.
 */
package com.belvovio.editor.internal.c.a.w;

final class PrioritizedItem extends KashidaCandidate {
    private int priority;
    
    PrioritizedItem(final int order, final int priority) {
        super(order, 0, 0);
        this.priority = priority;
    }
    
    final int getPriority() {
        return this.priority;
    }
}
