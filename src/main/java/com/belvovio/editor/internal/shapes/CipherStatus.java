package com.belvovio.editor.internal.shapes;

/**
 * Cipher status/error codes returned by cipher operations.
 */
enum CipherStatus {
    /** No error. */
    rtl_Cipher_E_None,
    /** Invalid argument. */
    rtl_Cipher_E_Argument,
    /** Unsupported algorithm. */
    rtl_Cipher_E_Algorithm,
    /** Invalid direction (encrypt/decrypt). */
    rtl_Cipher_E_Direction,
    /** Invalid cipher mode. */
    rtl_Cipher_E_Mode,
    /** Buffer size too small. */
    rtl_Cipher_E_BufferSize,
    /** Memory allocation problem. */
    rtl_Cipher_E_Memory,
    /** Unknown cipher status. */
    rtl_Cipher_E_Unknown
}
