/*
 * Counter operations on top of Comparer2: increment by one, add an amount, reset, or set a named
 * counter, each with a scope string.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.Comparer2;

interface CounterOperations extends Comparer2 {
    void incrementCounter(String name, String scope);

    void applyCounterIncrement(String name, int value, String scope);

    void resetCounter(String name, String scope);

    void setCounterValue(String name, int value, String scope);
}
