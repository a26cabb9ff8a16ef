package com.belvovio.editor.internal.layout4.internal;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An AES block cipher over the JDK's Cipher, set up once for one key and initialization vector and
 * used to decrypt data whose length is a multiple of the block size (no padding is removed).
 */
public final class BlockCipher {
    private final Cipher cipher;

    private BlockCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Creates a decrypting AES cipher.
     *
     * @param chainingMode "ChainingModeCBC" or "ChainingModeCFB" (8-bit feedback), as an encryption
     *                     descriptor names them.
     * @param blockSize    The block size in bytes; the initialization vector is cut or zero-padded to it.
     * @param key          The secret key.
     * @param iv           The initialization vector.
     */
    public static BlockCipher create(String chainingMode, int blockSize, byte[] key, byte[] iv) {
        String transformation;
        if ("ChainingModeCBC".equals(chainingMode)) {
            transformation = "AES/CBC/NoPadding";
        } else if ("ChainingModeCFB".equals(chainingMode)) {
            transformation = "AES/CFB8/NoPadding";
        } else {
            throw new IllegalStateException("Unsupported chaining mode: " + chainingMode);
        }

        byte[] vector = new byte[blockSize];
        System.arraycopy(iv, 0, vector, 0, Math.min(iv.length, blockSize));
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(vector));
            return new BlockCipher(cipher);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts length bytes of input from inputOffset into output at outputOffset.
     */
    public void process(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        try {
            cipher.doFinal(input, inputOffset, length, output, outputOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
