package com.belvovio.editor.internal.shapes;

/**
 * Plain state holder with a small integer stack.
 */
class SearchState
{
    int depth;

    /**
     * The stack starts with room for 16 entries; nothing here grows it.
     */
    int[] stack = new int[16];

    int top;

    int low, high, mid;

    int first;

    int last;
}
