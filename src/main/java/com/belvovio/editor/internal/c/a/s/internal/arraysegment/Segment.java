/*
 * Holds a data object, its ObjectRegistry key and an offset. The of methods register non-null data
 * and let SegmentFactory pick a subclass by runtime type. getPackedKey joins key and offset into
 * one long, and unpack looks the key up again to rebuild a segment, getting an EmptySegment once
 * release has run or the data has been collected.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

import com.belvovio.editor.internal.dotnet.System2.Guid2;

public abstract class Segment
{
    private Object data;

    private final int key;

    private final int offset;

    protected Segment(Object data, int key, int offset) {
        this.data = data;
        this.key = key;
        this.offset = offset;
    }

    public Object getData() {
        return data;
    }

    public int getKey() {
        return key;
    }

    public int getOffset() {
        return offset;
    }

    public long getPackedKey()
    {
        return pack(getKey(), getOffset());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        Segment other = (Segment) obj;
        // Equality needs the same offset and the identical data object; the key is not compared.
        return offset == other.offset &&
                (data == null ? other.data == null : data == other.data);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getPackedKey()).hashCode();
    }

    public static long pack(int key, int offset) {
        // Key 5 and offset 3 pack to 0x0000000500000003; a negative offset widens with its sign
        // bits set and overwrites the key half.
        return ((long)key << 32) | offset;
    }

    public static Segment unpack(long packedKey) {
        int i = (int) (packedKey >> 32);
        return SegmentFactory.create(ObjectRegistry.lookup(i), i, (int)(packedKey));
    }

    public static Segment of(Object data) {
        return of(data, 0);
    }

    public static Segment of(Object data, int offset) {
        // Null data gets key 0 without being registered, which is how EMPTY is built.
        return SegmentFactory.create(data, (data == null) ? 0 : ObjectRegistry.register(data), offset);
    }

    public Guid2 toSpan(){
        return new Guid2(this);
    }

    public static final Segment EMPTY = Segment.of(null);

    public void release(){
        ObjectRegistry.unregister(key);
    }
}
