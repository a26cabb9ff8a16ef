package com.belvovio.editor.internal.shapes;

/**
 * Enumeration specifying the algorithm to use for encryption.
 */
public final class EncryptionType {

    /**
     * Constant holder that cannot be instantiated; the algorithm is selected by one of these ints,
     * 0 to 3.
     */
    private EncryptionType() {
    }

    /**
     * XOR algorithm type
     */
    public static final int XOR = 0;
    //
    // COMPATIBLE type
    //
    public static final int COMPATIBLE = 1;
    //
    // ENHANCED_CRYPTOGRAPHIC_PROVIDER_V_1 type
    //
    public static final int ENHANCED_CRYPTOGRAPHIC_PROVIDER_V_1 = 2;
    //
    // STRONG_CRYPTOGRAPHIC_PROVIDER type
    //
    public static final int STRONG_CRYPTOGRAPHIC_PROVIDER = 3;
}
