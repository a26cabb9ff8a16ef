package com.belvovio.editor.internal.support.internal;

/**
 * Something held until it is given back: a scope or a lock that dispose releases.
 */
public interface Releasable {

    void dispose();
}
