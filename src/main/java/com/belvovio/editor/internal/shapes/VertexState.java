/*
 * Holds a vertex's index, an arbitrary payload and a packed flags byte. Every type setter clears
 * only bits 0–1 before ORing in the new type, so the hidden bit survives.
 */
package com.belvovio.editor.internal.shapes;

class VertexState {
    final int index;
    Object payload;
    // bits 0-1 hold the type, bit 0x40 marks a hidden vertex
    byte flags;

    VertexState(int index) {
        this.index = index;
    }

    VertexState(int index, int flags) {
        this.index = index;
        this.flags = (byte) flags;
    }
    
    /**
     * Masking with 0xFF reads the byte as unsigned before testing a bit.
     */
    boolean isVisible() { return (flags & 0xFF & 0x40) == 0; }
    void hide() { this.flags |= 0x40; }

    int getType() { return flags & 0xFF & 0x3; }
    void setType(int value) {
        this.flags &= 0xFC;
        this.flags = (byte) ((this.flags & 0xFF) | value);
    }

    void setTypeFromPair(int p1, int p2) {
        this.flags &= 0xFC;
        // The type becomes 3 − p1 − p2. For example, p1 = 0 and p2 = 1 give type 2.
        this.flags = (byte) ((this.flags & 0xFF) | (3 - p1 - p2));
    }

    void setFlipped(int value) {
        this.flags &= 0xFC;
        // A value of 0 stores type 1, and any other value stores type 0.
        this.flags = (byte) ((this.flags & 0xFF) | ((value == 0) ? 1 : 0));
    }
}
