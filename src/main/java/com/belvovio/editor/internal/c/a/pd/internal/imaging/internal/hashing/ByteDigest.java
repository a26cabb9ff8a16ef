package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hashing;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The MD5 digest of a byte array, compared and hashed by its value, so that equal contents give
 * equal keys (MarginInsets.computeHash keys the cache of built shapes by it).
 */
public final class ByteDigest {
    private final byte[] digest;

    private ByteDigest(byte[] digest) {
        this.digest = digest;
    }

    public static ByteDigest compute(byte[] data) {
        try {
            return new ByteDigest(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ByteDigest && Arrays.equals(digest, ((ByteDigest) obj).digest);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(digest);
    }
}
