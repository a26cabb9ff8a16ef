package com.belvovio.editor.internal.c.a.pd.internal.crypto;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest (16 bytes): fed piece by piece (update, finish, getHash) by the PDF standard security
 * handler for its keys, or over a whole stream (computeHash) for content fingerprints.
 */
public class DigestBuffer {
    private final MessageDigest digest;
    private byte[] hash;

    public DigestBuffer() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the first length bytes of data.
     */
    public void update(byte[] data, int length) {
        digest.update(data, 0, length);
    }

    public void finish() {
        hash = digest.digest();
    }

    public byte[] getHash() {
        if (hash == null) {
            throw new IllegalStateException("The digest is not finished.");
        }
        return hash.clone();
    }

    /**
     * Hashes the stream from its current position to its end.
     */
    public byte[] computeHash(Stream stream) {
        digest.reset();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            digest.update(buffer, 0, read);
        }
        finish();
        return getHash();
    }
}
