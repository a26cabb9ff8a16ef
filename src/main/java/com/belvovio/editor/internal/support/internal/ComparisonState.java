package com.belvovio.editor.internal.support.internal;

/**
 * A pair of objects compared or matched together. Two pairs are equal when they hold the very
 * same two objects, so a set of pairs can guard a recursive comparison against cycles.
 */
public final class ComparisonState {

    private final Object first;
    private final Object second;

    public ComparisonState(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ComparisonState)) {
            return false;
        }
        ComparisonState other = (ComparisonState) obj;
        return first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(first) * 31 + System.identityHashCode(second);
    }
}
