/*
 * Mutable byte kind and count, with level kept private behind an unchecked getter and setter.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Stats {
    public byte kind;
    public int count;
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }
}
