package com.belvovio.editor.internal.c.a.pd.internal.context;

/**
 * An opaque handle that ThreadContext.createScope hands out; it carries no state, and its
 * identity is what tells one handle from another.
 */
public final class ContextScope {

    public ContextScope() {
    }
}
