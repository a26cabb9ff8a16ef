/*
 * Walks the children of a token node and skips those the filter matches. hasNext does the
 * advancing and stores the found child, while next only returns it.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.syntax.TokenNode;

class TermEnumerator implements IGenericEnumerator {

    private TokenNode current;
    private TermFilter filter;
    private int index;
    private TokenNode source;

    public TermEnumerator(TokenNode source, TermFilter filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public final void dispose() {
        this.source = null;
    }

    /**
     * Each call moves the position on, so calling it twice skips a child. With children A, B, C
     * and a filter matching B, the calls return A, then C, then false.
     */
    @Override
    public final boolean hasNext() {
        if (this.index >= source.count()) {
            return false;
        }

        // Children matched by the filter are skipped
        while (this.index < source.count()) {
            TokenNode child = source.childAt(index++);
            // A null filter keeps every child.
            if (filter == null) {
                current = child;
                return true;
            } else if (!filter.matches(child)) {
                current = child;
                return true;
            }
        }

        return false;
    }

    @Override
    public final void reset() {
        // Only the position is rewound; current keeps the last child until hasNext runs again.
        this.index = 0;
    }

    public final TokenNode getCurrent() {
        return current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }
}
