/*
 * Public mutable holder for a single byte array reference.
 */
package com.belvovio.editor.internal.crypto.rsa;

public class ByteHolder {
    public byte[] bytes;
}
