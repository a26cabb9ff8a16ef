/*
 * Declares a readiness check, context and result accessors, and a lookup by string key.
 */
package com.belvovio.editor.internal.presentation;

interface ValueProvider2 {
    boolean isReady();

    IndexedSource getContext();

    SlideElementVisitor getResult();

    LayoutQuery lookup(String key);
}
