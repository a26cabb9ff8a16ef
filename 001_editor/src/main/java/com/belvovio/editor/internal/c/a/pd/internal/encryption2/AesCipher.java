package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

import com.belvovio.editor.internal.c.a.pd.internal.cipher.BlockCipherMode;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoRandom;

/**
 * Group of aes crypt routines
 */
public class AesCipher {
    /**
     * AES encrypting using arbitrary padding and cipher mode
     *
     * @param data          - data for a crypt
     * @param initialVector - initialization vector
     * @param decryptor     - digest value/symmetric key
     * @param hasPadding    - if has padding
     * @param mode          - cipher mode
     *
     * @return - returns encrypted data
     */
    public static byte[] encryptBlock(byte[] data, byte[] initialVector, byte[] decryptor, boolean hasPadding, int mode) {
        byte[] encrypted = null;
        // Null or empty data returns an empty array without building a cipher.
        if (null == data || data.length == 0) {
            return new byte[0];
        }
        // A missing IV becomes 16 zero bytes.
        if (initialVector == null)
            initialVector = new byte[16];
        BlockCipherMode crypter = new BlockCipherMode();
        crypter.setMode(mode);
        crypter.setIv(initialVector);
        crypter.setPadding(hasPadding);
        crypter.setKey(decryptor);
        // The stream is disposed in finally, so it is released even if encryption throws.
        MemoryStream2 ms = new MemoryStream2(data);
        try {
            encrypted = crypter.encryptStream(ms);
        } finally {
            ms.dispose();
        }
        return encrypted;
    }

    /**
     * AES encrypting with padding and arbitrary cipher mode
     *
     * @param data          - data for a crypt
     * @param initialVector - initialization vector
     * @param decryptor     - digest value/symmetric key
     * @param mode          - cipher mode
     *
     * @return - returns encrypted data
     */
    public static byte[] encryptBlockMode(byte[] data, byte[] initialVector, byte[] decryptor, int mode) {
        return encryptBlock(data, initialVector, decryptor, true, mode);
    }

    /**
     * AES encrypting with using arbitrary padding and cipher mode
     *
     * @param data          - data for a crypt
     * @param initialVector - initialization vector
     * @param decryptor     - digest value/symmetric key
     * @param hasPadding    - if has padding
     *
     * @return - returns encrypted data
     */
    public static byte[] encryptBlockPadding(byte[] data, byte[] initialVector, byte[] decryptor, boolean hasPadding) {
        // Mode 1 is fixed here, which is the same mode that decryptBlock always uses.
        return encryptBlock(data, initialVector, decryptor, hasPadding, 1);
    }

    /**
     * AES encrypting with using default padding and cipher mode
     *
     * @param data          - data for a crypt
     * @param initialVector - initialization vector
     * @param decryptor     - digest value/symmetric key
     *
     * @return - returns encrypted data
     */
    private static byte[] encryptBlockDefault(byte[] data, byte[] initialVector, byte[] decryptor) {
        return encryptBlockPadding(data, initialVector, decryptor, true);
    }

    /**
     * AES encrypting using prepended initial vector
     *
     * @param data      - data for encrypting
     * @param decryptor - digest/symmetric key
     *
     * @return - returns encrypted value
     */
    public static byte[] encrypt(byte[] data, byte[] decryptor) {
        // Each call draws a fresh random 16-byte IV and prepends it so decrypt can recover it. For
        // example, a 32-byte cipher part gives 48 bytes of output.
        byte[] iv = new byte[16];
        CryptoRandom rand = new CryptoRandom();
        rand.nextBytes(iv);
        // Empty data makes encryptBlock return an empty array, so the result is just the 16 IV
        // bytes.
        byte[] encryptedPart = encryptBlockDefault(data, iv, decryptor);
        byte[] encrypted = new byte[iv.length + encryptedPart.length];
        System.arraycopy(iv, 0, encrypted, 0, iv.length);
        System.arraycopy(encryptedPart, 0, encrypted, iv.length, encryptedPart.length);
        return encrypted;
    }

    /**
     * AES decrypting using arbitrary padding
     *
     * @param data          - encrypted data
     * @param initialVector - initialization vector
     * @param decryptor     - digest value/symmetric key
     * @param hasPadding    - if has padding
     *
     * @return - returns decrypted data
     */
    public static byte[] decryptBlock(byte[] data, byte[] initialVector, byte[] decryptor, boolean hasPadding) {
        byte[] decrypted = null;
        if (null == data || data.length == 0) {
            return new byte[0];
        }
        if (initialVector == null)
            initialVector = new byte[16];
        BlockCipherMode crypter = new BlockCipherMode();
        // The mode is always 1 whatever mode encrypted the data, so only mode-1 output decrypts
        // correctly here.
        crypter.setMode(1);
        crypter.setIv(initialVector);
        crypter.setPadding(hasPadding);
        crypter.setKey(decryptor);
        MemoryStream2 ms = new MemoryStream2(data);
        Object rdp = null;
        try {
            decrypted = crypter.decryptStream(ms);
        } finally {
            // The stream is disposed in finally, so it is released even if decryption throws.
            ms.dispose();
        }
        return decrypted;
    }

    /**
     * Decrypts aes using prepending initial vector
     *
     * @param data      - encrypted data with prepended initial vector
     * @param decryptor - digest value/symmetric key
     *
     * @return returns decrypted data
     */
    public static byte[] decrypt(byte[] data, byte[] decryptor) {
        byte[] value;
        if (Array2.wrap(data).getLength() <= 16) {
            value = new byte[Array2.wrap(data).getLength()];
            Array2.copyElements(Array2.wrap(data), 0, Array2.wrap(value), 0, Array2.wrap(value).getLength());
        } else {
            // Beyond 16 bytes, the first 16 are the IV and the rest is cipher text. For example,
            // 48 input bytes give a 32-byte value.
            value = new byte[Array2.wrap(data).getLength() - 16];
            Array2.copyElements(Array2.wrap(data), 16, Array2.wrap(value), 0, Array2.wrap(value).getLength());
        }
        byte[] initialVector = new byte[16];
        // At most 16 leading bytes are copied, and any IV bytes left over stay zero.
        Array2.copyElements(Array2.wrap(data), 0, Array2.wrap(initialVector), 0, Array2.wrap(data).getLength() <= 16 ? Array2.wrap(data).getLength() : Array2.wrap(initialVector).getLength());
        // Padding is always expected here, matching encrypt, which pads by default.
        return decryptBlock(value, initialVector, decryptor, true);
    }
}
