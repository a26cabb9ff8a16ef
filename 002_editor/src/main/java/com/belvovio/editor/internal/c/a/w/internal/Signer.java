/*
 * Contract for signers: init selects signing or verifying, update feeds message bytes, then a
 * signature is generated or checked.
 */
package com.belvovio.editor.internal.c.a.w.internal;

public interface Signer
{
    void init(boolean forSigning, CryptoParameters parameters);

    void update(byte b);

    void update(byte[] msg, int offset, int length);

    byte[] generateSignature() throws SigningException, DataSizeException;

    boolean verifySignature(byte[] signature) throws VerificationException;
}
