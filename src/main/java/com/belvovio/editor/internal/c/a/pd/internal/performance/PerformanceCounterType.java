package com.belvovio.editor.internal.c.a.pd.internal.performance;

/**
 * The kinds of value a diagnostics counter holds (CounterName.getType()).
 */
public final class PerformanceCounterType {
    /**
     * A counter that holds a plain number; the type of every counter declared by name only.
     */
    public static final int Number = 0;

    private PerformanceCounterType() {
    }
}
