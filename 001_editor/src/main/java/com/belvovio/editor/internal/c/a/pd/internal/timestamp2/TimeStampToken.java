/*
 * Parses a time-stamp token from a CMS ContentInfo and later checks it against a signer
 * certificate. The constructor requires exactly one signer and decodes the encapsulated content
 * into a TimeStampInfo. It then looks among the signed attributes for the version 1
 * signing-certificate attribute, falling back to version 2, and reduces what it finds to a
 * CertIdInfo holding a certificate hash and an optional issuer/serial. verify hashes the supplied
 * certificate with the algorithm that CertIdInfo reports and compares hash, serial and issuer name
 * before calling the certificate checks. Any failure during construction reaches the caller as a
 * TspException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.TstInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.ContentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Pkcs7Signature;
import com.belvovio.editor.internal.c.a.pd.internal.hashing.Sha256;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.x509.GeneralName;
import com.belvovio.editor.internal.c.a.pd.internal.x509.X509Name;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA384;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeStampToken {
    private static final Logger LOGGER = DebugUtil.createLogger(TimeStampToken.class.getName());
    /**
     * Signed-data wrapper built from the content; it supplies the signer list and the encapsulated
     * content.
     */
    private Pkcs7Signature.Pkcs7Signer signedData;
    /**
     * The single SignerInfo; its signed attributes carry the certificate identifier.
     */
    private Pkcs7Signature.SignerInfo encapContent;
    private TimeStampInfo timeStampInfo;
    /**
     * Set by the constructor only when the chosen signing-certificate attribute has at least one
     * value; verify reads it without a null check.
     */
    private CertIdInfo certIdInfo;

    public Pkcs7Signature.Pkcs7Signer getSignedData() {
        return signedData;
    }

    public Pkcs7Signature.SignerInfo getEncapContent() {
        return encapContent;
    }

    public TimeStampInfo getTimeStampInfo() {
        return timeStampInfo;
    }

    public Asn1Object getContentBytes() {
        return encapContent.isIndefiniteLength();
    }

    public Asn1Object getSignedAttrs() {
        return encapContent.getSignedAttributes();
    }

    public Asn1Object getContentSeq() {
        return encapContent.getUnsignedAttributes();
    }

    public TimeStampToken(ContentInfo contentInfo) {
        signedData = new Pkcs7Signature.Pkcs7Signer(contentInfo.getSignedContent(), false);

        GenericList signerInfos = signedData.getSignerInfos();

        // Zero signers or several signers are rejected before any content is parsed; for example,
        // two SignerInfos produce "Time-stamp token signed by 2 signers, ...".
        if (signerInfos.size() != 1) {
            throw new TspException(StringUtil.concat(new String[]{"Time-stamp token signed by ",
                    Int32Helper.toText(signerInfos.size()),
                    " signers, but it must contain just the TSA signature."}));
        }

        // The size is already known to be one, so this block takes that single element and casts
        // it to SignerInfo.
        GenericList.Enumerator enumerator = signerInfos.iterator();

        {
            if (enumerator.hasNext()) {
                encapContent = TypeHelper.castAs(enumerator.next(), Pkcs7Signature.SignerInfo.class);
            }
        }

        try {
            // The first child of the eContent holds the encoded TstInfo in its content bytes,
            // which are decoded again as a standalone ASN.1 object.
            Asn1Object encapsulated = new Asn1Object(signedData.getEncapContentInfo().getEContent().getChild(0).getContentBytes());

            timeStampInfo = new TimeStampInfo(new TstInfo(encapsulated));

            // Stays null unless an attribute matches; its value after each loop decides between
            // the v1 path, the v2 path and failure.
            Asn1Object signingCertificateAttributeSeq = null;

            // signing-certificate attribute (ESS certificate id, SHA-1)
            for (int i = 0; i < encapContent.getSignedAttributes().getChildCount(); i++) {
                // An attribute matches only if it has at least two children, its first child is an
                // OBJECT IDENTIFIER (tag 6) and that OID is equal to the string; child 1 is the
                // attribute's value set.
                if (encapContent.getSignedAttributes().getChild(i).getChildCount() > 1 &&
                        encapContent.getSignedAttributes().getChild(i).getChild(0).getNormalizedTag() == 6 &&
                        "1.2.840.113549.1.9.16.2.12".equals(encapContent.getSignedAttributes().getChild(i).getChild(0).getObjectIdentifier())) {
                    signingCertificateAttributeSeq = encapContent.getSignedAttributes().getChild(i).getChild(1);
                    break;
                }
            }

            if (signingCertificateAttributeSeq != null) {
                if (signingCertificateAttributeSeq.getChildCount() != 0) {
                    // Only the first certificate id in the first attribute value is used; it is
                    // re-encoded with toSequence and parsed back into a CertId.
                    TstEvidence tstEvidence = new TstEvidence(signingCertificateAttributeSeq.getChild(0));
                    certIdInfo = new CertIdInfo(new CertId(tstEvidence.getCertIds()[0].toSequence()));
                }

                // Returning here skips the v2 search even when the v1 value set is empty, and in
                // that case certIdInfo is left null.
                return;
            }

            // signing-certificate-v2 attribute (ESS certificate id v2)
            for (int i = 0; i < encapContent.getSignedAttributes().getChildCount(); i++) {
                // Same matching rule as the v1 loop, applied to the v2 attribute OID.
                if (encapContent.getSignedAttributes().getChild(i).getChildCount() > 1 &&
                        encapContent.getSignedAttributes().getChild(i).getChild(0).getNormalizedTag() == 6 &&
                        "1.2.840.113549.1.9.16.2.47".equals(encapContent.getSignedAttributes().getChild(i).getChild(0).getObjectIdentifier())) {
                    signingCertificateAttributeSeq = encapContent.getSignedAttributes().getChild(i).getChild(1);
                    break;
                }
            }

            // With neither attribute present, the token cannot be tied to a certificate, so
            // construction fails.
            if (signingCertificateAttributeSeq == null) {
                throw new TspException("No signing certificate attribute found, time stamp invalid.");
            }

            if (signingCertificateAttributeSeq.getChildCount() != 0) {
                // The first value goes through an EssCertIdV2 and a CertIdV2List, and the list's
                // first entry is re-encoded and parsed again before it is wrapped.
                CertIdV2List certIdV2List = new CertIdV2List(new EssCertIdV2[]{new EssCertIdV2(signingCertificateAttributeSeq.getChild(0))});

                certIdInfo = new CertIdInfo(new EssCertIdV2(certIdV2List.getCertIds()[0].toSequence()));
            }
        } catch (TspException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            throw e;
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            // Other runtime failures keep only their message; the original exception is logged but
            // not attached as a cause.
            throw new TspException(e.getMessage());
        }
    }

    /**
     * Checks that the certificate in sigProp is the one named by the token's certificate
     * identifier, throwing TspException at the first mismatch; it returns normally only if every
     * comparison and both final certificate calls succeed.
     */
    public void verify(ExternalSignature2 sigProp) {
        // Requires the constructor to have set certIdInfo.
        String certHashAlg = certIdInfo.getHashAlgorithm();

        byte[] sigCertHash;
        // The name chooses which digest is computed over the certificate bytes; any name not
        // listed is rejected.
        if ("SHA-1".equals(certHashAlg)) {
            sigCertHash = SHA1.create().computeHash(sigProp.getCertificateBytes());
        } else if ("SHA-256".equals(certHashAlg)) {
            sigCertHash = Sha256.create().computeHash(sigProp.getCertificateBytes());
        } else if ("SHA-384".equals(certHashAlg)) {
            sigCertHash = SHA384.create().computeHash(sigProp.getCertificateBytes());
        } else if ("SHA-512".equals(certHashAlg)) {
            sigCertHash = SHA512.create().computeHash(sigProp.getCertificateBytes());
        } else {
            throw new TspException("Certificate hash algorithm is not supported yet.");
        }

        // The computed digest must equal the hash stored in the certificate identifier, byte for
        // byte.
        if (!TspUtil.areEqual(certIdInfo.getCertHash(), sigCertHash)) {
            throw new TspException("Certificate hash does not match certID hash.");
        }

        // Issuer/serial is optional in both identifier versions; when it is absent, only the hash
        // ties the token to the certificate.
        if (certIdInfo.getIssuerSerial() != null) {
            // The raw content bytes of the issuerSerial element are compared with the
            // certificate's serial number bytes.
            if (!TspUtil.areEqual(certIdInfo.getIssuerSerial().getContentBytes(), sigProp.getSerialNumberBytes())) {
                throw new TspException("Certificate serial number does not match certID for signature.");
            }

            // Each child of issuerSerial is read as a GeneralName.
            GeneralName[] names = new GeneralName[(int) certIdInfo.getIssuerSerial().getChildCount()];

            for (int i = 0; i != names.length; i++) {
                names[i] = GeneralName.getInstance((Object) certIdInfo.getIssuerSerial().getChild(i));
            }

            // The issuer name is parsed again so that its encoding can be compared byte for byte
            // with each GeneralName's encoding.
            X509Name x509Name = new X509Name(new Asn1Object(sigProp.getIssuerName().getBytes()));

            boolean found = false;
            // Stops at the first directory name whose encoding equals the issuer's; names with any
            // other tag are skipped.
            for (int i = 0; i != Array2.wrap((Object) names).getLength(); i++) {
                // tag 4: directory name
                if (names[i].getTagNo() == 4 &&
                        TspUtil.areEqual(x509Name.getEncoded(), names[i].getEncoded())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new TspException("Certificate name does not match certID for signature.");
            }
        }

        // The certificate checks run only after every identifier comparison has passed.
        TspUtil.validateCertificate(sigProp);
        sigProp.checkValidity();
    }

    /**
     * Returns the TstInfo's ASN.1 form, or throws TspException when the TimeStampInfo or its
     * TstInfo is null.
     */
    public Asn1Object getEncodedTstInfo() {
        if (getTimeStampInfo() != null && getTimeStampInfo().getTstInfo() != null) {
            return this.getTimeStampInfo().getTstInfo().toAsn1();
        } else {
            throw new TspException("The timestamp info object is null.");
        }
    }

    /**
     * Holds exactly one of a v1 or a v2 certificate identifier, as chosen by the constructor used,
     * and answers the same questions for either one.
     */
    private static class CertIdInfo {
        private final CertId certIdV1;
        private final EssCertIdV2 certIdV2;

        CertIdInfo(CertId certId) {
            this.certIdV1 = certId;
            this.certIdV2 = null;
        }

        CertIdInfo(EssCertIdV2 certIdV2) {
            this.certIdV2 = certIdV2;
            this.certIdV1 = null;
        }

        /**
         * A v1 identifier always reports SHA-1; a v2 identifier reports "SHA-256" for that OID and
         * otherwise returns the raw OID text.
         */
        public String getHashAlgorithm() {
            if (certIdV1 != null) {
                return "SHA-1";
            }

            if ("2.16.840.1.101.3.4.2.1".equals(certIdV2.getHashAlgorithm().getObjectIdentifier())) {
                return "SHA-256";
            }

            return certIdV2.getHashAlgorithm().getObjectIdentifier();
        }

        public byte[] getCertHash() {
            return certIdV1 != null ? certIdV1.getCertHash() : certIdV2.getCertHash();
        }

        public Asn1Object getIssuerSerial() {
            return certIdV1 != null ? certIdV1.getIssuerSerial() : certIdV2.getIssuerSerial();
        }
    }
}
