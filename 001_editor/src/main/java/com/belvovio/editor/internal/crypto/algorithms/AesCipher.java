/*
 * Concrete AES algorithm with a single 128-bit block size and keys of 128 to 256 bits in 64-bit
 * steps, which hands all encryption and decryption work to SymmetricCryptoTransform. The
 * constructor sets defaults and then generates a random key and IV, so a new instance already has
 * both. Each create method checks the key and IV first, then builds a transform that carries the
 * current mode and padding.
 */
package com.belvovio.editor.internal.crypto.algorithms;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.CryptographicException;

public class AesCipher extends SymmetricAlgorithm {
    private static final KeySizes[] legalBlockSizes = new KeySizes[]{new KeySizes(128, 128, 0)};
    private static final KeySizes[] legalKeySizes = new KeySizes[]{new KeySizes(128, 256, 64)};

    public AesCipher() {
        super();

        this.legalBlockSizesValue = legalBlockSizes;
        this.legalKeySizesValue = legalKeySizes;
        // Starts at the smallest legal sizes, a 128-bit block and a 128-bit key, so generateKey
        // makes a 16-byte key.
        this.blockSizeValue = legalBlockSizes[0].getMinSize();
        this.keySizeValue = legalKeySizes[0].getMinSize();
        this.feedbackSizeValue = 8;
        // Mode 1 is the one SymmetricCryptoTransform runs as CBC, and padding 2 fills each pad
        // byte with the pad length.
        this.modeValue = 1;
        this.paddingValue = 2;
        // Key and IV are generated only after the sizes are set, because their lengths come from
        // getKeySize and getBlockSize.
        this.generateKey();
        this.generateIV();
    }

    @Override
    public ExceptionLogger createEncryptor(byte[] rgbKey, byte[] rgbIV) {
        validateKey(rgbKey);
        validateIv(rgbIV);

        return new SymmetricCryptoTransform(rgbKey, rgbIV, getMode(), getPadding(), true);
    }

    @Override
    public ExceptionLogger createDecryptor(byte[] rgbKey, byte[] rgbIV) {
        validateKey(rgbKey);
        validateIv(rgbIV);

        return new SymmetricCryptoTransform(rgbKey, rgbIV, getMode(), getPadding(), false);
    }

    @Override
    public void generateKey() {
        this.keyValue = new byte[getKeySize() / 8];
        (new RandomBytesGenerator()).fill(this.keyValue);
    }

    @Override
    public void generateIV() {
        this.ivValue = new byte[getBlockSize() / 8];
        (new RandomBytesGenerator()).fill(this.ivValue);
    }

    private void validateKey(byte[] rgbKey) {
        if (rgbKey == null) {
            throw new ArgumentNullException("rgbKey", "The value cannot be undefined.");
        } else if (!isValidKeySize(rgbKey.length * 8)) {
            throw new ArgumentException("The key has an invalid size for this algorithm.", "rgbKey");
        }
    }

    private void validateIv(byte[] rgbIV) {
        if (getMode() == 2) {
            return; // IV isn't needed in ECB mode
        } else if (rgbIV == null) {
            throw new CryptographicException("The specified encryption mode requires the use of an initialization vector (IV).");
        } else if (rgbIV.length * 8 != 128) {
            throw new ArgumentException("The specified initialization vector (IV) does not match the block size for this algorithm.", "rgbIV");
        }
    }
}
