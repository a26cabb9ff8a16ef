package com.belvovio.editor.internal.c.a.i.internal.css;

/**
 * The counters of one element (CSS counter-reset and counter-increment), as CssComponent's
 * getCounterAccessor gives them. stop is "before", "after" or null for the element itself.
 */
public interface CounterAccessor {
    int getCounterValue(String name, String stop);

    void increment(String name);

    void incrementIn(String name, String stop);

    void increment(String name, int value);

    void increment(String name, int value, String stop);

    void reset(String name);

    void resetIn(String name, String stop);

    void reset(String name, int value);

    void reset(String name, int value, String stop);
}
