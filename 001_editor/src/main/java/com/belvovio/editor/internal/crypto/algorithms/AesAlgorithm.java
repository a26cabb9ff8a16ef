/*
 * Abstract AES base whose factories build an instance from a class name through CryptoConfig; the
 * constructor sets a 256-bit key, a 128-bit block and feedback size, and legal sizes of 128 to 256
 * in 64-bit steps.
 */
package com.belvovio.editor.internal.crypto.algorithms;

public abstract class AesAlgorithm extends SymmetricAlgorithm {
    public static AesAlgorithm createDefault() {
        return create(DefaultAesImplementation.class.getName());
    }

    public static AesAlgorithm create(String name) {
        return (AesAlgorithm) CryptoConfig.createFromName(name);
    }

    protected AesAlgorithm() {
        this.keySizeValue = 256;
        this.blockSizeValue = 128;
        this.feedbackSizeValue = 128;
        this.legalKeySizesValue = new KeySizes[]{new KeySizes(128, 256, 64)};
        this.legalBlockSizesValue = new KeySizes[]{new KeySizes(128, 256, 64)};
    }
}
