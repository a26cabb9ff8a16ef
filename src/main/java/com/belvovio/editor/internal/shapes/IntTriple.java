package com.belvovio.editor.internal.shapes;

/**
 * Represents three integer values.
 */
class IntTriple {
    int first;
    int second;
    int third;

    /**
     * Copies data from another IntTriple instance.
     */
    void copyFrom(IntTriple other) {
        // Null other throws NullPointerException.
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
    }

    /**
     * Compares current IntTriple instance with another IntTriple instance.
     */
    boolean equalsTo(IntTriple other) {
        // All three fields must match; null other throws NullPointerException.
        if (this.first != other.first) {
            return false;
        }
        if (this.second != other.second) {
            return false;
        }
        if (this.third != other.third) {
            return false;
        }
        return true;
    }
}
