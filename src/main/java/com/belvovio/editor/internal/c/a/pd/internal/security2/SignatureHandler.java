/*
 * Contract for a signing back end. It signs content bytes either with a signature Stream plus a
 * hash algorithm name or with an ExternalSignature2, optionally with OCSP and timestamp settings
 * and an LTV switch, and it verifies content. The shorter sign overloads drop the trailing
 * options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.pd.OcspSettings;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.List;

public interface SignatureHandler {
    boolean init();

    String sign(byte[] content, Stream signature, String hashAlgorithm, OcspSettings ocspSettings, TimestampSettings timestampSettings, boolean enableLtv);

    String sign(byte[] content, ExternalSignature2 externalSignature, OcspSettings ocspSettings, TimestampSettings timestampSettings, boolean enableLtv);

    String sign(byte[] content, Stream signature, String hashAlgorithm, OcspSettings ocspSettings, TimestampSettings timestampSettings);

    String sign(byte[] content, ExternalSignature2 externalSignature, OcspSettings ocspSettings, TimestampSettings timestampSettings);

    String sign(byte[] content, Stream signature, String hashAlgorithm);

    String sign(byte[] content, ExternalSignature2 externalSignature, OcspSettings ocspSettings);

    String sign(byte[] content, ExternalSignature2 externalSignature);

    /**
     * Returns a list whose entries are each a list of byte arrays, built from a signature stream,
     * a hash algorithm name and OCSP settings.
     */
    IGenericList<List<byte[]>> getCertificateChains(Stream signatureStream, String hashAlgorithm, OcspSettings ocspSettings);

    boolean verify(byte[] content);

    String computeChildrenLength();

    String isIndefiniteLength();
}
