/*
 * Encrypts data under RSA with PKCS#1 v1.5 padding. Unlike the other formatter classes here, the
 * key is validated on the way in: both the constructor and setKey go through assignKey, which
 * rejects null. encrypt then rejects null data, requires a key (the no-argument constructor leaves
 * it null), fills in default key parameters once and passes everything to
 * RsaPrimitives.pkcs1Encode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicUnexpectedOperationException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaPrimitives;

public class RsaPkcs1Formatter extends AsymmetricEncryptor {
    private AsymmetricAlgorithm key;
    private RasterImageHolder keyParams;

    public RsaPkcs1Formatter() {
    }

    public RsaPkcs1Formatter(CipherKey key) {
        assignKey(key);
    }

    public RasterImageHolder getKeyParams() {
        return this.keyParams;
    }

    public void setKeyParams(RasterImageHolder keyParams) {
        this.keyParams = keyParams;
    }

    @Override
    public String getParameter() {
        // XML fragment describing the PKCS#1 v1.5 key exchange method
        return "<enc:KeyEncryptionMethod enc:Algorithm=\"http://www.microsoft.com/xml/security/algorithm/PKCS1-v1.5-KeyEx\" xmlns:enc=\"http://www.microsoft.com/xml/security/encryption/v1.0\" />";
    }

    @Override
    public byte[] encrypt(byte[] rgbData) {
        // The data is checked before the key, so a call with both missing reports rgbData.
        if (rgbData == null) {
            throw new ArgumentNullException("rgbData");
        }

        if (this.key == null) {
            String msg = ResourceStrings.getString("No RSA key specified");
            throw new CryptographicUnexpectedOperationException(msg);
        }

        // Defaults are created on first use and kept for later calls; a holder set through
        // setKeyParams is used as given.
        if (this.keyParams == null) {
            this.keyParams = RasterImageHolder.createDefault();
        }

        return RsaPrimitives.pkcs1Encode(key, this.keyParams, rgbData);
    }


    @Override
    public byte[] encrypt(byte[] rgbData, RuntimeType context) {
        // context is ignored, so this behaves exactly like the one-argument overload.
        return encrypt(rgbData);
    }

    /**
     * Shared by the constructor and setKey so both reject null the same way; a key that is not an
     * AsymmetricAlgorithm fails the cast with ClassCastException.
     */
    private void assignKey(CipherKey key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        this.key = (AsymmetricAlgorithm) key;
    }

    @Override
    public void setKey(CipherKey key) {
        assignKey(key);
    }
}
