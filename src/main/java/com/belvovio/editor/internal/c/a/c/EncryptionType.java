package com.belvovio.editor.internal.c.a.c;

/**
 * Plain int constants instead of an enum, so any int can be passed; only 0 to 3 are defined.
 */
public final class EncryptionType {
    /** XOR encryption. */
    public static final int XOR = 0;
    /** Compatible encryption. */
    public static final int COMPATIBLE = 1;
    /** Enhanced cryptographic provider v1 encryption. */
    public static final int ENHANCED_CRYPTOGRAPHIC_PROVIDER_V_1 = 2;
    /** Strong cryptographic provider encryption. */
    public static final int STRONG_CRYPTOGRAPHIC_PROVIDER = 3;

    private EncryptionType() {
    }
}
