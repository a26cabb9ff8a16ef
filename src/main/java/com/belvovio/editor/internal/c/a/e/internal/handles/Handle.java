package com.belvovio.editor.internal.c.a.e.internal.handles;

/**
 * A target object plus an int offset, with the target identified by a registry key.
 */
public abstract class Handle {

    private Object target;
    private final int key;
    private final int offset;

    protected Handle(Object target, int key, int offset) {
        this.target = target;
        this.key = key;
        this.offset = offset;
    }

    /**
     * Getting target of handle
     *
     * @return target object
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Getting key of handle
     *
     * @return key
     */
    public int getKey() {
        return key;
    }

    /**
     * Getting offset of handle
     *
     * @return offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Getting long value of handle
     *
     * @return long value
     */
    public long toLong() {
        // Example: key 3 and offset 5 pack to 12884901893.
        return pack(getKey(), getOffset());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Handle handle = (Handle) o;

        // Targets are compared by identity, not equals(), so two equal arrays still give different
        // handles.
        return offset == handle.offset && (target == null
                ? handle.target == null
                : target == handle.target);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(toLong()).hashCode();
    }

    /**
     * Packing key and offset to long value
     *
     * @param key    key value
     * @param offset offset of key
     * @return long value of key and offset
     */
    public static long pack(int key, int offset) {
        // The key occupies the high 32 bits and the offset the low 32 bits.
        return ((long) key << 32) | offset;
    }

    /**
     * Unpacking long value to handle
     *
     * @param value long value
     * @return handle
     */
    public static Handle unpack(long value) {
        // The key comes back from the high word and the offset from the low word. A key whose
        // object was collected resolves to null, which gives a NullHandle.
        int key = (int) (value >> 32);
        int offset = (int) value;
        return HandleFactory.create(WeakRegistry.resolve(key), key, offset);
    }

    /**
     * Has key 0 and is a NullHandle, because a null target is never registered.
     */
    public static final Handle empty = of(null);

    /**
     * Getting handle from object (offset = 0)
     *
     * @param target target object
     * @return handle
     */
    public static Handle of(Object target) {
        return Handle.create(target, 0);
    }

    /**
     * Creating handle from object and offset
     *
     * @param target target object
     * @param offset offset value relative to target
     * @return handle
     */
    public static Handle create(Object target, int offset) {
        // Every call registers the target again, so the same object gets a new key each time.
        int key = target == null ? 0 : WeakRegistry.register(target);
        return HandleFactory.create(target, key, offset);
    }

}
