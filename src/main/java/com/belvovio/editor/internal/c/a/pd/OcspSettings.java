package com.belvovio.editor.internal.c.a.pd;

/**
 * OCSP settings of a signature. The signers (encryption2 Pkcs1Signature/Pkcs7Signature) only test
 * whether one is given: a non-null OcspSettings asks for OCSP responses to be embedded in the
 * signature (and certificate chains to be collected for them); null leaves them out. The request
 * itself is made by the OCSP checker the signer hands these settings to.
 */
public class OcspSettings
{
}
