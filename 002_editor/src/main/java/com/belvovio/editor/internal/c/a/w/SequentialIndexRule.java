/*
 * Accepts a node only if it has no index or its index is exactly one below the stored expected
 * index, and gives each node without an index that expected index.
 */
package com.belvovio.editor.internal.c.a.w;

final class SequentialIndexRule implements IndexRule {
    private int expectedIndex;

    SequentialIndexRule(int firstIndex) {
        this.expectedIndex = firstIndex;
    }

    @Override
    public final boolean accepts(Node2 node) {
        // With expectedIndex 5, a node indexed 4 or a node with no index is accepted, while a node
        // indexed 5 is rejected; the value never changes after construction.
        if (node.hasIndex() && this.expectedIndex != node.getIndex() + 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void apply(Node2 node) {
        // An existing index is left as it is.
        if (!node.hasIndex()) {
            node.setIndex(this.expectedIndex);
        }
    }
}
