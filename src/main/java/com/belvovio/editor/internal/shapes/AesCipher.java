/*
 * AES-CBC with no padding over a whole buffer: each call builds a fresh CipherWrapper, initialises
 * it with the IV and key, and runs a single doFinal.
 */
package com.belvovio.editor.internal.shapes;

class AesCipher {
    public static byte[] encrypt(byte[] key, byte[] iv, byte[] original) throws Exception {
        CipherWrapper cipher = new CipherWrapper("AES/CBC/NoPadding");
        cipher.init(true, iv, key);
        return cipher.doFinal(original);
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] encrypted) throws Exception {
        CipherWrapper cipher = new CipherWrapper("AES/CBC/NoPadding");
        cipher.init(false, iv, key);
        return cipher.doFinal(encrypted);
    }
}
