/*
 * Keeps two byte arrays from construction and, on transform, hands them together with two more
 * arrays to RsaProcessor.verify.
 */
package com.belvovio.editor.internal.crypto.rsa;

class ByteTransform {
    private byte[] left;
    private byte[] right;

    ByteTransform(byte[] aRight, byte[] anotherRight) {
        left = aRight;
        right = anotherRight;
    }

    void transform(byte[] first, byte[] second) {
        RsaProcessor.verify(left, right, first, second);
    }
}
