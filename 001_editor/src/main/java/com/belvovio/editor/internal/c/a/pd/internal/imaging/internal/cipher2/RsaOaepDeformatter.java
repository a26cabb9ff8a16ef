/*
 * Decrypts OAEP-padded RSA data with the key given through the constructor or setKey. The key must
 * be stored before decrypt is called, and the string parameter accessors neither keep nor return
 * anything.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicUnexpectedOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaPrimitives;

public class RsaOaepDeformatter extends AsymmetricDecryptor {
    /**
     * Null until setKey runs; decrypt treats a null key as an error rather than a default.
     */
    private AsymmetricAlgorithm key;

    public RsaOaepDeformatter() {
    }

    public RsaOaepDeformatter(CipherKey key) {
        setKey(key);
    }

    @Override
    public String getParameter() {
        // not used
        return null;
    }

    @Override
    public void setParameter(String parameter) {
        // not used
    }

    @Override
    public byte[] decrypt(byte[] rgbData) {
        if (this.key == null) {
            String msg = ResourceStrings.getString("No RSA key specified");

            throw new CryptographicUnexpectedOperationException(msg);
        }

        // A generator instance is fetched on every call and handed to the OAEP decoder along with
        // the stored key.
        RandomNumberGenerator rng = RandomNumberGenerator.getInstance();
        byte[] result = RsaPrimitives.oaepDecode(this.key, rng, rgbData);

        // oaepDecode signals a decoding failure by returning null, which becomes a
        // CryptographicException below instead of reaching the caller.
        if (result != null) {
            return result;
        }

        throw new CryptographicException(ResourceStrings.getString("OAEP decoding error."));
    }

    @Override
    public void setKey(CipherKey key) {
        // The cast makes any key that is not an AsymmetricAlgorithm fail here with
        // ClassCastException; null passes and is caught later by decrypt.
        this.key = (AsymmetricAlgorithm) key;
    }
}
