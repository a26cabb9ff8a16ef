package com.belvovio.editor.internal.shapes;

/**
 * Record 475 with four data bytes: red, green, blue, then the flags byte
 * that is passed first.
 */
class ColorRecord extends BaseRecord {
    ColorRecord(byte fieldFlags, byte red, byte green, byte blue) {
        this.recordId = 475;
        // The payload is always four bytes, one per colour channel plus the flags byte.
        this.data = new byte[4];
        this.data[0] = red;
        this.data[1] = green;
        this.data[2] = blue;
        this.data[3] = fieldFlags;
    }
}
