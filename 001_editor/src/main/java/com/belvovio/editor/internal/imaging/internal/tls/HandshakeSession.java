/*
 * Carries out certificate validation for a handshake on a given stream and connection. The base
 * context is seeded with the connection's protocol version, a default configuration and the
 * caller's certificates. The constructor registers two selectors: one picks the first certificate
 * of a list, and the other takes the key from an X509Cert. validateChain records the first status
 * code and asks an optional global validator. Unless the session is resumed, it then asks an
 * optional revocation checker, passing policy error flags. isRecoverable later reads the recorded
 * code.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.protocol.SplineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.protocol.TlsConnection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.protocol.TlsSession;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.RevocationChecker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificatePolicy;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509Cert;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.CipherKey;
import com.belvovio.editor.internal.io.streams.Stream2;

public class HandshakeSession extends HandshakeContextBase {
    private int resultCode;

    public HandshakeSession(
            Stream2 stream,
            CertificateList certificates,
            TlsConnection connection,
            byte[] initialData) {
        super(stream, connection.getState().getVersion(), false, SplineEntity.createDefaultConfig(), certificates);
        this.connection = connection;
        this.resultCode = 0;
        // Bytes the caller has already read are placed in the context buffer. A null array adds
        // nothing.
        if (initialData != null) {
            this.getBuffer().write(initialData, 0, initialData.length);
        }

        super.setOptions(SplineEntity.getDefaultOptions());

        // Returns null for a null or empty list and otherwise the first entry. The certificate,
        // hostname and root list are ignored.
        resultSelectors.add(new ResultFunction() {
            @Override
            public Certificate invokeAll(CertificateList certificates, Certificate certificate, String hostname, CertificateList rootCertificates) {
                return certificates == null || certificates.size() == 0 ? null : certificates.get(0);
            }
        });

        // The key comes from the certificate viewed as an X509Cert. When that cast yields null, no
        // key is returned.
        keySelectors.add(new Block2() {
            @Override
            public CipherKey selectResult(Certificate certificate, String hostname) {
                X509Cert cert = TypeHelper.cast(certificate, X509Cert.class);
                return cert == null ? null : cert.getCipherKey();
            }
        });
    }

    /**
     * Supplies the protocol version during construction. It also supplies the session and
     * connection that are handed to both external checks.
     */
    private TlsConnection connection;

    /**
     * Only the two chain-related codes below count as recoverable. Zero, which is stored when no
     * status was given, is not recoverable, and neither is any other code.
     */
    public boolean isRecoverable() {
        switch (resultCode) {
            case -2146762487: // CERT_E_UNTRUSTEDROOT
            case -2146762486: // CERT_E_CHAINING
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean validateChain(Certificate certificate, int[] result) {
        // Returns true only when at least one external check ran and none rejected the
        // certificate. With neither check configured, the result is false. For example, a resumed
        // session whose validator accepts returns true without the revocation step.
        boolean handled = false;
        // Only the first status code is kept. An empty array is recorded as 0.
        resultCode = result.length > 0 ? result[0] : 0;

        if (SplineEntity.getCertificateValidator() != null) {
            TlsSession session = connection.getSession();
            handled = true;
            if (!SplineEntity.getCertificateValidator().validate(session, certificate, connection, resultCode)) {
                return false;
            }
        }

        // A resumed session skips the revocation and policy checks, so the result depends only on
        // whether the validator ran.
        if (isResumedSession()) {
            return handled;
        }

        RevocationChecker checker = SplineEntity.getRevocationChecker();
        if (checker != null) {
            handled = true;

            // Flags are OR-ed per code. For example, a result holding the name-mismatch code and
            // one other code gives 2|4 = 6. An empty array leaves 0.
            int policyErrors = 0;

            for (int item : result) {
                if (item == -2146762490) // CERT_E_PURPOSE
                {
                    policyErrors |= 1; // SslPolicyErrors.RemoteCertificateNotAvailable;
                } else if (item == -2146762481) // CERT_E_CN_NO_MATCH
                {
                    policyErrors |= 2; // SslPolicyErrors.RemoteCertificateNameMismatch;
                } else {
                    policyErrors |= 4; // SslPolicyErrors.RemoteCertificateChainErrors;
                }
            }

            X509Cert chain = new X509Cert(certificate.getEncoded());
            CertificatePolicy policy = new CertificatePolicy();

            // A failed policy check adds the chain-error bit even when no status code reported
            // one.
            if (!policy.check(chain)) {
                policyErrors |= 4; // SslPolicyErrors.RemoteCertificateChainErrors;
            }

            if (!checker.check(connection, chain, policy, policyErrors)) {
                return false;
            }
        }

        return handled;
    }
}
