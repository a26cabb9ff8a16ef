// Stand-in for the PDF library's encryption algorithm enum (CryptoAlgorithm): the constants its callers name.
package com.belvovio.editor.internal.c.a.pd;

public enum CryptoAlgorithm {
    /** RC4 with a 40-bit key. */
    RC4x40,
    /** RC4 with a 128-bit key. */
    RC4x128,
    /** AES with a 128-bit key. */
    AESx128,
    /** AES with a 256-bit key. */
    AESx256
}
