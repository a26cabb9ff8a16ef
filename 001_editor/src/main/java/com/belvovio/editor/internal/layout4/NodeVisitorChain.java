package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Implements chain of visitors.
 */
final class NodeVisitorChain implements FieldVisitor4 {
    /**
     * List of subscribed visitors.
     */
    private ArrayList<FieldVisitor4> listeners = new ArrayList<FieldVisitor4>();

    /**
     * Adds specified listener to chain.
     *
     * @param listener New listener.
     */
    final void add(FieldVisitor4 listener) {
        ListUtil.add(listeners, listener);
    }

    /**
     * Passes the two nodes to every listener.
     */
    @Override
    public final void compare(Node before, Node after) {
        // Listeners run in the order they were added.
        for (FieldVisitor4 listener : listeners) {
            listener.compare(before, after);
        }
    }

    /**
     * Visits specified field range.
     *
     * @param beforeRange Original range.
     * @param afterRange  Updated range.
     */
    @Override
    public final void visitRange(DocumentRange beforeRange, DocumentRange afterRange)
            throws Exception {
        // Listeners run in order; an exception from one stops the chain, and later listeners are
        // not called.
        for (FieldVisitor4 listener : listeners) {
            listener.visitRange(beforeRange, afterRange);
        }
    }
}
