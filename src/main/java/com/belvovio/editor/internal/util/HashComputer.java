package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.bytestreams.util.RandomConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds one MessageDigest whose state carries over between calls, so an instance must not be used
 * from several threads at once.
 */
public class HashComputer {
    private MessageDigest digest;

    public HashComputer(String hashName) throws Exception {
        this.digest = createDigest(hashName);
    }

    /**
     * digest() resets the digest after each result, but any bytes already fed through update() and
     * not finished are hashed in too.
     */
    public byte[] hash(byte[] data) {
        digest.update(data);
        return digest.digest();
    }

    public byte[] hash(byte[] data, int offset, int count) {
        digest.update(data, offset, count);
        return digest.digest();
    }

    /**
     * Hyphenated and plain spellings are both accepted, e.g. "SHA256" and "SHA-256" give
     * "SHA-256"; MD5 only as "MD5". Any other name throws.
     */
    private MessageDigest createDigest(String hashName) throws Exception {
        String shortName;
        if ("SHA512".equals(hashName) || "SHA-512".equals(hashName))
            shortName = "SHA-512";
        else if ("SHA256".equals(hashName) || "SHA-256".equals(hashName))
            shortName = "SHA-256";
        else if ("SHA1".equals(hashName) || "SHA-1".equals(hashName))
            shortName = "SHA-1";
        else if ("MD5".equals(hashName))
            shortName = "MD5";
        else
            throw new NoSuchAlgorithmException("Please add the implement of the hash algrothm: " + hashName);

        // a configured security provider takes precedence over the default lookup
        if (RandomConfig.provider == null) {
            return MessageDigest.getInstance(shortName);
        } else {
            return MessageDigest.getInstance(shortName, RandomConfig.provider);
        }
    }

    /**
     * Feeds data in pieces; finish() returns the hash of everything fed since the last reset or
     * finish, then resets.
     */
    public void update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    public byte[] finish() {
        return digest.digest();
    }

    public void reset() {
        digest.reset();
    }
}
