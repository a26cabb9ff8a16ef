/*
 * Holds a fixed counter name and integer; equality and hashing use both, so entries with equal
 * names and values match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

/**
 * One entry of counter-increment or counter-reset: the counter's name and the integer given for
 * it (CSS 2.1 §12.4).
 */
public final class CounterEntry {
    private final String name;
    private final int value;

    public CounterEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public CounterEntry copy() {
        return new CounterEntry(name, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CounterEntry)) {
            return false;
        }
        CounterEntry other = (CounterEntry) obj;
        return value == other.value && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than ^, so a null name with value 5 hashes to 0 * 397 ^ 5 =
        // 5.
        return (name == null ? 0 : name.hashCode()) * 397 ^ value;
    }
}
