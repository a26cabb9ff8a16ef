/*
 * Mutable per-plane record of scan order, byte codes, DC values and size, linked to its Block and
 * TileBuffers.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Plane {
    public Block segment;
    public short[] scan;
    public byte qIndex;
    public byte skip;
    public byte pixelCount;
    public byte mode;
    public int[] dcValues;
    public long sizeBits;
    public TileBuffers tileInfo;
}
