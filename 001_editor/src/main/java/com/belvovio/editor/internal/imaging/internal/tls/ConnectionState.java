/*
 * Holds a protocol name, a certificate list and a parent certificate, and keeps an asymmetric key
 * built from that certificate in step with it. Setting the parent certificate reparses its encoded
 * form through updateCipher, so getCipher follows the latest certificate. The protocol name starts
 * as the empty string rather than null.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.keys.AsymmetricKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateParser;

public final class ConnectionState {

    private String protocolName;
    private CertificateList pendingRecords = new CertificateList();
    private Certificate parentState;
    /**
     * This value has no setter. It changes only through setParentState or a direct call to
     * updateCipher.
     */
    private AsymmetricKey cipher;

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public CertificateList getPendingRecords() {
        return pendingRecords;
    }

    public void setPendingRecords(CertificateList pendingRecords) {
        this.pendingRecords = pendingRecords;
    }

    public Certificate getParentState() {
        return parentState;
    }

    public void setParentState(Certificate parentState) {
        this.parentState = parentState;
        updateCipher();
    }

    public AsymmetricKey getCipher() {
        return cipher;
    }

    public ConnectionState() {
        protocolName = StringUtils.EMPTY;
    }

    /**
     * Clearing the parent certificate also clears the key. Otherwise the certificate's encoded
     * bytes are parsed again, and the key is built from the parsed public key plus the encoded
     * algorithm parameters.
     */
    public void updateCipher() {
        if (parentState == null) {
            cipher = null;
        } else {
            CertificateParser parser = new CertificateParser(parentState.getEncoded());
            cipher = new AsymmetricKey(parser.getPublicKeyInfo().getPublicKey());
            cipher.setParameters(parser.getPublicKeyInfo().getParameters(false).getEncoded());
        }
    }
}
