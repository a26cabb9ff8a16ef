/*
 * Mutable holder pairing a BlockCipher with key and IV arrays. The setters keep the given
 * references as they are, and clearCipher drops only the cipher, leaving key and IV in place.
 */
package com.belvovio.editor.internal.c.a.s.internal.cipher;

public class CipherState {
    private BlockCipher cipher;
    private byte[] key;
    private byte[] iv;

    public BlockCipher getCipher() {
        return cipher;
    }

    public void setCipher(BlockCipher value) {
        cipher = value;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] value) {
        key = value;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] value) {
        iv = value;
    }

    public void clearCipher() {
        cipher = null;
    }
}
