/*
 * Encrypts data under RSA with OAEP padding. encrypt fills in default OAEP parameters if none were
 * set, checks for a key, then passes the key, a random generator and the parameters to
 * RsaPrimitives.oaepEncode. The overload taking a RuntimeType forwards to the one-argument form,
 * and the label accessors only store and return the array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicUnexpectedOperationException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaPrimitives;

public class RsaOaepFormatter extends AsymmetricEncryptor {

    private AsymmetricAlgorithm key = null;
    private RasterImageHolder oaepParams;
    private byte[] label;

    public RsaOaepFormatter() {
    }

    public RsaOaepFormatter(CipherKey key) {
        setKey(key);
    }

    public byte[] getLabel() {
        return this.label;
    }

    public void setLabel(byte[] value) {
        this.label = value;
    }

    @Override
    public String getParameter() {
        // not used
        return null;
    }

    public RasterImageHolder getOaepParams() {
        return this.oaepParams;
    }

    public void setOaepParams(RasterImageHolder params) {
        this.oaepParams = params;
    }

    @Override
    public byte[] encrypt(byte[] rgbData) {
        // Defaults are created on the first encrypt and then kept, so later calls reuse the same
        // holder; this happens before the key check, so a call that fails for lack of a key still
        // leaves them set.
        if (this.oaepParams == null) {
            this.oaepParams = RasterImageHolder.createDefault();
        }

        if (this.key == null) {
            String msg = ResourceStrings.getString("No RSA key specified");
            throw new CryptographicUnexpectedOperationException(msg);
        }

        RandomNumberGenerator rng = RandomNumberGenerator.getInstance();

        return RsaPrimitives.oaepEncode(this.key, rng, this.oaepParams, rgbData);
    }

    @Override
    public byte[] encrypt(byte[] rgbData, RuntimeType info) {
        // The RuntimeType argument is ignored, so both overloads give the same result for the same
        // data.
        return encrypt(rgbData);
    }

    @Override
    public void setKey(CipherKey key) {
        // A key that is not an AsymmetricAlgorithm fails the cast here with ClassCastException;
        // null is accepted and rejected only when encrypt runs.
        this.key = (AsymmetricAlgorithm) key;
    }
}
