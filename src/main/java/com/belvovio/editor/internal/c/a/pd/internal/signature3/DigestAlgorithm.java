package com.belvovio.editor.internal.c.a.pd.internal.signature3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the algorithm to produce digest values.
 */
public final class DigestAlgorithm extends EnumBase {

    /**
     * The SHA1 algorithm.
     */
    public static final int SHA1 = 0;

    /**
     * The SHA256 algorithm.
     */
    public static final int SHA256 = 1;

    /**
     * The SHA384 algorithm.
     */
    public static final int SHA384 = 2;

    /**
     * The SHA512 algorithm.
     */
    public static final int SHA512 = 3;

    /**
     * The MD5 algorithm.
     */
    public static final int MD5 = 4;

    /**
     * Holds constants only and is never instantiated.
     */
    private DigestAlgorithm() {
    }

    static {
        // Registered names map to the int constants above. Each number must stay equal to its
        // constant, or name lookups return a different algorithm.
        EnumBase.register(new EnumBase.EnumRegistration(DigestAlgorithm.class, Integer.class) {{
            addValue("Sha1", 0L);
            addValue("Sha256", 1L);
            addValue("Sha384", 2L);
            addValue("Sha512", 3L);
            addValue("Md5", 4L);
        }});
    }
}
