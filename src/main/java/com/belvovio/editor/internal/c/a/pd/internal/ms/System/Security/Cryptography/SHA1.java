package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography;

/**
 * System.Security.Cryptography.SHA1: the 160-bit SHA-1 hash.
 */
public class SHA1 extends HashAlgorithm {
    public SHA1() {
        super("SHA1");
    }

    public static SHA1 create() {
        return new SHA1();
    }
}
