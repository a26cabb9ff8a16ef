/*
 * Decrypts PKCS#1 v1.5-padded RSA data. decrypt requires a key from the constructor or setKey and
 * turns a null result from RsaPrimitives.pkcs1Decode into a CryptographicException. The keyParams
 * accessors only store and return a holder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicUnexpectedOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaPrimitives;

public class RsaPkcs1Deformatter extends AsymmetricDecryptor {
    private AsymmetricAlgorithm key;
    private RasterImageHolder keyParams;

    public RsaPkcs1Deformatter() {
    }

    public RsaPkcs1Deformatter(CipherKey key) {
        setKey(key);
    }

    @Override
    public String getParameter() {
        return null;
    }

    @Override
    public void setParameter(String parameter) {
        // not used
    }

    public RasterImageHolder getKeyParams() {
        return this.keyParams;
    }

    public void setKeyParams(RasterImageHolder value) {
        this.keyParams = value;
    }

    @Override
    public byte[] decrypt(byte[] rgbData) {
        if (this.key == null) {
            String msg = ResourceStrings.getString("No key pair available.");
            throw new CryptographicUnexpectedOperationException(msg);
        }

        // A null return means the padding did not decode; that case is reported as an exception
        // below instead of being returned as an empty result.
        byte[] result = RsaPrimitives.pkcs1Decode(this.key, rgbData);
        if (result != null) {
            return result;
        }

        String msg = ResourceStrings.getString("PKCS1 decoding error.");
        throw new CryptographicException(msg);
    }

    @Override
    public void setKey(CipherKey key) {
        // The cast rejects non-AsymmetricAlgorithm keys with ClassCastException; null is stored
        // and makes the next decrypt throw.
        this.key = (AsymmetricAlgorithm) key;
    }
}
