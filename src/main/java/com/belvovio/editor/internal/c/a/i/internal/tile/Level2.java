/*
 * Mutable int value with bit count, shift and sign flag, all zero or false after construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Level2 {
    public int value;
    public byte bits;
    public byte shift;
    public boolean isSigned;

    public Level2() {
    }
}
