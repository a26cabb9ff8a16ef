package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

/**
 * Class implements rc4 decryption via transformation.
 */
public class Rc4Cipher {
    /**
     * Decrypts data using arc4 decrypting
     *
     * @param data      - encrypted data
     * @param decryptor - transformation keys
     *
     * @return - returns decrypted data
     */
    public static byte[] transform(byte[] data, byte[] decryptor) {
        byte[] encrypted = null;
        // Null or empty input returns a new empty array before the key is read.
        if (null == data || data.length == 0) {
            return new byte[0];
        }
        byte[] permutations = new byte[256];
        for (int i = 0; i < 256; i++) {
            permutations[i] = (byte) i;
        }
        int index1 = 0, index2 = 0;
        // Key bytes repeat cyclically across the 256 scheduling steps. For example, a 5-byte key
        // is read at positions 0 to 4, then 0 to 4 again. The key must be non-empty because its
        // length is the modulus.
        for (int i = 0; i < 256; i++) {
            index2 = ((decryptor[index1 % decryptor.length] & 0xff) + (permutations[i] & 0xff) + index2) & 0xff;
            byte temp = permutations[i];
            permutations[i] = permutations[index2];
            permutations[index2] = temp;
            index1++;
        }
        encrypted = new byte[data.length];
        index1 = index2 = 0;
        for (int i = 0; i < data.length; i++) {
            // Pre-increment and mask keep index1 in 0..255, so the first data byte uses index 1.
            index1 = ++index1 & 0xff;
            index2 = ((permutations[index1] & 0xff) + index2) & 0xff;
            byte temp = permutations[index2];
            permutations[index2] = permutations[index1];
            permutations[index1] = temp;
            byte mod = permutations[((permutations[index1] & 0xff) + (permutations[index2] & 0xff)) & 0xff];
            byte cipherby = data[i];
            // XOR with the keystream undoes itself, so the same routine both encrypts and
            // decrypts.
            cipherby = (byte) (cipherby ^ (mod & 0xff));
            encrypted[i] = cipherby;
        }
        return encrypted;
    }

    /**
     * Decrypts data using arc4 decrypting
     *
     * @param data      - encrypted data
     * @param decryptor - transformation keys
     *
     * @return - returns decrypted data
     */
    public static byte[] decrypt(byte[] data, byte[] decryptor) {
        // Delegates because the RC4 transform is symmetric.
        return transform(data, decryptor);
    }
}
