/*
 * Holds drawing-style fields with their default values, plus a bit set of boolean flags read and
 * written by bit index.
 */
package com.belvovio.editor.internal.shapes;

class DrawingStyle {
    int flags = 0x1B;
    int foregroundColor = -2147483630;
    int backgroundColor = -2147483633;
    byte pattern;
    int borderColor = -2147483642;
    byte borderStyle;
    byte fillStyle;
    int fontIndex;
    int indent;
    byte[] data;
    byte[] extraData;

    boolean isFlagSet(int index) {
        // Index 0 tests bit 0; with the default 0x1B, indexes 0, 1, 3 and 4 are set.
        return (flags & (1 << index)) != 0;
    }

    void setFlag(int index, boolean value) {
        int mask = 1 << index;
        if (value)
            flags |= mask;
        else
            flags &= ~mask;
    }

    int options = 0x70001;
    char fillChar;
    String label;
    byte alignment;
    byte rotation;
    byte verticalAlignment;
}
