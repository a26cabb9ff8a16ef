/*
 * Mutable per-block record linking a Plane with mode, transform codes, stride and offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Block {
    public Plane plane;
    public byte mode;
    public int txType;
    public int txSize;
    public int stride;
    public int xOff;
    public int yOff;
    public boolean enabled;
}
