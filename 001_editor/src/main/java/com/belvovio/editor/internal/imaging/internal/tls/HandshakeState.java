/*
 * Holds per-handshake values: an authentication flag, the peer certificate chain, the session id,
 * a resumption flag, supported groups, server names and a running handshake hash. createCipher
 * derives an asymmetric key from the first certificate in the chain. getCipherSuite therefore
 * reflects a chain only after createCipher runs following setCertificates. The hash object is
 * created with the state and lasts as long as it does.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.keys.AsymmetricKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateChain;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AsymmetricAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.HandshakeHash;

public class HandshakeState {

    private boolean authenticated;
    private CertificateChain certificates;
    private AsymmetricAlgorithm cipherSuite;
    /**
     * Created once and never replaced. Callers update it through getHandshakeHash and take copies
     * of it with copyHashTo.
     */
    private HandshakeHash handshakeHash = new HandshakeHash();
    private byte[] sessionId;
    private boolean resumed;
    private int[] supportedGroups;
    private String[] serverNames;

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public CertificateChain getCertificates() {
        return certificates;
    }

    public void setCertificates(CertificateChain certificates) {
        this.certificates = certificates;
    }

    public AsymmetricAlgorithm getCipherSuite() {
        return cipherSuite;
    }

    public HandshakeHash getHandshakeHash() {
        return handshakeHash;
    }

    /**
     * The argument receives this state's hash through copyFrom, so the argument must not be null.
     */
    public void copyHashTo(HandshakeHash hash) {
        hash.copyFrom(handshakeHash);
    }

    public byte[] getSessionId() {
        return sessionId;
    }

    public void setSessionId(byte[] sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public int[] getSupportedGroups() {
        return supportedGroups;
    }

    public void setSupportedGroups(int[] supportedGroups) {
        this.supportedGroups = supportedGroups;
    }

    public String[] getServerNames() {
        return serverNames;
    }

    public void setServerNames(String[] serverNames) {
        this.serverNames = serverNames;
    }

    /**
     * A null or empty chain clears the algorithm. Otherwise the key is built from the first
     * certificate's public key and its encoded parameters, the same way ConnectionState builds its
     * key from a parsed certificate.
     */
    public void createCipher() {
        if (certificates == null || certificates.size() == 0) {
            cipherSuite = null;
        } else {
            cipherSuite = new AsymmetricKey(certificates.get(0).getPublicKeyInfo().getPublicKey());
            cipherSuite.setParameters(certificates.get(0).getPublicKeyInfo().getParameters(false).getEncoded());
        }
    }
}
