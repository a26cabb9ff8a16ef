/*
 * Wraps a CMS signed-data message built on the BouncyCastle CMS API, keeping the library's
 * CMSSignedData next to a parallel list of CmsSignerInfo wrappers and an X509Cert collection. A
 * message comes in through decode, which parses bytes and rebuilds the content, version,
 * certificates and signer list, or through computeSignature, which adds a signer to a
 * CMSSignedDataGenerator and regenerates the signed data over the content bytes. verify and
 * getEncoded work on that stored signed data, so one of those two calls must come first. Signers
 * are matched to certificates by issuer and serial number or by a subject key identifier that
 * computeKeyIdentifier reads or recomputes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1OctetString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.AttributeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.x509.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cert.X509CertificateHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cert.jcajce.JcaCertStore;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSProcessableByteArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSSignedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSSignedDataGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerInfoGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerInformation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerInformationVerifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SimpleAttributeTableGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.util.Store;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.util.encoders.Hex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RandomNumberGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.OidEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509Cert;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509CertCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Object;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.identifiers.IdentifierType;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Represents SignedCms class and contains methods for manipulating cryptographic messages.
 */
public final class RawDataSettings2 {

    /**
     * Certificates known to the message; decode replaces the whole collection, and
     * computeSignature appends the signer's certificate if it is not already present.
     */
    private X509CertCollection certificates = new X509CertCollection();
    /**
     * Null until a constructor or decode sets it, or until getContent4 puts in an empty default;
     * computeSignature refuses to run while it is null.
     */
    private Element2 content;
    private boolean detached;
    /**
     * Wrappers kept alongside the signers inside signedData; decode and removeSignerInfo replace
     * the collection, while computeSignature appends to it.
     */
    private CmsSignerInfoCollection signerInfos;
    private int type;
    private int version;
    /**
     * Replaced with a fresh generator whenever existing signed data has to be regenerated, so
     * signers from an earlier generation are not added twice.
     */
    private CMSSignedDataGenerator generator;
    /**
     * Stays null until decode, computeSignature or removeSignerInfo runs; verify and getEncoded
     * depend on it.
     */
    private CMSSignedData signedData;

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     */
    public RawDataSettings2() {
        // The other constructors chain here, so every instance starts with an empty signer list
        // and its own generator.
        signerInfos = new CmsSignerInfoCollection();
        generator = new CMSSignedDataGenerator();
    }

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     *
     * @param content
     *            The content.
     */
    public RawDataSettings2(Element2 content) {
        // Delegates with detached set to false, so the signature will carry the content bytes.
        this(content, false);
    }

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     *
     * @param content
     *            The content.
     * @param detached
     *            Specifies whether a {@link #RawDataSettings2 } will be detached.
     */
    public RawDataSettings2(Element2 content, boolean detached) {
        // Runs the default constructor first, so the collections exist before the null check can
        // throw.
        this();
        if (content == null) {
            throw new ArgumentNullException("content");
        }

        this.content = content;
        this.detached = detached;
    }

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     *
     * @param type
     *            The type.
     */
    public RawDataSettings2(int type) {
        this();
        this.type = type;
    }

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     *
     * @param type
     *            The type.
     * @param content
     *            The content.
     */
    public RawDataSettings2(int type, Element2 content) {
        // Delegates through the content constructor, so a null content throws there before the
        // type is stored.
        this(content, false);
        this.type = type;
    }

    /**
     * Initializes a new instance of the {@link #RawDataSettings2 } class.
     *
     * @param type
     *            The type.
     * @param content
     *            The content.
     * @param detached
     *            Specifies whether a {@link #RawDataSettings2 } will be detached.
     */
    public RawDataSettings2(int type, Element2 content, boolean detached) {
        this(content, detached);
        this.type = type;
    }

    /**
     * Gets the certificates.
     *
     * @return The certificates.
     */
    public X509CertCollection getCertificates() {
        return certificates;
    }

    /**
     * Gets the content.
     *
     * @return The content.
     */
    public Element2 getContent4() {
        if (content == null) {
            // A fixed content-type OID and an empty byte array form the default; because the
            // result is cached in the field, a later computeSignature passes its content check and
            // signs zero bytes.
            ObjectIdentifier signedDataType = new ObjectIdentifier("1.2.840.113549.1.7.1");
            content = new Element2(signedDataType, new byte[0]);
        }

        return content;
    }

    /**
     * Gets a value indicating whether a {@link #RawDataSettings2 } is detached.
     *
     * @return <b>true</b> if the contents of the {@link #RawDataSettings2 } property are detached; otherwise, <b>false</b>.
     */
    public boolean isDetached() {
        return detached;
    }

    /**
     * Gets the signer infos.
     *
     * @return The signer infos.
     */
    public CmsSignerInfoCollection getSignerInfos() {
        return signerInfos;
    }

    /**
     * Gets the version.
     *
     * @return The version of the decoded message.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Verifies this instance.
     *
     * @param checkCertificate
     *            not used by the verification
     *
     */
    public void verify(boolean checkCertificate) {
        // Passing null means only the certificates embedded in the signed data are used to verify.
        verifyWithCertificates((X509CertCollection) null, checkCertificate);
    }

    /**
     * Verifies the with certificates.
     *
     * @param extraStore
     *            The additional certificates presented when verifying the signature.
     * @param checkCertificate
     *            not used by the verification
     *
     */
    public void verifyWithCertificates(X509CertCollection extraStore, boolean checkCertificate) {
        verifyCertificates(extraStore, checkCertificate);
    }

    /**
     * Checks for valid signatures using the additional certificates.
     *
     * @param extraStore
     *            The additional certificates, may be <b>null</b>.
     * @param checkCertificate
     *            not used by the verification
     */
    private void verifyCertificates(X509CertCollection extraStore, boolean checkCertificate) {
        try {
            // Before decode or computeSignature, signedData is null; the NullPointerException this
            // raises is caught below and rethrown as a CryptographicException.
            Store certificatesStore = signedData.getCertificates();
            // Extra certificates are converted to holders and placed in front of the embedded ones
            // in a new store; an empty or null extra store leaves the embedded store as it is.
            if (extraStore != null && extraStore.size() > 0) {

                List list = new ArrayList();
                for (final X509Cert item : extraStore) {
                    X509CertificateHolder holder = new X509CertificateHolder(CmsHelper.toCertificate(item));
                    list.add(holder);
                }
                for (Object match : certificatesStore.getMatches(null)) {
                    list.add(match);
                }

                certificatesStore = new JcaCertStore(list);
            }

            // A message with no signers is rejected even though the matching loops below would
            // find nothing to reject.
            Collection signers = signedData.getSignerInfos().getSigners();
            if (signers.isEmpty()) {
                throw new CryptographicException("No signers");
            }

            List verifiedSigners = new ArrayList();
            // Each certificate in the store is tried against each signer whose SID matches it. One
            // failed signature check throws at once, and a signer matched by several certificates
            // is verified and recorded again for each.
            for (final Object holder : certificatesStore.getMatches(null)) {
                X509CertificateHolder verificationCertificate =
                        new X509CertificateHolder(((X509CertificateHolder) holder).getEncoded());
                for (final Object signerObject : signers) {
                    SignerInformation signerInformation = (SignerInformation) signerObject;
                    if (signerInformation.getSID().match(verificationCertificate)) {
                        JcaSimpleSignerInfoVerifierBuilder builder =
                                new JcaSimpleSignerInfoVerifierBuilder();
                        builder.setProvider(CmsHelper.getProviderName());
                        SignerInformationVerifier verifier = builder.build(verificationCertificate);
                        boolean verified = signerInformation.verify(verifier);

                        if (!verified) {
                            throw new CryptographicException("Invalid signature");
                        }

                        verifiedSigners.add(signerInformation);
                    }
                }
            }

            // Each signer must have matched at least one certificate. For example, with two
            // signers and a store holding only the first signer's certificate, the first is
            // verified and the second throws "Certificate was not found".
            for (final Object signerObject : signers) {
                if (!verifiedSigners.contains(signerObject)) {
                    throw new CryptographicException("Certificate was not found");
                }
            }
        } catch (final Exception exc) {
            // This also catches the CryptographicExceptions thrown above and rethrows them with
            // the same message.
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Not implemented.
     *
     */
    public void counterSign() {
        throw new NotImplementedException();
    }

    /**
     * Computes the signature interactive.
     *
     */
    public void computeSignatureInteractive() {
        // The content check runs first, so a missing content gives a CryptographicException rather
        // than the NotSupportedException.
        if (content == null) {
            throw new CryptographicException("content is empty");
        }
        throw new NotSupportedException(
                "This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
    }

    /**
     * Computes the signature.
     *
     * @param signer
     *            The signer.
     *
     */
    public void computeSignature(CmsSigner signer) {
        if (content == null) {
            throw new CryptographicException("content is empty");
        }

        // These checks run outside the try block, so a null signer fails here with a
        // NullPointerException instead of a wrapped CryptographicException.
        if (signer.getCertificate() == null) {
            throw new CryptographicException("Certificate == null");
        }

        try {
            // When signed data already exists, a new generator is loaded with its signers and
            // certificates, so regenerating keeps the earlier signatures and adds the new one.
            if (signedData != null) {
                generator = new CMSSignedDataGenerator();
                generator.addSigners(signedData.getSignerInfos());
                generator.addCertificates(signedData.getCertificates());
            }

            X509Cert certificate = signer.getCertificate();

            Certificate c = CmsHelper.toCertificate(certificate);
            JcaSimpleSignerInfoGeneratorBuilder signerInfoGeneratorBuilder =
                    new JcaSimpleSignerInfoGeneratorBuilder();

            // set the JCA SignerInfoGenerator associated with the provider
            signerInfoGeneratorBuilder.setProvider(CmsHelper.getProviderName());

            // The signed attributes go in as a fixed AttributeTable, and the unsigned ones are
            // wrapped in a SimpleAttributeTableGenerator.
            AttributeTable signedAttributes =
                    CmsHelper.toAttributeTable(signer.getSignedAttributes());
            signerInfoGeneratorBuilder.setSignedAttributeGenerator(signedAttributes);
            SimpleAttributeTableGenerator unsignedAttributes =
                    new SimpleAttributeTableGenerator(CmsHelper.toAttributeTable(signer.getUnsignedAttributes()));
            signerInfoGeneratorBuilder.setUnsignedAttributeGenerator(unsignedAttributes);

            // The signature algorithm name is taken from the signer certificate's own signature
            // algorithm, and the private key comes from the same X509Cert.
            X509Certificate x509Certificate = CmsHelper.toX509Certificate(certificate.getEncoded());
            SignerInfoGenerator signerInformationGenerator =
                    signerInfoGeneratorBuilder.build(x509Certificate.getSigAlgName(),
                            CmsHelper.toPrivateKey(certificate.getPrivateKey()), c.getEncoded());

            // add information about the new signer (certificate and algorithm) to the generator
            generator.addSignerInfoGenerator(signerInformationGenerator);

            // add the certificate to the list of signer certificates
            if (!getCertificates().contains(certificate)) {
                getCertificates().add(certificate);
            }

            // add the new signer certificate to CertStore
            List list = new ArrayList();

            // The list starts with the signer's certificate and then takes the signer's additional
            // certificates.
            X509CertificateHolder thisHolder = new X509CertificateHolder(c);

            list.add(thisHolder);

            if (signer.getAdditionalCertificates() != null) {
                for (final X509Cert item : signer.getAdditionalCertificates()) {
                    X509CertificateHolder holder = new X509CertificateHolder(item.getEncoded());
                    list.add(holder);
                }
            }

            // Certificates already in the previous signed data were added to the generator at the
            // start, so they are dropped from this list to keep them from being embedded twice.
            if (signedData != null) {
                for (final Object store : signedData.getCertificates().getMatches(null)) {
                    if (list.contains(store)) {
                        list.remove(store);
                    }
                }
            }

            JcaCertStore certStore = new JcaCertStore(list);

            // add certificates to the collection of signer certificates
            generator.addCertificates(certStore);

            // generate the signed data
            signedData =
                    generator.generate(new CMSProcessableByteArray(content.getContent()),
                            !detached);

            Object holder = null;
            SignerInformation signerInformation = null;

            // The identifier kept for the wrapper is the subject key identifier, either read from
            // the certificate or recomputed, written as upper-case hexadecimal.
            byte[] encoded = computeKeyIdentifier(certificate.getCertificateBody());
            SignerIdentifier signerIdentifier =
                    new SignerIdentifier(SignerIdentifierType.SUBJECT_KEY_IDENTIFIER,
                            Hex.toHexString(encoded).toUpperCase());

            // Signers are found again by comparing the generator's SID with each signer's subject
            // key identifier bytes. If the generator's SID is not an octet string, nothing matches
            // and "invalid state" is thrown; when several signers match, the last one wins.
            ASN1Primitive x = signerInformationGenerator.getSID().getId().toASN1Primitive();

            for (Object sig : signedData.getSignerInfos().getSigners()) {
                SignerInformation signer1 = (SignerInformation) sig;
                SignerId signerId = signer1.getSID();

                if (x instanceof ASN1OctetString
                        && Arrays.equals(signerId.getSubjectKeyIdentifier(), ((ASN1OctetString) x).getOctets())) {
                    signerInformation = signer1;
                }
            }

            if (signerInformation == null) {
                throw new CryptographicException("invalid state");
            }

            // The wrapper starts with an empty counter-signature collection, keeps the CmsSigner's
            // digest OID and attribute sets, and takes its version from the regenerated signer
            // information.
            CmsSignerInfo signerInfo =
                    new CmsSignerInfo(signerIdentifier, certificate, signer.getDigestAlgOid(),
                            new CmsSignerInfoCollection(), signer.getSignedAttributes(), signer.getUnsignedAttributes(),
                            signerInformation.getVersion(), signerInformation);
            signerInfos.add(signerInfo);
        } catch (final Exception exc) {
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Computes the signature.
     *
     * @param signer
     *            A {@link CmsSigner} object that contains information about the signer certificate and signing options.
     * @param silent
     *            if <b>false</b>, a signer without a certificate raises a {@link NotSupportedException}.
     */
    public void computeSignature(CmsSigner signer, boolean silent) {
        if (silent || signer.getCertificate() != null) {
            computeSignature(signer);
        } else {
            throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
        }
    }

    /**
     * Returns the certificate's own subject key identifier extension if present; otherwise it
     * encodes the public key info and digests it, so both paths yield bytes that can be compared
     * with a signer's subject key identifier.
     */
    private static byte[] computeKeyIdentifier(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateBody body) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateExtension keyIdentifier =
                body.getExtensions().getExtension("2.5.29.14");

        // Check for existing Subject Key Identifier
        if (keyIdentifier != null) {
            // The extension value's octets are wrapped in an Asn1Object, and that object's octets
            // are returned.
            return new Asn1Object(keyIdentifier.getValue().getOctets()).getOctets();
        } else {
            // Recompute identifier
            // SEQUENCE
            Asn1Object keyAlgorithm = new Asn1Object((byte) 48);
            // Inner SEQUENCE holding the encoded algorithm OID followed by the algorithm
            // parameters.
            Asn1Object keyAlgorithmIdentifier = keyAlgorithm.add(new Asn1Object((byte) 48));
            keyAlgorithmIdentifier.add(new Asn1Object(OidEncoder.encode(body.getAlgorithm())));

            keyAlgorithmIdentifier.add(new Asn1Object(body.getParameters()));

            byte[] keyBytes = body.getPublicKeyBytes();
            // A BIT STRING's content begins with a count of unused bits, so a zero byte goes in
            // front of the key. A 65-byte key, for example, gives 66 bytes with keyData[0] equal
            // to 0.
            byte[] keyData = new byte[keyBytes.length + 1];
            System.arraycopy(keyBytes, 0, keyData, 1, keyBytes.length);

            // BIT STRING
            keyAlgorithm.add(new Asn1Object((byte) 3, keyData));

            // Digest of the encoded public key info
            return RandomNumberGenerator.getInstance().digest(keyAlgorithm.getEncoded());
        }
    }

    /**
     * Decodes the message.
     *
     * @param encodedMessage
     *            The encoded message.
     *
     */
    public void decode(byte[] encodedMessage) {
        // A null message is rejected before the try block, so it surfaces as ArgumentNullException
        // and not as a CryptographicException.
        if (encodedMessage == null) {
            throw new ArgumentNullException("encodedMessage");
        }

        try {
            signedData = new CMSSignedData(encodedMessage);
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap publicKeys =
                    new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap();

            // Determine whether the content is detached
            detached = signedData.getSignedContent() == null;
            // For detached signed data, the content keeps the content-type OID but holds zero
            // bytes, because the signed bytes are not inside the message.
            if (detached) {
                content = new Element2(new ObjectIdentifier(signedData.getSignedContentTypeOID()),
                        new byte[0]);
            } else {
                content = new Element2(new ObjectIdentifier(signedData.getSignedContentTypeOID()),
                        (byte[]) signedData.getSignedContent().getContent());
            }

            // Get cms version
            version = signedData.getVersion();

            // Get certificates
            Collection certificatesCollection = signedData.getCertificates().getMatches(null);
            // A local collection is filled first and assigned to the field only once every
            // certificate has been read. publicKeys pairs each X509Cert with its parsed
            // CertificateBody so that findCertificate can recompute key identifiers.
            X509CertCollection certificates = new X509CertCollection();
            for (final Object holder : certificatesCollection) {
                X509Cert certificate = new X509Cert(((X509CertificateHolder) holder).getEncoded());
                publicKeys.add(certificate,
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates
                                .CertificateBody(((X509CertificateHolder) holder).getEncoded()));
                certificates.add(certificate);
            }

            this.certificates = certificates;
            signerInfos = new CmsSignerInfoCollection();

            // The first embedded certificate is the starting fallback. findCertificate returns the
            // value passed in when nothing matches, so a signer with no match gets this
            // certificate or the one found for the previous signer.
            X509Cert certificate = certificates.get(0);
            for (final Object item : signedData.getSignerInfos().getSigners()) {
                SignerInformation signer = (SignerInformation) item;
                SignerIdentifier id = CmsHelper.toSignerIdentifier(signer.getSID());
                if ((certificate = findCertificate(publicKeys, certificates, id, certificate)) == null) {
                    throw new CryptographicException("Certificate was not found");
                }

                // Decoded signers start with an empty counter-signature collection; counter
                // signatures inside the message are not read here.
                CmsSignerInfoCollection signers = new CmsSignerInfoCollection();

                CmsSignerInfo info =
                        new CmsSignerInfo(id,
                                certificate,
                                new ObjectIdentifier(signer.getDigestAlgOID()),
                                signers,
                                CmsHelper.toAttributeSet(signer.getSignedAttributes()),
                                CmsHelper.toAttributeSet(signer.getUnsignedAttributes()),
                                signer.getVersion(),
                                signer);

                // add SignerInfo to the collection
                signerInfos.add(info);
            }
        } catch (final Exception exc) {
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Handles two identifier types. For issuer and serial number, both strings must equal the
     * certificate's; for a subject key identifier, it recomputes each certificate's identifier and
     * compares the hex text. Any other type, or no match, returns restoredCertificate unchanged.
     */
    private X509Cert findCertificate(Iterable<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeEntry> publicKeys, Iterable<X509Cert> certificates, SignerIdentifier id, X509Cert restoredCertificate) {
        if (id.getType() == SignerIdentifierType.ISSUER_AND_SERIAL_NUMBER) {
            for (X509Cert certificate : certificates) {
                if (StringUtils.areEqual(certificate.getIssuerInfo().getName(), TypeHelper.<IdentifierType>cast(id.getValue(), IdentifierType.class).getIssuerName()) &&
                        StringUtils.areEqual(certificate.getSerialNumber(), TypeHelper.<IdentifierType>cast(id.getValue(), IdentifierType.class).getSerialNumber())) {
                    restoredCertificate = certificate;
                    break;
                }
            }
        } else if (id.getType() == SignerIdentifierType.SUBJECT_KEY_IDENTIFIER) {
            for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeEntry item : publicKeys) {
                // The identifier is recomputed for every entry on every call, and the flag given
                // is false, so the bytes are written first to last.
                String key = toHexString(computeKeyIdentifier((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.CertificateBody) item.getValue()), false);
                if (StringUtils.areEqual(key, (String) id.getValue())) {
                    restoredCertificate = (X509Cert) item.getKey();
                    break;
                }
            }
        }
        return restoredCertificate;
    }

    /**
     * Each byte is formatted with the X2 pattern; the flag chooses only the traversal order, last
     * to first when true and first to last when false.
     */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        com.belvovio.editor.internal.encoding.TextBuilder2 sb = new com.belvovio.editor.internal.encoding.TextBuilder2();
        if (upperCase) {
            for (int i = bytes.length - 1; i >= 0; i--) {
                sb.add(ByteUtils.format(bytes[i], "X2"));
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                sb.add(ByteUtils.format(bytes[i], "X2"));
            }
        }
        return sb.toString();
    }

    /**
     * Gets the encoded.
     *
     * @return The encoded signed data.
     *
     */
    public byte[] getEncoded() {
        // Only decode, computeSignature or removeSignerInfo set signedData, so calling this first
        // throws.
        if (signedData == null) {
            throw new NullReferenceException();
        }
        try {
            return signedData.getEncoded();
        } catch (final Throwable exc) {
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Removes the signer info.
     *
     * @param signerInfo
     *            The signer info.
     *
     */
    public void removeSignerInfo(CmsSignerInfo signerInfo) {
        // Rebuilds the signed data from the signers that remain, signing again with each one's
        // certificate and then regenerating over the stored content.
        if (signerInfo == null) {
            throw new ArgumentNullException("signerInfo");
        }

        try {
            CmsSignerInfoCollection newSignerInfos = new CmsSignerInfoCollection();
            // CmsSignerInfo does not override equals, so only the same instance is left out; an
            // instance not in the list removes nothing, but the signed data is still regenerated.
            for (CmsSignerInfo signerInfo2 : signerInfos) {
                if (!signerInfo2.equals(signerInfo)) {
                    newSignerInfos.add(signerInfo2);
                }
            }

            signerInfos = newSignerInfos;
            generator = new CMSSignedDataGenerator();

            // add the new signer certificate to CertStore
            List list = new ArrayList();
            for (CmsSignerInfo signerInfo2 : newSignerInfos) {
                X509CertificateHolder certHolder;
                // The CmsSigner is built from the remaining wrapper's identifier type and
                // certificate, and its attributes are used for the new signature.
                CmsSigner signer1 = new CmsSigner(signerInfo2.getSignerId().getType(), signerInfo2.getCertificate());
                X509Cert certificate = signer1.getCertificate();

                // if we have no private key here, we need to search for this certificate in store
                if (certificate.getPrivateKey() == null) {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateChainBuilder chainBuilder =
                            new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateChainBuilder();
                    chainBuilder.add(0);
                    for (Object internalCert : chainBuilder.getItems()) {
                        if (!(internalCert instanceof X509Cert)) {
                            continue;
                        }

                        X509Cert cert = (X509Cert) internalCert;
                        if (certificate.isIssuerOf(cert) && cert.getPrivateKey() != null) {
                            certificate = cert;
                            break;
                        }
                    }

                    chainBuilder.clear();
                }

                JcaSimpleSignerInfoGeneratorBuilder signerInfoGeneratorBuilder =
                        new JcaSimpleSignerInfoGeneratorBuilder();

                // set the JCA SignerInfoGenerator associated with the provider
                signerInfoGeneratorBuilder.setProvider(CmsHelper.getProviderName());

                AttributeTable signedAttributes =
                        CmsHelper.toAttributeTable(signer1.getSignedAttributes());
                signerInfoGeneratorBuilder.setSignedAttributeGenerator(signedAttributes);
                SimpleAttributeTableGenerator unsignedAttributes =
                        new SimpleAttributeTableGenerator(CmsHelper.toAttributeTable(signer1.getUnsignedAttributes()));
                signerInfoGeneratorBuilder.setUnsignedAttributeGenerator(unsignedAttributes);

                X509Certificate x509certificate = CmsHelper.toX509Certificate(certificate.getEncoded());
                SignerInfoGenerator signerInformationGenerator =
                        signerInfoGeneratorBuilder.build(x509certificate.getSigAlgName(),
                                CmsHelper.toPrivateKey(certificate.getPrivateKey()),
                                certificate.getEncoded());

                // add information about the new signer (certificate and algorithm) to the generator
                generator.addSignerInfoGenerator(signerInformationGenerator);

                certHolder = new X509CertificateHolder(certificate.getEncoded());

                list.add(certHolder);
            }

            // The certificates embedded before are appended after the signer certificates,
            // skipping ones already listed. The store is only attached when earlier signed data
            // exists, so otherwise the signer certificates are not embedded.
            if (signedData != null) {
                for (final Object store : signedData.getCertificates().getMatches(null)) {
                    if (!list.contains(store)) {
                        list.add(store);
                    }
                }

                JcaCertStore certStore = new JcaCertStore(list);
                // add certificates to the collection of signer certificates
                generator.addCertificates(certStore);
            }

            // generate the signed data
            signedData =
                    generator.generate(new CMSProcessableByteArray(content.getContent()), !detached);
        } catch (final Throwable exc) {
            throw new CryptographicException(exc.getMessage());
        }
    }

    /**
     * Removes the signer info.
     *
     * @param index
     *            The index.
     *
     */
    public void removeSignerInfo(int index) {
        // The index must lie in the range zero to size minus one; with two signers, index 2
        // throws.
        if (index < 0 || index >= signerInfos.size()) {
            throw new ArgumentException("index was out of range");
        }

        removeSignerInfo(signerInfos.get(index));
    }
}
