/*
 * Contract exposing a current tick count and a test against a deadline value.
 */
package com.belvovio.editor.internal.c.a.i.internal.timing;

public interface Ticker {
    long getTicks();

    boolean isReached(long deadline);
}
