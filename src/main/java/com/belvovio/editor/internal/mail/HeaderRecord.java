package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

/**
 * Header record
 */
class HeaderRecord extends HeaderByteRecord {
    //
    // The value of the record.
    //
    private final int value;

    //
    // The flag.
    //
    private final byte flag;

    //
    // Initializes a new instance of the <see cref="HeaderRecord"/> class.
    //
    public HeaderRecord(byte[] src, int startIndex) {
        super(src, startIndex);
        this.flag = src[1 + startIndex];
        this.value = BitConverter.toInt32(src, 2 + startIndex);
    }

    //
    // Gets the header value.
    //
    //
    // The value.
    //
    public final int getValue() {
        return this.value;
    }
}
