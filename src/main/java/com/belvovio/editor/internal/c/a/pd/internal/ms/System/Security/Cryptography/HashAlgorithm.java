package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * System.Security.Cryptography.HashAlgorithm over java.security.MessageDigest: a hash computed at
 * once (computeHash) or block by block (transformBlock, then transformFinalBlock and getHash).
 */
public class HashAlgorithm implements com.belvovio.editor.internal.c.a.e.system.IDisposable {
    private final String name;
    private final MessageDigest digest;
    private byte[] hashValue;

    /**
     * name is a .NET algorithm name: SHA1 (or SHA), SHA256, SHA384, SHA512 or MD5, with or without
     * the "System.Security.Cryptography." prefix or a hyphen.
     */
    public HashAlgorithm(String name) {
        String javaName = toJavaName(name);
        if (javaName == null) {
            throw new IllegalArgumentException("Unknown hash algorithm: " + name);
        }
        this.name = name;
        try {
            this.digest = MessageDigest.getInstance(javaName);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The default algorithm, SHA1, as in .NET.
     */
    public static HashAlgorithm create() {
        return new HashAlgorithm("SHA1");
    }

    /**
     * Null for a name that is no known hash algorithm, as in .NET.
     */
    public static HashAlgorithm create(String hashName) {
        return toJavaName(hashName) == null ? null : new HashAlgorithm(hashName);
    }

    public String getName() {
        return name;
    }

    public byte[] computeHash(byte[] buffer) {
        return computeHash(buffer, 0, buffer.length);
    }

    public byte[] computeHash(byte[] buffer, int offset, int count) {
        digest.reset();
        digest.update(buffer, offset, count);
        hashValue = digest.digest();
        return hashValue.clone();
    }

    /**
     * Adds the block to the hash and copies it to outputBuffer when one is given; returns count.
     */
    public int transformBlock(byte[] inputBuffer, int inputOffset, int count, byte[] outputBuffer, int outputOffset) {
        digest.update(inputBuffer, inputOffset, count);
        if (outputBuffer != null && (outputBuffer != inputBuffer || outputOffset != inputOffset)) {
            System.arraycopy(inputBuffer, inputOffset, outputBuffer, outputOffset, count);
        }
        return count;
    }

    /**
     * Adds the last block and ends the hash (read it with getHash); returns a copy of the block.
     */
    public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int count) {
        digest.update(inputBuffer, inputOffset, count);
        hashValue = digest.digest();
        byte[] block = new byte[count];
        System.arraycopy(inputBuffer, inputOffset, block, 0, count);
        return block;
    }

    public byte[] getHash() {
        if (hashValue == null) {
            throw new IllegalStateException("Hash must be finalized before the hash value is retrieved.");
        }
        return hashValue.clone();
    }

    /**
     * Starts a new hash.
     */
    public void initialize() {
        digest.reset();
        hashValue = null;
    }

    public void dispose() {
        initialize();
    }

    public void clear() {
        dispose();
    }

    private static String toJavaName(String name) {
        if (name == null) {
            return null;
        }
        String n = name.toUpperCase(Locale.ROOT);
        if (n.startsWith("SYSTEM.SECURITY.CRYPTOGRAPHY.")) {
            n = n.substring("SYSTEM.SECURITY.CRYPTOGRAPHY.".length());
        }
        n = n.replace("-", "");
        switch (n) {
            case "SHA":
            case "SHA1":
                return "SHA-1";
            case "SHA256":
                return "SHA-256";
            case "SHA384":
                return "SHA-384";
            case "SHA512":
                return "SHA-512";
            case "MD5":
                return "MD5";
            default:
                return null;
        }
    }
}
