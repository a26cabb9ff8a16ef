package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

/**
 * A handle over a primitive array. The offset counts bytes into the array, and the length is the
 * array's size in bytes.
 */
public abstract class TypedHandle<T> extends TypedObjectHandle<T> {

    protected TypedHandle(T target, int key, int offset) {
        super(target, key, offset);
    }

    /**
     * Returns the size in bytes of one array element.
     *
     * @return The element size.
     */
    public abstract int getElementSize();

    @Override
    public long getLength() {
        return (long) java.lang.reflect.Array.getLength(getTarget()) * getElementSize();
    }
}
