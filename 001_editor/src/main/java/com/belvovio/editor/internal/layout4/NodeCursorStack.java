/*
 * Walks nested document ranges with a stack of SelectionWalker objects whose bottom entry covers
 * the range given at construction. Pushed ranges are walked first; once one runs out, advance pops
 * back to the walker beneath it. reset drops everything but the bottom walker and rewinds it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import java.util.ArrayList;

final class NodeCursorStack {
    private ObjectStack<SelectionWalker> stack = new ObjectStack<SelectionWalker>();

    NodeCursorStack(DocumentRange range) {
        SelectionWalker bookmarkWalker = new SelectionWalker(range);
        stack.push(bookmarkWalker);
    }

    final void reset() {
        // The bottom walker is never popped, so peekTop always has an entry.
        while (stack.size() > 1) {
            stack.pop();
        }
        peekTop().reset();
    }

    final boolean advance(boolean step) {
        boolean isValidPosition = peekTop().advanceNode(step);
        // Exhausted walkers are discarded and the one below continues. The bottom one stays even
        // when it fails, so false means the whole walk is over.
        while (!isValidPosition && stack.size() > 1) {
            stack.pop();
            isValidPosition = peekTop().advanceNode(step);
        }
        return isValidPosition;
    }

    final void pushNodes(ArrayList<Node> nodes) {
        // Pushing in reverse leaves the first node on top, so single-node ranges are visited in
        // list order.
        for (int i = nodes.size() - 1; i >= 0; --i) {
            pushRange(nodes.get(i), nodes.get(i));
        }
    }

    final void pushRange(Node startPosition, Node endPosition) {
        DocumentRange range = new DocumentRange(startPosition, endPosition);
        stack.push(new SelectionWalker(range));
    }

    final NodePosition getCurrent() {
        return peekTop().getCursor();
    }

    private SelectionWalker peekTop() {
        return stack.peek();
    }
}
