package com.belvovio.editor.internal.c.a.pd.internal.memory;

import com.belvovio.editor.internal.dotnet.System.Handle;

/**
 * Segment of memory.
 */
public abstract class Segment {

    /**
     * Built with null data, so the factory returns a NullSegment with key 0 and offset 0, and
     * nothing is added to the registry.
     */
    public static final Segment EMPTY = Segment.of(null);

    private Object data;
    private final int key;
    private final int offset;

    /**
     * Initialize Segment
     *
     * @param data    data.
     * @param key     key.
     * @param offset  offset.
     */
    protected Segment(Object data, int key, int offset) {
        this.data = data;
        this.key = key;
        this.offset = offset;
    }

    /**
     * Gets data of the segment.
     * @return Data of the segment.
     */
    public Object getData() {
        return data;
    }

    /**
     * Gets key of the segment.
     * @return Key of the segment.
     */
    public int getKey() {
        return key;
    }

    /**
     * Gets offset of the segment.
     * @return Offset of the segment.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Gets packed segment.
     * @return Packed segment.
     */
    public long getPacked() {
        return Segment.pack(this.getKey(), this.getOffset());
    }

    /**
     * Gets length of the segment.
     * @return Length of the segment.
     */
    public abstract long getLength();

    /**
     * Check equality with another object.
     * @return True when object is equal to another one.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;

        if (other == null || getClass() != other.getClass())
            return false;

        Segment that = (Segment)other;
        // Data is compared by reference and offset only, so the key takes no part in equality.
        return this.offset == that.offset &&
                (this.data == null ? that.data == null : this.data == that.data);
    }


    /**
     * Gets hash code for the segment.
     * @return Hash code for the segment.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(this.getPacked()).hashCode();
    }

    /**
     * Packs key and offset into a single long.
     * @param key Key to pack.
     * @param offset Offset to pack.
     * @return Packed values of key and offset.
     */
    public static long pack(int key, int offset) {
        // The key goes in the high 32 bits and the offset in the low 32. For example, key 3 with
        // offset 16 packs to 0x0000000300000010 (12884901904). A negative offset sign-extends over
        // the key bits, so the offset must be non-negative for ofPacked to recover the key.
        return ((long)(key) << 32) | (long)offset;
    }

    /**
     * Creates segment of array given its packed key.
     *
     * @param packed Packed key.
     * @return Segment of array.
     */
    public static Segment ofPacked(long packed) {
        // The shift keeps the key's sign, and the int cast keeps only the low 32 bits as the
        // offset. If the registry no longer holds the object, data is null and a NullSegment
        // results.
        int key = (int)(packed >> 32);
        return SegmentFactory.create(ObjectRegistry.get(key), key, (int)packed);
    }

    /**
     * Method for creating segments of arrays.
     *
     * @param data Segments source array.
     * @return New segment of an array.
     */
    public static Segment of(Object data) {
        return Segment.ofAt(data, 0);
    }

    /**
     * Method for creating segments of arrays.
     *
     * @param data   Segments source array.
     * @param offset Offset of created segment.
     * @return New segment of an array.
     */
    public static Segment ofAt(Object data, int offset) {
        // Null data is never registered and gets key 0. Any other object gets a fresh registry id
        // on every call, even if it was registered before.
        return SegmentFactory.create(data, data == null ? 0: ObjectRegistry.register(data), offset);
    }

    /**
     * Wraps this segment in a new handle.
     * @return Handle for the segment.
     */
    public Handle asStream() {
        return new Handle(this);
    }

    /**
     * Remove registered link of the segment.
     */
    public void release() {
        // Only the registry entry is dropped, and the data field still refers to the object. Later
        // ofPacked calls with this key find nothing and yield a NullSegment.
        ObjectRegistry.remove(Integer.valueOf(this.key));
    }
}
