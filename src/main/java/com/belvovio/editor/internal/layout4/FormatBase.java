/*
 * Adds a first index, a last index and a mode byte to the text property holder, with plain getters
 * and setters.
 */
package com.belvovio.editor.internal.layout4;

class FormatBase extends com.belvovio.editor.internal.layout4.TextPropertyHolder {
    private int firstIndex;
    private int lastIndex;
    private byte mode;

    FormatBase() {
        // Defaults until set: both indices Integer.MIN_VALUE and the mode -1.
        firstIndex = Integer.MIN_VALUE;
        lastIndex = Integer.MIN_VALUE;
        mode = -1;
    }

    final int getFirstIndex() {
        return firstIndex;
    }

    final void setFirstIndex(int value) {
        firstIndex = value;
    }

    final int getLastIndex() {
        return lastIndex;
    }

    final void setLastIndex(int value) {
        lastIndex = value;
    }

    final byte getMode() {
        return mode;
    }

    final void setMode(byte value) {
        mode = value;
    }
}
