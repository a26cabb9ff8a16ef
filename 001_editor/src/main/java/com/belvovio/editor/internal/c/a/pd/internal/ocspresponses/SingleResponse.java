/*
 * Wraps one entry of a basic OCSP response, held as a SignerInfo, and maps each getter onto one
 * SignerInfo accessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ocspresponses;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ocspcore.CertIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.ocspcore.CertStatus;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.SignerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateList;

/**
 Represents single response.
 */
public final class SingleResponse {
    private final SignerInfo single;

    public CertificateList getExtensions() {
        return single.getCertificates();
    }

    public SingleResponse(SignerInfo single) {
        this.single = single;
    }

    // Gets identifier of the current object.
    public CertIdentifier getCertId() {
        // Builds a new CertIdentifier on each call; if the wrapped entry yields a null CertId,
        // that constructor throws OcspException.
        return new CertIdentifier(single.getDigestAlgorithm());
    }

    // Gets status of the current object.
    public CertStatus getCertStatus() {
        // The status and the revocation time come from the wrapped entry on each call and are not
        // stored in this class.
        return single.createVerifier();
    }

    // Gets time of revocation.
    public Asn1Object getRevocationTime() {
        return single.toSequence();
    }
}
