package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import java.security.SecureRandom;

/**
 * Cryptographically strong random source (the random bytes that padding and sampling draw from).
 * One shared instance; SecureRandom is safe to use from several threads.
 */
public class RsaPaddingParameters {
    private static final RsaPaddingParameters instance = new RsaPaddingParameters();

    private final SecureRandom random = new SecureRandom();

    public static RsaPaddingParameters getInstance() {
        return instance;
    }

    /**
     * Fills the whole array with random bytes.
     */
    public void nextBytes(byte[] data) {
        random.nextBytes(data);
    }
}
