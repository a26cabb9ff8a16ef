package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography;

/**
 * System.Security.Cryptography.SHA256: the 256-bit SHA-2 hash.
 */
public class SHA256 extends HashAlgorithm {
    public SHA256() {
        super("SHA256");
    }

    public static SHA256 create() {
        return new SHA256();
    }
}
