package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography;

/**
 * System.Security.Cryptography.MD5: the 128-bit MD5 hash.
 */
public class MD5 extends HashAlgorithm {
    public MD5() {
        super("MD5");
    }

    public static MD5 create() {
        return new MD5();
    }
}
