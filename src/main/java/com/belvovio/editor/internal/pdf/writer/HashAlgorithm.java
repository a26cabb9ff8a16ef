/*
 * Numbers five hash algorithms from 0 to 4 as int constants, and registers a name for each value
 * with the Enum base class at class initialization.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HashAlgorithm extends Enum {

    private HashAlgorithm() {
    }

    public static final int SHA1 = 0;

    public static final int SHA256 = 1;

    public static final int SHA384 = 2;

    public static final int SHA512 = 3;

    public static final int MD5 = 4;

    static {
        register(new HashAlgorithmValues());
    }

    private static final class HashAlgorithmValues extends Enum.SimpleEnum {
        HashAlgorithmValues() {
            super(HashAlgorithm.class, Integer.class);
            // Each name must keep the value of its constant above, such as Md5 with 4.
            addConstant("Sha1", 0L);
            addConstant("Sha256", 1L);
            addConstant("Sha384", 2L);
            addConstant("Sha512", 3L);
            addConstant("Md5", 4L);
        }
    }
}
