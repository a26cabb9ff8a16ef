/*
 * Base for symmetric ciphers, holding the key, the IV, sizes and mode settings that subclasses use
 * to build encrypt and decrypt transforms. The key and IV are created lazily through the abstract
 * generateKey and generateIV when first read. Setters check lengths against blockSize or
 * legalKeySizes. Both arrays are cloned on the way in and out, so callers never hold the stored
 * array. dispose wipes the key.
 */
package com.belvovio.editor.internal.core.dotnet.runtime.internal.cryptography;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.core.dotnet.runtime.internal.strings.StringResources;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException;

public abstract class SymmetricAlgorithm implements IDisposable
{
    protected int blockSize;
    protected int feedbackSize;
    protected byte[] iv;
    protected byte[] key;
    protected int keySize;
    protected int cipherMode = 1;
    protected int paddingMode = 2;
    protected KeySizes[] legalBlockSizes;
    protected KeySizes[] legalKeySizes;

    protected SymmetricAlgorithm()
    {
    }

    @Override
    public void dispose()
    {
        this.dispose(true);
        DisposeHelper.suppressFinalize(this);
    }

    /**
     * Makes disposal run once: later calls find the flag set and do nothing.
     */
    private boolean disposed = false;

    /**
     * Performs the same wipe as dispose, but leaves finalization unsuppressed.
     */
    public void clear()
    {
        this.dispose(true);
    }

    protected void dispose(boolean disposing)
    {
        if (!this.disposed)
        {
            if (key != null)
            {
                // Zeroes the key bytes before dropping the reference, so the old array no longer
                // holds the key.
                ArrayHelper2.clearBytes(key, 0, key.length);
                key = null;
            }

            this.disposed = true;
        }
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getFeedbackSize() {
        return feedbackSize;
    }

    public byte[] getIV()
    {
        // generateIV must assign iv, or the clone below throws a NullPointerException.
        if (iv == null)
        {
            generateIV();
        }

        return (byte[]) iv.clone();
    }

    public void setIV(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The length in bytes times eight must equal blockSize in bits; for example, a 16-byte IV
        // passes only when blockSize is 128.
        if ((value.length << 3) != blockSize) {
            throw new CryptographicException(StringResources.get("IV length is different than block size"));
        }

        iv = (byte[]) value.clone();
    }

    public byte[] getKey() {
        if (key == null) {
            generateKey();
        }

        return (byte[]) key.clone();
    }

    public void setKey(byte[] value) {
        if (value == null)
            throw new ArgumentNullException("value");

        int keySizeBits = value.length << 3;
        if (!KeySizes.isLegalSize(this.legalKeySizes, keySizeBits))
            throw new CryptographicException(StringResources.get("Key size not supported by algorithm"));

        // keySize follows the accepted key, so a 32-byte key sets it to 256.
        keySize = keySizeBits;
        key = (byte[]) value.clone();
    }

    public int getKeySize() {
        return keySize;
    }

    public KeySizes[] getLegalKeySizes() {
        return legalKeySizes;
    }

    public int getMode() {
        return cipherMode;
    }

    public void setMode(int mode) {
        // Only values defined in CipherMode are accepted; any other int is rejected before
        // cipherMode changes.
        if (!com.belvovio.editor.internal.core.dotnet.runtime.system.Enum.isDefined(CipherMode.class, mode))
            throw new CryptographicException(StringResources.get("Cipher mode not available"));
        cipherMode = mode;
    }

    public int getPadding() {
        return paddingMode;
    }

    public void setPadding(int padding) {
        if (!com.belvovio.editor.internal.core.dotnet.runtime.system.Enum.isDefined(PaddingMode.class, padding)) {
            throw new CryptographicException(StringResources.get("Padding mode not available"));
        }
        paddingMode = padding;
    }

    public CryptoTransform createEncryptor() {
        // Goes through getKey and getIV, so a key and an IV are generated first if none is set.
        return createEncryptor(getKey(), getIV());
    }
    public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv);

    public CryptoTransform createDecryptor() {
        return createDecryptor(getKey(), getIV());
    }
    public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv);

    public abstract void generateKey();
    public abstract void generateIV();

    public static SymmetricAlgorithm create(String algName) {
        // The result of createFromName is cast, so a name that resolves to another type ends in a
        // ClassCastException.
        return (SymmetricAlgorithm) TextEncoding.createFromName(algName);
    }

    @Override
    public String toString()
    {
        // Keeps the part of the type's full name after the last dot; for example, a.b.Foo becomes
        // System.Security.Cryptography.Foo.
        String s = ObjectExtensions.getTypeInfo((this)).getFullName().substring(
                ObjectExtensions.getTypeInfo((this)).getFullName().lastIndexOf('.') + 1);
        return "System.Security.Cryptography." + s;
    }
}
