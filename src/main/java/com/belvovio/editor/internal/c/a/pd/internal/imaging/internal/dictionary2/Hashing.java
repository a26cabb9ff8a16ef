package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import java.util.Objects;

/**
 * The hash and equality rules of the int-keyed dictionaries: an int hashes to itself, values
 * compare as .NET Equals does (null-safe; NaN equals NaN, 0.0 equals -0.0).
 */
final class Hashing {
    private Hashing() {
    }

    static int getHashCode(int value) {
        return value;
    }

    static int hash(int value) {
        return value;
    }

    static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    static boolean isEqual(double a, double b) {
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    static boolean isEqual(float a, float b) {
        return a == b || (Float.isNaN(a) && Float.isNaN(b));
    }
}
