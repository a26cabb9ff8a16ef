package com.belvovio.editor.internal.c.a.i.internal.memory;

/**
 * A handle to a primitive array used as unmanaged memory. The offset is in bytes from the start
 * of the array, and the element size is the width of the array's element type.
 */
public class NativeBuffer extends FutureWrapper {
    private final int offset;
    private final int elementSize;

    public NativeBuffer(Object array, int offset) {
        this(nextHandle(), array, offset);
    }

    private NativeBuffer(long handle, Object array, int offset) {
        super(handle | (offset & 0xFFFFFFFFL), array);
        this.offset = offset;
        this.elementSize = elementSizeOf(array.getClass().getComponentType());
    }

    private static int elementSizeOf(Class<?> type) {
        if (type == byte.class || type == boolean.class) {
            return 1;
        }
        if (type == short.class || type == char.class) {
            return 2;
        }
        if (type == int.class || type == float.class) {
            return 4;
        }
        if (type == long.class || type == double.class) {
            return 8;
        }
        throw new IllegalArgumentException("Not a primitive array: " + type);
    }

    @Override
    public int getOffset() {
        return offset;
    }

    public int getElementSize() {
        return elementSize;
    }
}
