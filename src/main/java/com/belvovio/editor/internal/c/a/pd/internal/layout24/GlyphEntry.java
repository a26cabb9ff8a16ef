/*
 * Immutable record of a glyph entry: two byte arrays, a compressed flag, an offset and a size, all
 * set once in the constructor. The arrays are stored and returned by reference, so holders share
 * their contents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

public class GlyphEntry {
    private final byte[] primary;
    private final byte[] secondary;
    private final boolean compressed;
    private final int offset;
    private final int size;

    public GlyphEntry(byte[] primary, byte[] secondary, boolean compressed, int offset, int size) {
        this.primary = primary;
        this.secondary = secondary;
        this.compressed = compressed;
        this.offset = offset;
        this.size = size;
    }

    public byte[] getPrimary() { return primary; }
    public byte[] getSecondary() { return secondary; }
    public boolean isCompressed() { return compressed; }
    public int getOffset() { return offset; }
    public int getSize() { return size; }
}
