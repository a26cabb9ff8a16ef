package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

/**
 * Provides base for object instances related stuff.
 *
 */
public abstract class ObjectHandle {

    private final Object target;
    private final int key;
    private final int offset;

    /**
     * The handle holds a strong reference to its target, so the object stays reachable while the
     * handle lives, even though the table holds it weakly.
     */
    protected ObjectHandle(Object data, int key, int offset) {
        this.target = data;
        this.key = key;
        this.offset = offset;
    }

    /**
     * Returns target object to handle.
     *
     * @return Target object to handle.
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Returns key.
     *
     * @return ID key.
     */
    public int getKey() {
        return key;
    }

    /**
     * Returns object offset.
     *
     * @return Object offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Returns the key and the offset packed into one value.
     *
     * @return The packed key.
     */
    public long getPackedKey() {
        return packKey(getKey(), getOffset());
    }

    /**
     * Returns length of the data the handle points to.
     *
     * @return The data length.
     */
    public abstract long getLength();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ObjectHandle thisHandle = this;
        ObjectHandle otherHandle = (ObjectHandle)other;

        if (thisHandle.offset != otherHandle.offset) {
            return false;
        }
        // Targets are compared by identity. The key is not part of equality, although hashCode
        // depends on it.
        return thisHandle.target == null ? otherHandle.target == null : thisHandle.target == otherHandle.target;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getPackedKey()).hashCode();
    }

    /**
     * Packs int key and int value into long key.
     *
     * @param key   The key.
     * @param value The value.
     * @return The packed key.
     */
    public static long packKey(int key, int value) {
        // The key fills the high 32 bits and the value the low 32 bits. For example, key 3 with
        // offset 5 gives 0x0000000300000005.
        return ((long)key << 32) | (long)value;
    }

    /**
     * Unpacks long key into a handle.
     *
     * @param packedKey The packed key.
     * @return <c>ObjectHandle</c> object.
     */
    public static ObjectHandle fromPackedKey(long packedKey) {
        // An arithmetic shift recovers the key, and the int cast keeps the low 32 bits as the
        // offset. A released or collected object makes get return null, which yields an empty
        // handle.
        int objectId = (int)(packedKey >> 32);
        return ObjectHandleFactory.create(ObjectIdTable.get(objectId), objectId, (int)packedKey);
    }

    /**
     * Creates a new instance of the <c>ObjectHandle</c> class for an object.
     *
     * @param obj The object under control by this handle.
     * @return A new instance of the <c>ObjectHandle</c> class for an object.
     */
    public static ObjectHandle forObject(Object obj) {
        return forObjectWithOffset(obj, 0);
    }

    /**
     * Creates a new instance of the <c>ObjectHandle</c> class for an object.
     *
     * @param obj The object under control by this handle.
     * @param offset The object offset.
     * @return A new instance of the <c>ObjectHandle</c> class for an object.
     */
    public static ObjectHandle forObjectWithOffset(Object obj, int offset) {
        // A null object is not registered and gets key 0, and the factory turns it into an empty
        // handle.
        return ObjectHandleFactory.create(obj, obj == null ? 0 : ObjectIdTable.register(obj), offset);
    }

    /**
     * Gets facade for this object handle.
     *
     * @return Facade for this object handle.
     */
    public Int64Holder toFacade() {
        return new Int64Holder(this);
    }

    /**
     * Releases the current instance from the global handles table.
     */
    public void release() {
        // Only the table entry is removed. The target reference held by this handle remains.
        ObjectIdTable.release(key);
    }

    /**
     * This shared handle stands for no object, with key 0 and offset 0.
     */
    public static final ObjectHandle EMPTY = ObjectHandle.forObject(null);
}
