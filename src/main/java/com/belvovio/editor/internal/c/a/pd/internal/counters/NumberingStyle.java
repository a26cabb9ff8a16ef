package com.belvovio.editor.internal.c.a.pd.internal.counters;

/**
 * Represents one counter style used for formatting a number.
 */
public interface NumberingStyle {
    /**
     * Gets the name of the style.
     */
    String getName();

    /**
     * Gets the counter type.
     */
    CounterType getCounterType();

    /**
     * Creates a formatter which directly formats numbers.
     */
    NumberFormatter createFormatter();
}
