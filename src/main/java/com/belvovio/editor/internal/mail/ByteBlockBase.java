/*
 * Pairs a raw byte block with the address it was read at.
 */
package com.belvovio.editor.internal.mail;

class ByteBlockBase {
    byte[] data;
    long address;

    public ByteBlockBase(byte[] data, long address) {
        this.data = data;
        this.address = address;
    }
}
