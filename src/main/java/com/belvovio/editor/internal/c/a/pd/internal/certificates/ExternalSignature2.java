package com.belvovio.editor.internal.c.a.pd.internal.certificates;

/**
 * A signer's certificate (with its private key) that signatures are made with.
 */
public interface ExternalSignature2 {
    /**
     * The certificate's encoded (DER) data.
     */
    byte[] getRawData();

    /**
     * The certificate's subject key identifier.
     */
    byte[] getSubjectKeyIdentifier();
}
