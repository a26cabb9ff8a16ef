package com.belvovio.editor.internal.bytestreams.util;

import java.security.Provider;

/**
 * Process-wide choice of the cryptographic setup used by the random generator, ciphers, MACs and
 * signatures: mode 0 (default) and 1 use the platform defaults; mode 2 asks provider for them and
 * signs with SHA-256 instead of SHA-1.
 */
public final class RandomConfig {

    public static int mode;

    /**
     * The security provider to ask for algorithms; null means the platform's own.
     */
    public static Provider provider;

    private RandomConfig() {
    }
}
