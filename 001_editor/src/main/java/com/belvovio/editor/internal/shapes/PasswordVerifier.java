/*
 * Checks a password against a stored pair of 16-byte values using MD5 and an ARCFOUR stream
 * cipher, then runs data through the same cipher. deriveKey must run first, because checkBlockKey
 * copies from verifierKey, which stays null until then. checkBlockKey rekeys the shared cipher for
 * one block. verify, crypt and skipBytes all consume its keystream, so the order of their calls
 * decides which keystream bytes each one uses.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bundled.engine.cells.platform.core.DigestAlgorithm;
import com.belvovio.editor.internal.bundled.engine.cells.platform.diagnostics.Debug;

class PasswordVerifier {
    private CipherHandle cipher = CipherApi.createCipher(CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR, CipherMode.rtl_Cipher_ModeStream);
    private DigestAlgorithm md5Digest;
    private byte[] verifierKey;

    PasswordVerifier() {
        try {
            this.md5Digest = new DigestAlgorithm("MD5");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the 16-byte key base. Five hash bytes plus the 16-byte id make 21 bytes. These are
     * copied 16 times into 336 bytes (16 × 21), and that buffer is hashed again.
     */
    void deriveKey(byte[] password, byte[] fileId) {
        Debug.assertTrue(fileId.length == 16);

        byte[] passwordHash = md5Hash(password);

        // First 5 bytes of the password hash followed by the file id, repeated 16 times.
        byte[] hashInput = new byte[21];
        System.arraycopy(passwordHash, 0, hashInput, 0, 5);
        System.arraycopy(fileId, 0, hashInput, 5, fileId.length);

        byte[] repeated = new byte[336];
        for (int i = 0; i < 16; i++) {
            System.arraycopy(hashInput, 0, repeated, i * hashInput.length, hashInput.length);
        }

        this.verifierKey = md5Hash(repeated);
    }

    /**
     * Rekeys for block 0, encrypts input and hashes the result, then runs expected through the
     * continuing keystream. Returns true when the hash matches those 16 bytes.
     */
    boolean verify(byte[] input, byte[] expected) {
        Debug.assertTrue(input.length == 16 && expected.length == 16);
        if (!checkBlockKey(0)) {
        }
        byte[] encryptedInput = new byte[16];
        byte[] encryptedExpected = new byte[16];

        CipherApi.encryptBlock(cipher, input, 0, 16, encryptedInput, 0, encryptedInput.length);
        byte[] hashed = md5Hash(encryptedInput);

        CipherApi.encryptBlock(cipher, expected, 0, 16, encryptedExpected, 0, encryptedExpected.length);
        return ByteArrayUtils.regionEquals(hashed, encryptedExpected, encryptedExpected.length);
    }

    boolean checkBlockKey(int blockIndex) {
        byte[] blockKey = new byte[9];
        System.arraycopy(verifierKey, 0, blockKey, 0, 5);
        // Appends the block index little-endian: 0x01020304 gives bytes 04 03 02 01 at positions 5
        // to 8.
        blockKey[5] = (byte) ((((blockIndex & 0xFFFFFFFFL) >> 0) & 0xFF));
        blockKey[6] = (byte) ((((blockIndex & 0xFFFFFFFFL) >> 8) & 0xFF));
        blockKey[7] = (byte) ((((blockIndex & 0xFFFFFFFFL) >> 16) & 0xFF));
        blockKey[8] = (byte) ((((blockIndex & 0xFFFFFFFFL) >> 24) & 0xFF));
        byte[] hashed = md5Hash(blockKey);
        return CipherApi.initialize(cipher, CipherDirection.rtl_Cipher_DirectionDecode, hashed, 16, null, 0) == CipherStatus.rtl_Cipher_E_None;
    }

    /**
     * Advances the keystream by count bytes in chunks of at most 1024. For example, 2500 runs as
     * 1024, 1024 and 452. The loop stops at the first chunk that fails.
     */
    boolean skipBytes(int count) {
        byte[] buffer = new byte[1024];

        boolean ok = true;
        while (ok && count != 0) {
            int chunk = Math.min(count, buffer.length);
            ok = crypt(buffer, 0, chunk, buffer, 0, chunk);
            count -= chunk;
        }
        return ok;
    }

    boolean crypt(byte[] input, int inOffset, int inLength, byte[] output, int outOffset, int outLength) {
        return CipherApi.encryptBlock(cipher, input, inOffset, inLength, output, outOffset, outLength) == CipherStatus.rtl_Cipher_E_None;
    }

    private byte[] md5Hash(byte[] data) {
        return this.md5Digest.digest(data);
    }
}
