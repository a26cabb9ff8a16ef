/*
 * Fixed-length array of boolean flags indexed from zero. Its size is set once at construction.
 * copyTo gives the target its own clone, so later writes to either array don't show in the other.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class BoolArray {
    private boolean[] bits;

    public BoolArray(int length) {
        // Zero and negative lengths are rejected, so every instance holds at least one flag.
        if (length <= 0) {
            throw new ArgumentException("Must specify one or more parameters.");
        }
        bits = new boolean[length];
    }

    public boolean get(int position) {
        return bits[position];
    }

    public void set(int position, boolean value) {
        bits[position] = value;
    }

    public void copyTo(BoolArray array) {
        array.bits = (boolean[]) bits.clone();
    }
}
