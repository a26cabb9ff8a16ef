/*
 * Read-only view exposing an origin and a target ValueHolder plus a closed flag.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;

public interface RangeProvider {
    ValueHolder getOrigin();

    ValueHolder getTarget();

    boolean isClosed();
}
