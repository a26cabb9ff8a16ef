package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies possible digital signature hash algorithms.
 */
public final class PdfDigitalSignatureHashAlgorithm extends EnumBase {
    // Fields

    /**
     * Use the SHA-1 hash algorithm for digital signatures.
     */
    public static final int Sha1 = 0x00; // 0
    /**
     * Use the SHA-256 hash algorithm for digital signatures.
     * This provides a digest length of 256 bits.
     */
    public static final int Sha256 = 0x01; // 1
    /**
     * Use the SHA-384 hash algorithm for digital signatures.
     * This provides a digest length of 384 bits.
     */
    public static final int Sha384 = 0x02; // 2
    /**
     * Use the SHA-512 hash algorithm for digital signatures.
     * This provides a digest length of 512 bits.
     */
    public static final int Sha512 = 0x03; // 3
    /**
     * Use the MD5 hash algorithm for digital signatures.
     */
    public static final int Md5 = 0x04; // 4
    static {
        register(new ValueMap(PdfDigitalSignatureHashAlgorithm.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 2L);
                add(StringDecoder.decode(new byte[]{}), 3L);
                add(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }

    private PdfDigitalSignatureHashAlgorithm() {
    }
}
