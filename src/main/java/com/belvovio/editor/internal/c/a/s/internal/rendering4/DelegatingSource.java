/*
 * Forwards getVisitor to the wrapped visitable. Subclasses may replace the protected inner field,
 * but it must be non-null when getVisitor is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.visitors.IVisitable;
import com.belvovio.editor.internal.c.a.s.internal.visitors.IVisitor;

public class DelegatingSource implements IVisitable {
    /**
     * The delegate.
     */
    protected IVisitable inner;

    public DelegatingSource(IVisitable node) {
        this.inner = node;
    }

    @Override
    public final IVisitor getVisitor() {
        return this.inner.getVisitor();
    }
}
