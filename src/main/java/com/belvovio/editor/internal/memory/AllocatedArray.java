package com.belvovio.editor.internal.memory;

/**
 * A block handed out by an {@link Allocator}: the array (of a primitive or reference element
 * type) and the width and height it was sized for. The array may hold more than width * height
 * elements.
 *
 * @param <T> Type of the elements.
 */
public class AllocatedArray<T> {
    private final int width;
    private final int height;
    private final Object array;

    public AllocatedArray(int width, int height, Object array) {
        this.width = width;
        this.height = height;
        this.array = array;
    }

    /**
     * @return The width of the block in elements.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * @return The number of rows of the block.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * @return The array of the block, typed as the caller needs it (for example int[] or T[]).
     */
    @SuppressWarnings("unchecked")
    public <A> A getData() {
        return (A) this.array;
    }

    /**
     * @return The array of the block; the same array as {@link #getData()}.
     */
    @SuppressWarnings("unchecked")
    public <A> A getArray() {
        return (A) this.array;
    }
}
