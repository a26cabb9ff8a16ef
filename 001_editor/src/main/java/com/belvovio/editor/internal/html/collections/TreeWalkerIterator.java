/*
 * Adapts an ITreeWalker to the Enumerator protocol: hasNext moves the walker to its next node, and
 * next returns the walker's current node without moving it.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;

/**
 * Internal object for enumerating over an ITreeWalker.
 */
public class TreeWalkerIterator implements Enumerator<Node> {

    private ITreeWalker walker;

    public TreeWalkerIterator(ITreeWalker walker) {
        Guard.checkNotNull(walker, "walker");
        this.walker = walker;
    }

    @Override
    public void dispose() {
        // Releases the walker only once. Later calls to hasNext, next or reset then fail with
        // NullPointerException.
        if (walker != null) {
            walker.dispose();
            walker = null;
        }
    }

    @Override
    public boolean hasNext() {
        return walker.nextNode() != null;
    }

    @Override
    public void reset() {
        // Puts the walker back at its root, so the next hasNext call starts the walk over from
        // there.
        walker.setCurrentNode(walker.getRoot());
    }

    public Node getCurrent() {
        return walker.getCurrentNode();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Node next() {
        return getCurrent();
    }
}
