package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 * Sign helper of the JPEG-LS coder.
 */
final class GolombTable {

    private GolombTable() {
    }

    /**
     * -1 for a negative value, else 1 (zero counts as positive), taken from the sign bit without a
     * branch.
     */
    static int sign(int value) {
        return (value >> 31) | 1;
    }
}
