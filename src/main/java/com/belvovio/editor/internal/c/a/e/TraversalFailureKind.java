/*
 * Holds three integer codes set by package-private constructors. The first two are final, while
 * the third stays 0 unless the three-argument constructor assigns it after delegating.
 */
package com.belvovio.editor.internal.c.a.e;

public class TraversalFailureKind {
    private final int primaryCode;
    private final int secondaryCode;
    private int extraCode;

    TraversalFailureKind(int primary, int secondary, int extra) {
        this(primary, secondary);
        this.extraCode = extra;
    }

    TraversalFailureKind(int primary, int secondary) {
        this.primaryCode = primary;
        this.secondaryCode = secondary;
    }
}
