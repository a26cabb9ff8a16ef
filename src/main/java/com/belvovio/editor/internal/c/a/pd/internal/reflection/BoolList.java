/*
 * Fixed-size array of boolean flags; the count given at construction must be positive, and get and
 * set index the array directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class BoolList {
    private boolean[] bits;
    public BoolList(int c) {
        if (c <= 0)
            throw new ArgumentException2("Must specify one or more parameters.");
        bits = new boolean[c];
    }
    public boolean get(int i) { return bits[i]; }
    public void set(int i, boolean val) { bits[i] = val; }

    public void copyTo(BoolList dst) {
        // Gives the destination its own copy of this array, so later sets on either list stay
        // separate and the destination takes on this list's length.
        dst.bits = bits.clone();
    }
}
