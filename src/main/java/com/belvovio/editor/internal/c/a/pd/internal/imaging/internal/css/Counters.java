package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

/**
 * The CSS counters of a styled element (counter-reset, counter-increment, counter-set and the
 * counter() / counters() reads). The type argument names the pseudo-element ("before",
 * "after") or is null for the element itself.
 */
public interface Counters
{
    int getValue(String name, String type);

    void add(String name);

    void increment(String name, String type);

    void add(String name, int value);

    void add(String name, int value, String type);

    void reset(String name);

    void reset(String name, String type);

    void set(String name, int value);

    void set(String name, int value, String type);
}
