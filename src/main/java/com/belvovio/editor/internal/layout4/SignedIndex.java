/*
 * Holds an int that must be at least -1; the constructor rejects smaller values with
 * IllegalArgumentException.
 */
package com.belvovio.editor.internal.layout4;

final class SignedIndex
{
    private int value;

    SignedIndex(int value)
    {
        if (value < -1) {
            throw new IllegalArgumentException("Unexpected value.");
        }

        this.value = value;
    }

    final int getValue()
    {
        return value;
    }
}
