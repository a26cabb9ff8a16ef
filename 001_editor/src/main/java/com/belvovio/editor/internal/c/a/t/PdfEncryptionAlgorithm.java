package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies possible PDF encryption algorithms.
 */
public final class PdfEncryptionAlgorithm extends EnumBase {
    // Fields

    /**
     * Use 40-bit RC4 algorithm for generating the encryption key.
     */
    public static final int RC4_40 = 0x00; // 0
    /**
     * Use 128-bit RC4 algorithm for generating the encryption key.
     */
    public static final int RC4_128 = 0x01; // 1
    static {
        register(new ValueMap(PdfEncryptionAlgorithm.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }

    private PdfEncryptionAlgorithm() {
    }
}
