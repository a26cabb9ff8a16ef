/*
 * A value key of two ints that is equal to another IntPair only when both fields match. The
 * no-argument constructor gives (0, 0).
 */
package com.belvovio.editor.internal.layout4;

final class IntPair {
    private int first;
    private int second;

    public IntPair() {
    }

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hashCode() {
        // XOR hashing makes (1, 2) and (2, 1) both hash to 3, but equals still tells them apart.
        return first ^ second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        return this.sameAs((IntPair) obj);
    }

    private boolean sameAs(IntPair key) {
        if (this.first == key.first && this.second == key.second) {
            return true;
        }

        return false;
    }
}
