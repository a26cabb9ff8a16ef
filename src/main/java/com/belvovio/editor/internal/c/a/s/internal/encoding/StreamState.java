/*
 * A plain mutable holder of byte buffers, integer and long counters, offset and size arrays, and
 * two byte flags, with no methods. Keeping the fields consistent with one another is left to
 * whoever fills them.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

public class StreamState {
    public byte[] header;
    public byte[] data;
    public byte[] buffer;
    public byte[] table;
    public byte[] extra;

    public int count;
    public int depth;
    public int index;
    public int level;
    public int width;
    public int height;

    public int mask;
    public int shift;
    public int rank;
    public int pending;
    public int state;

    public long length;
    public long offset;
    public long position;
    public long limit;
    public long marker;
    public long total;

    public long[] offsets;
    public long[] sizes;

    public byte mode;
    public byte flags;
}
