package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cert.X509CertificateHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerInformation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerInformationVerifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AttributeSet2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509Cert;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509CertCollection;

/**
 * Represents the information for a CMS signature.
 */
public final class CmsSignerInfo {

    private X509Cert certificate;
    private ObjectIdentifier digestAlgOid;
    private CmsSignerInfoCollection counterSignatures;
    private SignerIdentifier signerId;

    /**
     * The signer info
     */
    private SignerInformation signerInfo;

    private AttributeSet2 signedAttributes;
    private AttributeSet2 unsignedAttributes;

    private int version;

    /**
     * Initializes a new instance of the CmsSignerInfo class.
     *
     * @param signerId
     *            The signer identifier.
     * @param certificate
     *            The X.509 certificate.
     * @param digestAlgOid
     *            The digest algorithm OID.
     * @param counterSignatures
     *            The counter signatures.
     * @param signedAttributes
     *            The signed attributes.
     * @param unsignedAttributes
     *            The unsigned attributes.
     * @param version
     *            The version.
     * @param info
     *            The underlying signer information.
     */
    CmsSignerInfo(SignerIdentifier signerId, X509Cert certificate, ObjectIdentifier digestAlgOid,
                  CmsSignerInfoCollection counterSignatures, AttributeSet2 signedAttributes,
                  AttributeSet2 unsignedAttributes, int version, SignerInformation info) {
        this.signerId = signerId;
        this.certificate = certificate;
        this.digestAlgOid = digestAlgOid;
        this.counterSignatures = counterSignatures;
        this.signedAttributes = signedAttributes;
        this.unsignedAttributes = unsignedAttributes;
        this.version = version;
        this.signerInfo = info;
    }

    /**
     * Gets the signed attributes.
     *
     * @return The signed attributes.
     */
    public AttributeSet2 getSignedAttributes() {
        return signedAttributes;
    }

    /**
     * Gets the signer certificate.
     *
     * @return The signer certificate.
     */
    public X509Cert getCertificate() {
        return certificate;
    }

    /**
     * Gets the counter signatures.
     *
     * @return The CmsSignerInfoCollection that contains the counter signatures.
     *
     */
    public CmsSignerInfoCollection getCounterSignatures() {
        return counterSignatures;
    }

    /**
     * Gets the digest algorithm OID property.
     *
     * @return The digest algorithm OID.
     */
    public ObjectIdentifier getDigestAlgOid() {
        return digestAlgOid;
    }

    /**
     * Gets the subject identifier.
     *
     * @return The subject identifier.
     */
    public SignerIdentifier getSignerId() {
        return signerId;
    }

    /**
     * Gets the unsigned attributes.
     *
     * @return The unsigned attributes.
     */
    public AttributeSet2 getUnsignedAttributes() {
        return unsignedAttributes;
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Does nothing.
     *
     */
    public void reset() {
    }

    /**
     * Verifies this signer's signature.
     *
     * @param checkCertificate
     *            not used by the verification
     *
     */
    public void verify(boolean checkCertificate) {
        verifyCertificate(certificate, checkCertificate);
    }

    /**
     * Verifies this signer's signature using the specified collection of X.509 certificates.
     *
     * @param extraStore
     *            The collection of X.509 certificates used when verifying the signer's signatures in addition to the
     *            certificates in the {@link RawDataSettings2 } message.
     * @param checkCertificate
     *            not used by the verification
     *
     */
    public void verifyAll(X509CertCollection extraStore, boolean checkCertificate) {
        for (X509Cert cert : extraStore) {
            verifyCertificate(cert, checkCertificate);
        }
    }

    /**
     * Tries to verify signature
     *
     * @param checkCertificate
     *            not used by the verification
     *
     */
    private void verifyCertificate(X509Cert certificate, boolean checkCertificate) {
        try {
            JcaSimpleSignerInfoVerifierBuilder builder =
                    new JcaSimpleSignerInfoVerifierBuilder();
            builder.setProvider(CmsHelper.getProviderName());
            SignerInformationVerifier verifier = builder.build(new X509CertificateHolder(certificate.getEncoded()));

            if (!signerInfo.verify(verifier)) {
                throw new CryptographicException("Invalid signature");
            }
        } catch (final Throwable exc) {
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Computes the counter signature.
     *
     */
    public void computeCounterSignature() {
        throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeCounterSignature(CmsSigner) method.");
    }

    /**
     * Not implemented.
     *
     * @param signer
     *            A CmsSigner object that contains information about the signer used to compute the counter signature.
     *
     */
    public void addCounterSignature(CmsSigner signer) {
        if (signer == null) {
            throw new ArgumentNullException("signer");
        }

        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     *
     * @param info
     *            The counter signature.
     */
    public void addCounterSignature(CmsSignerInfo info) {
        throw new NotImplementedException();
    }

    /**
     * Passes the counter signature at the given index to {@link #addCounterSignature(CmsSignerInfo)}.
     *
     * @param index
     *            The index.
     *
     */
    public void verifyCounterSignature(int index) {
        if (index < 0 || index >= counterSignatures.size()) {
            throw new ArgumentException("index was out of range");
        }

        addCounterSignature(counterSignatures.get(index));
    }
}
