package com.belvovio.editor.internal.shapes;

/**
 * Moves a block of array items in front of the items before it, in place.
 */
final class ArrayRotator
{
    private ArrayRotator()
    {
    }

    /**
     * The count items that follow the length items at start are moved to start, and those length
     * items move count places right; for [a, b, c, X, Y] with start 0, length 3 and count 2 the
     * array becomes [X, Y, a, b, c].
     */
    static <T> void rotate(T[] array, int start, int length, int count)
    {
        if (count <= 0 || length <= 0)
            return;
        Object[] block = new Object[count];
        System.arraycopy(array, start + length, block, 0, count);
        System.arraycopy(array, start, array, start + count, length);
        System.arraycopy(block, 0, array, start, count);
    }
}
