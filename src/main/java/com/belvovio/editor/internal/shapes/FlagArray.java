package com.belvovio.editor.internal.shapes;

/**
 * The unpacked form of AbstractPackedStyles for flag arrays longer than its seven slots: getCount
 * gives the continuation flag, toOuter the horizontal flag and toInner the vertical flag at an
 * index. Past the end of an array its last flag repeats; an empty array gives 64.
 */
class FlagArray implements IndexMapper2 {
    private final int contFlag;
    private final int[] outerFlags;
    private final int[] innerFlags;

    FlagArray(int contFlag, int[] outerFlags, int[] innerFlags) {
        this.contFlag = contFlag;
        this.outerFlags = outerFlags;
        this.innerFlags = innerFlags;
    }

    @Override
    public int getCount() {
        return this.contFlag;
    }

    @Override
    public int toOuter(int index) {
        return flagAt(this.outerFlags, index);
    }

    @Override
    public int toInner(int index) {
        return flagAt(this.innerFlags, index);
    }

    private static int flagAt(int[] flags, int index) {
        if (flags.length == 0) {
            return 64;
        }
        return flags[Math.min(index, flags.length - 1)];
    }
}
