/*
 * Parses and builds PKCS#7 signed-data structures for PDF signature fields. Pkcs7Signer either
 * parses existing signature bytes into version, digest algorithms, encapsulated content,
 * certificates, CRLs and SignerInfo entries, after which verify checks signed bytes against the
 * first signer, or it assembles a new signed-data ContentInfo in buildSignedData and encodes it as
 * a string. Every sign overload reaches buildSignedData. SignerInfo reads or writes one signer
 * entry, handling the shifted element positions when signed attributes are absent and the split
 * layout of DSA signatures. The static oidNames table is shared, and positions in it pick hash
 * algorithms in both verify and buildSignedData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

import com.belvovio.editor.internal.c.a.pd.OcspSettings;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.internal.security2.SignatureHandler;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.x509.PublicKeyInfo;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStringException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaSignatureGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaSignatureVerifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.KeyComponent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.MD5;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.Oid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.PkcsSignedData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.PkcsSigner;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA256;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA384;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureVerifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignerIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.AsymmetricKey;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ocspresponses.BasicResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ocspresponses.SingleResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ocspcore.OcspChecker;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.OcspException;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp.TimeStampResponse;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TimestampClient;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Pkcs7Signature {

    private static final Logger LOGGER = DebugUtil.createLogger(Pkcs7Signature.class.getName());

    /**
     * Lookup table searched with indexOf; verify relies on positions 0 to 6 (0 to 2 mean SHA1, 3
     * SHA256, 4 SHA384, 5 SHA512, 6 MD5) and buildSignedData relies on position 7 being the name
     * "SHA256", so entries must not be reordered.
     */
    private static final KeywordTable oidNames = new KeywordTable("1.3.14.3.2.26", "1.2.840.10040.4.3",
            "1.2.840.113549.1.1.5", "2.16.840.1.101.3.4.2.1", "2.16.840.1.101.3.4.2.2", "2.16.840.1.101.3.4.2.3",
            "1.2.840.113549.2.5", "SHA256");

    /**
     * Signature handler that either wraps parsed signature contents for verification or, when made
     * with the boolean-only constructor, starts empty and only builds new signatures.
     */
    public static class Pkcs7Signer extends Asn1Object implements SignatureHandler {


        /**
         * Set only by the three-argument constructor; when non-empty it replaces the sub-filter
         * derived from the detached flag.
         */
        private String customSubFilter;

        /**
         * Raw bytes given to parse, returned unchanged by encode so the parsed signature is
         * written back byte for byte.
         */
        private byte[] signatureContents;

        @Override
        public byte[] encode() {
            return signatureContents;
        }

        /**
         * Chooses the default sub-filter and, in buildSignedData, whether the signed hash is
         * embedded as encapsulated content or left out.
         */
        private boolean detached;

        public boolean isDetached() {
            return detached;
        }

        private int version;

        public int getVersion() {
            return version;
        }

        private DigestAlgorithmSet digestAlgorithms;

        public DigestAlgorithmSet getDigestAlgorithms() {
            return digestAlgorithms;
        }

        private AlgorithmIdentifier encapContentInfo;

        public AlgorithmIdentifier getEncapContentInfo() {
            return encapContentInfo;
        }

        private CertificateCollection certificates;

        public CertificateCollection getCertificates() {
            return certificates;
        }

        /**
         * Holds the CRL element only when parse finds a node tagged 1 at that position; otherwise
         * null.
         */
        private Asn1Object crls;

        public Asn1Object getCrls() {
            return crls;
        }

        /**
         * Parsed signer entries; verify only ever uses the first one.
         */
        private GenericList<SignerInfo> signerInfos;

        public GenericList<SignerInfo> getSignerInfos() {
            return signerInfos;
        }

        /**
         * Builds a certificate collection from each child of a constructed node, which is required
         * or the method throws. A child whose content bytes fail to parse as a certificate is
         * retried with its full encoding, and the first failure is only logged at INFO level.
         */
        private CertificateCollection getRoot(Asn1Object certs) {
            if (!certs.isConstructed()) {
                throw new SystemException2("Invalid certificates collection, must be set");
            }
            CertificateCollection certs1 = new CertificateCollection();
            for (int i = 0; i < certs.getChildCount(); i++) {
                try {
                    certs1.add((Object) new Certificate2(certs.getChild(i).getContentBytes()));
                } catch (RuntimeException e) {
                    LOGGER.log(Level.INFO, "Exception occur", e);
                    certs1.add((Object) new Certificate2(certs.getChild(i).encode()));
                }
            }
            return certs1;
        }

        /**
         * Returns null for a null node, so a lookup that finds no element yields no list instead
         * of failing; a non-constructed node throws.
         */
        private GenericList<SignerInfo> buildSignerInfos(Asn1Object signerInfos) {
            if (signerInfos == null) {
                return null;
            }
            if (!signerInfos.isConstructed()) {
                throw new SystemException2("Invalid signerInfos collection, must be set");
            }
            GenericList<SignerInfo> av = new GenericList<>();
            for (int i = 0; i < signerInfos.getChildCount(); i++) {
                av.addItem(new SignerInfo(signerInfos.getChild(i)));
            }
            return av;
        }

        /**
         * Compares length first, then byte by byte; both arrays must be non-null.
         */
        private boolean bytesEqual(byte[] data1, byte[] data2) {
            if (data1.length != data2.length) {
                return false;
            }
            for (int i = 0; i < data1.length; i++) {
                if (data1[i] != data2[i]) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getFilter() {
            return "Adobe.PPKLite";
        }


        @Override
        public String getSubFilter() {
            // A custom sub-filter wins; for example a signer built with "ETSI.RFC3161" reports
            // that value, which also switches verify onto its timestamp-token branch.
            if (!StringUtil.isNullOrEmpty(customSubFilter)) {
                return customSubFilter;
            }
            return detached ? "adbe.pkcs7.detached" : "adbe.pkcs7.sha1";
        }

        @Override
        public boolean canSign() {
            return true;
        }

        /**
         * Positions of the signed-data fields below the outer content info. The optional
         * certificate and CRL elements move later fields, so CRLS_PATH and CERTIFICATES_PATH are
         * reused for signer infos in parse.
         */
        private static final String VERSION_PATH = "/1/0/0";
        private static final String DIGEST_ALGORITHMS_PATH = "/1/0/1";
        private static final String ENCAP_CONTENT_INFO_PATH = "/1/0/2";
        private static final String CERTIFICATES_PATH = "/1/0/3";
        private static final String CRLS_PATH = "/1/0/4";
        private static final String SIGNER_INFOS_PATH = "/1/0/5";

        /**
         * Stores the raw bytes first so encode returns them, decodes the tree, then reads the
         * fields in order. The version is the first content byte read as unsigned, so 0x81 gives
         * 129.
         */
        private void parse(byte[] data) {
            signatureContents = data;
            decode(data);

            version = getChildByPath(VERSION_PATH).getContentBytes()[0] & 0xff;
            digestAlgorithms = new DigestAlgorithmSet(getChildByPath(DIGEST_ALGORITHMS_PATH));

            encapContentInfo = new AlgorithmIdentifier(getChildByPath(ENCAP_CONTENT_INFO_PATH));
            // Only the two listed content-type OIDs are accepted; any other content type stops
            // parsing with an exception.
            if ("1.2.840.113549.1.7.1".equals(encapContentInfo.getObjectId())
                    || "1.2.840.113549.1.9.16.1.4".equals(encapContentInfo.getObjectId()))
            {

            } else {
                throw new SystemException2("Unknown (or not supported) ContentType in EncapsulatedContentInfo");
            }
            Asn1Object certOrCrl = getChildByPath(CERTIFICATES_PATH);

            // the optional certificates [0] and crls [1] shift the position of the signer infos
            switch (certOrCrl.getTagValue()) {
                // Certificates present: CRLs are assumed to follow and signer infos to come after
                // them, a guess corrected below when no CRLs exist.
                case 0:
                    certificates = getRoot(certOrCrl);
                    crls = getChildByPath(CRLS_PATH);
                    signerInfos = buildSignerInfos(getChildByPath(SIGNER_INFOS_PATH));
                    break;
                // No certificates but CRLs present, so the signer infos sit one place earlier.
                case 1:
                    certificates = null;
                    crls = certOrCrl;
                    signerInfos = buildSignerInfos(getChildByPath(CRLS_PATH));

                    break;
                // Neither optional element is present, so the signer infos sit where the
                // certificates would be.
                default:
                    certificates = null;
                    crls = null;
                    signerInfos = buildSignerInfos(getChildByPath(CERTIFICATES_PATH));

                    break;
            }
            // Catches the case-0 guess: with certificates but no CRLs the element after the
            // certificates is the signer-info set, not a node tagged 1. For example, tag 0 at
            // position 3 and a set at position 4 ends with crls null and signer infos read from
            // position 4.
            if (crls != null && crls.getTagValue() != 1) {
                crls = null;
                signerInfos = buildSignerInfos(getChildByPath(CRLS_PATH));
            }
        }

        @Override
        public boolean verify(byte[] data) {
            try {
                Certificate2 signer = certificates.get(0);
                SignerInfo signerInfo = signerInfos.get_Item(0);

                SignatureVerifier verifier;

                // The DSA signature OID gets a DSA verifier built from the certificate's key
                // parameters and public key; every other algorithm is treated as RSA.
                if ("1.2.840.10040.4.3".equals(signerInfo.getSignatureAlgorithm().getObjectId())) {
                    PublicKeyInfo ti = new PublicKeyInfo(new Oid("1.2.840.10040.4.1"),
                            new KeyComponent(signer.getKeyParameters()), new KeyComponent(signer.getPublicKey()));
                    verifier = new DsaSignatureVerifier(ti.getKey());
                } else {
                    // The certificate's public key is split into modulus and exponent, which are
                    // loaded into an RSA provider used for PKCS verification.
                    EncryptedDataPair encryptedDataPair = new EncryptedDataPair(signer.getPublicKey());
                    RsaProvider rsaProvider = new RsaProvider();
                    SignerIdentifier signerIdentifier = new SignerIdentifier();
                    signerIdentifier.modulus = encryptedDataPair.getModulus();
                    signerIdentifier.exponent = encryptedDataPair.getExponent();
                    rsaProvider.importParameters(signerIdentifier.copy());
                    verifier = new PkcsSignedData(rsaProvider);
                }


                // digestName is what the verifier is told to use, while hashAlgorithm is what this
                // method uses to hash. Both start as SHA1 and are changed separately below.
                String digestName = signerInfo.getDigestAlgorithm().getName();
                String digestOid = signerInfo.getDigestAlgorithm().getObjectId();

                // unknown digest algorithms fall back to SHA1
                HashAlgorithm hashAlgorithm = SHA1.create();
                if (StringUtil.isNullOrEmpty(digestName)) {
                    digestName = "SHA1";
                } else {
                    // Positions 0 to 2 and unknown OIDs keep the SHA1 hash and force the name
                    // "sha1". Positions 3 to 6 change only the hash object, keeping the name from
                    // the algorithm identifier; for instance position 3 with name "sha256" ends as
                    // SHA256 hashing and "SHA256".
                    switch (oidNames.indexOf(digestOid)) {
                        case 0:
                        case 1:
                        case 2:
                            digestName = "sha1";
                            break;
                        case 3:
                            hashAlgorithm = SHA256.create();
                            break;
                        case 4:
                            hashAlgorithm = SHA384.create();
                            break;
                        case 5:
                            hashAlgorithm = SHA512.create();
                            break;
                        case 6:
                            hashAlgorithm = MD5.create();
                            break;
                        default:
                            digestName = "sha1";
                            break;
                    }
                    // Upper-cased so the "SHA1" comparison below and the verifier see a single
                    // spelling.
                    digestName = StringUtil.toUpper(digestName);
                }

                verifier.setHashAlgorithm(digestName);
                byte[] digest;
                boolean digestMismatch = false;
                // Embedded content: the digest to verify is the hash of the embedded octet
                // content, which for signatures built here is itself the hash of the signed bytes.
                if (encapContentInfo.getContent() != null) {
                    if ("SHA1".equals(digestName)) {
                        digest = hashAlgorithm.computeHash(encapContentInfo.getContent().getChild(0).getContentBytes());
                    } else {
                        digest = hashAlgorithm.computeHash(encapContentInfo.getContent().getChild(0).getContentBytes());
                    }
                    // A timestamp-token sub-filter checks the messageDigest attribute against the
                    // content hash. On a match the signature is checked over the re-tagged signed
                    // attributes and its result is returned at once; with no match the code falls
                    // through to the final check.
                    if ("ETSI.RFC3161".equals(getSubFilter())) {
                        if (signerInfos != null && signerInfos.get_Item(0) != null) {
                            Asn1Object signedAttributes1 = signerInfos.get_Item(0).getSignedAttributes();
                            if (signedAttributes1 != null) {
                                for (int j = 0; j < signedAttributes1.getChildCount(); j++) {
                                    if ("messageDigest".equals(OidRegistry.getFriendlyName(signedAttributes1.getChild(j)
                                            .getChild(0).getObjectIdentifier()))) {
                                        if (bytesEqual(signedAttributes1.getChild(j).getChild(1).getChild(0)
                                                .getContentBytes(), digest)) {
                                            byte[] signedAttributesData1 = signedAttributes1.encode();
                                            // signed attributes are hashed with an explicit SET OF tag
                                            signedAttributesData1[0] = 0x31;
                                            return verifier.verifySignature(
                                                    hashAlgorithm.computeHash(signedAttributesData1),
                                                    signerInfo.getSignature());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Embedded content must equal the hash of the given data. Example: if data
                        // is D and the content is SHA1(D), no mismatch is recorded, and the
                        // signature is then checked over SHA1(SHA1(D)).
                        digestMismatch = !bytesEqual(encapContentInfo.getContent().getChild(0)
                                                            .getContentBytes(), hashAlgorithm.computeHash(data));
                    }

                } else {
                    // Detached content with signed attributes: the signature covers the hash of
                    // the attribute set, and the messageDigest attribute must equal the hash of
                    // the data.
                    if (signerInfos != null && signerInfos.get_Item(0) != null
                            && signerInfos.get_Item(0).getSignedAttributes() != null) {
                        Asn1Object signedAttributes = signerInfos.get_Item(0).getSignedAttributes();
                        byte[] signedAttributesData = signedAttributes.encode();
                        // signed attributes are hashed with an explicit SET OF tag
                        signedAttributesData[0] = 0x31;
                        digest = hashAlgorithm.computeHash(signedAttributesData);
                        for (int k = 0; k < signedAttributes.getChildCount(); k++) {
                            if ("messageDigest".equals(OidRegistry.getFriendlyName(signedAttributes.getChild(k).getChild(0)
                                    .getObjectIdentifier()))) {
                                byte[] hval = hashAlgorithm.computeHash(data);
                                digestMismatch = !bytesEqual(signedAttributes.getChild(k).getChild(1).getChild(0)
                                                                    .getContentBytes(), hval);
                                // A matching messageDigest returns the signature check right away.
                                // A mismatch leaves digestMismatch true, so the final result is
                                // false unless a later messageDigest attribute matches.
                                if (!digestMismatch) {
                                    return verifier.verifySignature(digest, signerInfo.getSignature());
                                }
                            } else if ("adbeRevocationInfoArchival".equals(
                                    OidRegistry.getFriendlyName(
                                            signedAttributes.getChild(k).getChild(0).getObjectIdentifier()))) {
                                ComponentTriplet componentTriplet = new ComponentTriplet(
                                        signedAttributes.getChild(k).getChild(1));
                                if (componentTriplet.getSecond() != null) {
                                    for (int l = 0; l < componentTriplet.getSecond().getChildCount(); l++) {
                                        if (new com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.RevocationResponse(
                                                componentTriplet.getSecond().getChild(l)).createVerifier() != null) {

                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Neither embedded content nor signed attributes: the signature is checked
                        // directly over the hash of the data.
                        digest = hashAlgorithm.computeHash(data);
                    }
                }

                // Reached when no early return fired. Any recorded digest mismatch makes the
                // result false without calling the verifier.
                boolean valid = !digestMismatch && verifier.verifySignature(digest, signerInfo.getSignature());
                return valid;
            } catch (RuntimeException e) {
                LOGGER.log(Level.INFO, "Exception occur", e);
            }

            return false;
        }

        // builds the issuer name and serial number sequence that identifies the signer
        private Asn1Object extractSignerCertificate(Certificate2 signerCertificate) {
            Asn1Object serialNumberASN1Object = null;
            Asn1Object issuerNameASN1Object = null;

            Asn1Object asn1Object = new Asn1Object(signerCertificate.getRawData());
            boolean firstNameFound = false;
            boolean needExit = false;
            for (int i = 0; i < asn1Object.getChild(0).getChildCount() && !needExit; i++) {
                Asn1Object curChild = asn1Object.getChild(0).getChild(i);
                if (curChild.getNormalizedTag() == 2) {
                    serialNumberASN1Object = curChild;
                } else if ((curChild.getTag() & 0xFF) == 0x30) {
                    if (firstNameFound) {
                        issuerNameASN1Object = curChild;
                        needExit = true;
                    } else {
                        firstNameFound = true;
                    }
                }
            }

            Asn1Object issuerSerial = new Asn1Object(0x30);
            issuerSerial.addChild(issuerNameASN1Object);
            issuerSerial.addChild(serialNumberASN1Object);
            return issuerSerial;
        }


        /**
         * Assembles version, digest-algorithm set, encapsulated content, certificates and one
         * signer info into signed data. It then wraps the result in a [0] element inside a
         * ContentInfo of the signed-data type. When timestamp settings are given, it instead
         * returns the raw token from the timestamp server. An external signature, when given,
         * supplies both the key and the certificates; otherwise the signature context does.
         */
        private ContentInfo buildSignedData(byte[] hash, SignatureContext signatureContext, OcspSettings ocspSettings,
                                            TimestampSettings timestampSettings, boolean useSha256,
                                            ExternalSignature2 externalSignature) {
            Asn1Object signedData = new Asn1Object(0x30);

            // Signed-data version is encoded as INTEGER 1.
            signedData.addChild(new Asn1Object(0x02, new byte[]{0x01}));
            DigestAlgorithmSet digestAlgorithms1 = new DigestAlgorithmSet();

            // A single digest algorithm is listed: the SHA256 OID when useSha256 is set, otherwise
            // the SHA1 OID, each with a NULL parameter.
            AlgorithmIdentifier algorithmIdentifierForSHA1 = new AlgorithmIdentifier(useSha256
                                                                                             ? "2.16.840.1.101.3.4.2.1"
                                                                                             : "1.3.14.3.2.26",
                    new Asn1Object(0x05));
            digestAlgorithms1.addChild(algorithmIdentifierForSHA1);
            signedData.addChild(digestAlgorithms1);

            // Container for the signer infos; the signer info is added only after any OCSP
            // attribute has been attached to it.
            Asn1Object info = new Asn1Object(
                    (byte) (TypeHelper.toInt(Byte.valueOf((byte) 32), 6)
                            | TypeHelper.toInt(Byte.valueOf((byte) 17), 6)));
            SignatureGenerator signatureGenerator;

            AsymmetricKey keys;
            if (externalSignature != null) {
                keys = externalSignature.getPrivateKey();
            } else {
                // Without an external signature, the first private key of the context signs.
                keys = (AsymmetricKey) signatureContext.getPrivateKeys()
                        .get_Item(0);

            }
            AlgorithmIdentifier digestEncryption;

            String hashAlgorithmName = "SHA1";
            // DSA keys use the DSA signature OID and follow useSha256 for the hash name.
            if (TypeHelper.isInstanceOf(keys, DsaAlgorithm.class)) {
                digestEncryption = new AlgorithmIdentifier("1.2.840.10040.4.3", new Asn1Object(0x05));
                signatureGenerator = new DsaSignatureGenerator(keys);
                hashAlgorithmName = useSha256 ? "SHA256" : "SHA1";
            } else if ("RSA-PKCS1-KeyEx".equals(keys.getKeyExchangeAlgorithm()) && keys.getKeySize() == 2048
                    && TypeHelper.castTo(keys, RsaProvider.class)
                    .getKeyContainerInfo()
                    .getProviderType() == 1) {
                digestEncryption = new AlgorithmIdentifier("1.2.840.113549.1.1.5", new Asn1Object(0x05));
                signatureGenerator = new PkcsSigner(keys);
            } else {
                digestEncryption = new AlgorithmIdentifier(useSha256 ? "1.2.840.113549.1.1.11" : "1.2.840.113549.1.1.5",
                        new Asn1Object(0x05));
                signatureGenerator = new PkcsSigner(keys);
                hashAlgorithmName = useSha256 ? "SHA256" : "SHA1";
            }

            // With timestamp settings, the input is hashed with the configured algorithm (0 SHA1,
            // 1 SHA256, 2 SHA512, anything else unsupported) and sent to the timestamp server. The
            // token it returns replaces all the signed data built so far.
            if (timestampSettings != null) {
                try {
                    TimestampClient timestampClient = new TimestampClient(timestampSettings);
                    HashAlgorithm hashAlgorithm = null;
                    switch (timestampSettings.getDigestHashAlgorithm()) {
                        case 0:
                            hashAlgorithm = HashAlgorithm.create("SHA1");
                            break;
                        case 1:
                            hashAlgorithm = HashAlgorithm.create("SHA256");
                            break;
                        case 2:
                            hashAlgorithm = HashAlgorithm.create("SHA512");
                            break;
                        default:
                            throw new NotSupportedException2("Not supported digest hash algorithm.");
                    }

                    TimeStampResponse timeStampResponse = timestampClient.requestTimestamp(
                            hashAlgorithm.computeHash(hash));
                    // A response without a token is turned into a TspException, so it leaves
                    // through the same wrapping as other timestamp failures.
                    if (timeStampResponse.getRawToken() == null) {
                        throw new TspException(
                                "Error parsing timestamp server token. Please check timestamp server url and settings.");
                    }
                    return timeStampResponse.getRawToken();
                } catch (TspException e) {
                    throw new PdfStringException("Timestamp validation failed, see inner exception for details", e);
                }
            }
            HashAlgorithm hashAlgorithm1;
            // Only the name "SHA256", found at position 7 of oidNames, selects SHA256; every other
            // name, including "SHA1", selects SHA1.
            switch (oidNames.indexOf(hashAlgorithmName)) {
                case 7:
                    hashAlgorithm1 = HashAlgorithm.create("SHA256");
                    break;
                default:
                    hashAlgorithm1 = HashAlgorithm.create("SHA1");
                    break;
            }

            byte[] hashedData = hashAlgorithm1.computeHash(hash);
            AlgorithmIdentifier encapContentInfo;
            // Detached mode signs the hash of the input and leaves the content empty. Otherwise
            // that hash is embedded as an octet string under a [0] element, and the value signed
            // becomes the hash of the embedded bytes. For input H that is SHA1(SHA1(H)), matching
            // what verify recomputes for embedded content.
            if (isDetached()) {
                encapContentInfo = new AlgorithmIdentifier("1.2.840.113549.1.7.1", null);
            } else {
                Asn1Object messageDigest =
                        new Asn1Object(TypeHelper.toByte(Integer.valueOf(
                                TypeHelper.toInt(Byte.valueOf((byte) -128), 6)
                                        | TypeHelper.toInt(Byte.valueOf((byte) 32), 6)), 9),
                                new Asn1Object(
                                        0x04, hashedData));
                encapContentInfo = new AlgorithmIdentifier("1.2.840.113549.1.7.1", messageDigest);
                hashedData = hashAlgorithm1.computeHash(encapContentInfo.getContent().getChild(0).getContentBytes());
            }

            signedData.addChild(encapContentInfo);

            // The generator must know the hash name before signing; it signs the already computed
            // digest.
            signatureGenerator.setHashAlgorithm(hashAlgorithmName);
            byte[] signedHash = signatureGenerator.createSignature(hashedData);
            // The signer is identified by issuer and serial from the external signature's
            // certificate or the context's first certificate. Requesting OCSP also asks SignerInfo
            // to create an empty signed-attribute element.
            SignerInfo signerInfo = new SignerInfo(extractSignerCertificate(externalSignature != null
                                                                                    ? externalSignature
                                                                                    : signatureContext.getCertificates()
                    .get(0)), algorithmIdentifierForSHA1, digestEncryption, signedHash,
                    ocspSettings != null);
            // Collects the raw encoding of each certificate. Only its content bytes are used
            // below, so the certificates end up directly under a [0] element instead of inside the
            // SET.
            Asn1Object pkcsData = new Asn1Object((byte) 0x31);

            if (externalSignature == null) {
                for (int i = 0; i < signatureContext.getCertificates().size(); i++) {
                    pkcsData.addChild(new Asn1Object(
                            signatureContext.getCertificates().get(i).getRawData()));
                }
            } else {
                // Certificates for an external signature are read by building a signature context
                // from its raw data with no password.
                SignatureContext signatureContext1 = new SignatureContext(externalSignature.getRawData(), null);
                for (int i = 0; i < signatureContext1.getCertificates().size(); i++) {
                    pkcsData.addChild(new Asn1Object(
                            signatureContext1.getCertificates().get(i).getRawData()));
                }
            }
            signedData.addChild(new Asn1Object(
                    (byte) (TypeHelper.toInt(Byte.valueOf((byte) -128), 6)
                            | TypeHelper.toInt(Byte.valueOf((byte) 32), 6)),
                    pkcsData.getContentBytes()));

            // OCSP responses are only embedded for context-based signing. The attribute is added
            // only when signed attributes exist, which the SignerInfo constructor guarantees
            // whenever ocspSettings was non-null.
            if (ocspSettings != null && externalSignature == null) {
                Asn1Object tmp = buildOcspResponses(signatureContext, ocspSettings);
                if (tmp.getChildCount() > 0) {
                    ComponentTriplet componentTriplet = new ComponentTriplet(null, tmp, null);
                    if (signerInfo.getSignedAttributes() != null) {
                        AlgorithmIdentifier adbe_revocationInfoArchival =
                                new AlgorithmIdentifier("1.2.840.113583.1.1.8", componentTriplet.toPdfArray());
                        signerInfo.getSignedAttributes().addChild(adbe_revocationInfoArchival);
                    }
                }
            }
            info.addChild(signerInfo);
            signedData.addChild(info);

            // 160 is 0xA0, the constructed context tag [0] that holds the signed data inside the
            // content info.
            Asn1Object signedDataWrapper = new Asn1Object(160);
            signedDataWrapper.addChild(signedData);
            return new ContentInfo("1.2.840.113549.1.7.2", signedDataWrapper);
        }

        /**
         * Opens nothing itself: the signature context passed in is already built from the PFX
         * stream, and the content info is encoded to a string with argument 0.
         */
        private String signDocument(byte[] data, SignatureContext signatureContext, OcspSettings ocspSettings,
                                    TimestampSettings timestampSettings, boolean useSha256) {
            return buildSignedData(data,
                    signatureContext, ocspSettings, timestampSettings, useSha256, null)
                    .encodeToString(0);
        }

        @Override
        public String sign(byte[] hash, Stream certificateStream, String password) {
            return sign(hash, certificateStream, password, null, null);
        }

        @Override
        public String sign(byte[] hash, Stream pfxStream, String password, OcspSettings ocspSettings,
                           TimestampSettings timestampSettings) {
            return sign(hash, pfxStream, password, ocspSettings, timestampSettings, false);
        }

        @Override
        public String sign(byte[] hash, Stream pfxStream, String password, OcspSettings ocspSettings,
                           TimestampSettings timestampSettings, boolean useSha256) {
            return signDocument(hash,
                    new SignatureContext(pfxStream, password), ocspSettings, timestampSettings, useSha256);
        }


        @Override
        public final String sign(byte[] hash, ExternalSignature2 externalSignature) {
            return sign(hash, externalSignature, null, null);
        }


        @Override
        public final String sign(byte[] hash, ExternalSignature2 externalSignature, OcspSettings ocspSettings) {
            return sign(hash, externalSignature, ocspSettings, null);
        }


        @Override
        public final String sign(byte[] hash, ExternalSignature2 externalSignature, OcspSettings ocspSettings,
                                 TimestampSettings timestampSettings) {
            return sign(hash, externalSignature, ocspSettings, timestampSettings, false);
        }


        @Override
        public final String sign(byte[] hash, ExternalSignature2 externalSignature, OcspSettings ocspSettings,
                                 TimestampSettings timestampSettings, boolean useSha256) {
            return buildSignedData(hash, null, ocspSettings, timestampSettings, useSha256, externalSignature)
                    .encodeToString(0);
        }


        @Override
        public final IGenericList<List<byte[]>> getCertificateChains(Stream certificateStream, String password,
                                                                     OcspSettings ocspSettings) {
            SignatureContext signatureContext = new SignatureContext(certificateStream, password);
            IGenericList<List<byte[]>> result = new GenericList<>();
            if (ocspSettings != null) {
                Asn1Object tmp = buildOcspResponses(signatureContext, ocspSettings);
                GenericList<byte[]> ocspCertificateChain = new GenericList<>();
                ocspCertificateChain.addItem(tmp.getContentBytes());
                result.addItem(ocspCertificateChain);
            }

            GenericList<byte[]> certificateChain = new GenericList<>();
            int loopVariant = signatureContext.getCertificates().size();
            for (int i = 0; i < loopVariant; i++) {
                certificateChain.addItem(signatureContext.getCertificates().get(i).getRawData());
            }
            result.addItem(certificateChain);
            return result;
        }

        /**
         * Runs an OCSP check for the PFX certificates and returns a SEQUENCE with the
         * revocation-time element of each single response. An empty response list gives an empty
         * sequence, which buildSignedData treats as nothing to embed. OCSP failures are rethrown
         * wrapped in PdfStringException.
         */
        private Asn1Object buildOcspResponses(SignatureContext signatureContext, OcspSettings ocspSettings) {
            try {
                OcspChecker ocspChecker = new OcspChecker(ocspSettings);
                BasicResponse basicResponse = ocspChecker.checkPfx(signatureContext);
                Asn1Object result = new Asn1Object(0x30);
                for (SingleResponse resp : basicResponse.getResponses()) {
                    result.addChild(resp.getRevocationTime());
                }
                return result;
            } catch (OcspException e) {
                throw new PdfStringException("Ocsp revocation checking failed, see inner exception for details",
                        e);
            }
        }


        /**
         * Parses the contents first and then stores the custom sub-filter, so getSubFilter reports
         * it instead of the detached-based default.
         */
        public Pkcs7Signer(String contents, String subFilter, boolean detached) {
            this(contents, detached);
            this.customSubFilter = subFilter;
        }


        /**
         * The string is converted to bytes and parsed; parse does not read the detached flag, so
         * setting it afterwards is enough.
         */
        public Pkcs7Signer(String contents, boolean detached) {
            parse(stringToBytes(contents));
            this.detached = detached;
        }

        public Pkcs7Signer(byte[] contents, boolean detached) {
            parse(contents);
            this.detached = detached;
        }

        /**
         * Creates an unparsed signer, with no certificates or signer infos, meant for the sign
         * methods.
         */
        public Pkcs7Signer(boolean detached) {
            this.detached = detached;
        }
    }

    /**
     * One signer entry. It is either read from a parsed node, with its fields located by position,
     * or built for signing, with children appended in order.
     */
    public static class SignerInfo extends Asn1Object {
        private int version;

        public int getVersion() {
            return version;
        }

        private Asn1Object signerIdentifier;

        public Asn1Object getSignerIdentifier() {
            return signerIdentifier;
        }

        private AlgorithmIdentifier digestAlgorithm;

        public AlgorithmIdentifier getDigestAlgorithm() {
            return digestAlgorithm;
        }

        private Asn1Object signedAttributes;

        public Asn1Object getSignedAttributes() {
            return signedAttributes;
        }

        private AlgorithmIdentifier signatureAlgorithm;

        public AlgorithmIdentifier getSignatureAlgorithm() {
            return signatureAlgorithm;
        }

        private byte[] signature;

        public byte[] getSignature() {
            return signature;
        }

        private Asn1Object unsignedAttributes;

        public Asn1Object getUnsignedAttributes() {
            return unsignedAttributes;
        }

        /**
         * Positions 3 to 6 hold different fields depending on whether the optional signed
         * attributes, tagged [0], are present at position 3.
         */
        private static final String VERSION_PATH = "/0";
        private static final String SIGNER_IDENTIFIER_PATH = "/1";
        private static final String DIGEST_ALGORITHM_PATH = "/2";
        private static final String ATTRIBUTES_OR_ALGORITHM_PATH = "/3";
        private static final String SIGNATURE_OR_ALGORITHM_PATH = "/4";
        private static final String SIGNATURE_OR_UNSIGNED_PATH = "/5";
        private static final String UNSIGNED_ATTRIBUTES_PATH = "/6";

        /**
         * Copies the node and reads version, signer identifier and digest algorithm at fixed
         * positions, then checks the tag at position 3 to decide where the signature algorithm,
         * signature and unsigned attributes are found.
         */
        public SignerInfo(Asn1Object contents) {
            super(contents);
            this.version = ((getChildByPath(VERSION_PATH).getContentBytes())[0]) & 0xff;
            this.signerIdentifier = getChildByPath(SIGNER_IDENTIFIER_PATH);

            this.digestAlgorithm = new AlgorithmIdentifier(getChildByPath(DIGEST_ALGORITHM_PATH));

            Asn1Object aas0orAi2 = getChildByPath(ATTRIBUTES_OR_ALGORITHM_PATH);

            // without signed attributes [0] every following element moves one position up
            if (aas0orAi2.getTagValue() != 0) {
                signatureAlgorithm = new AlgorithmIdentifier(aas0orAi2);
                if ("1.2.840.10040.4.3".equals(signatureAlgorithm.getObjectId())) {
                    // DSA signatures are stored as r and s; they are joined into one array
                    Asn1Object dss = new Asn1Object(getChildByPath(SIGNATURE_OR_ALGORITHM_PATH).getContentBytes());
                    byte[] sig = new byte[dss.getChild(0).getContentBytes().length
                            + dss.getChild(1).getContentBytes().length];
                    Array2.copyElements(Array2.wrap(dss.getChild(0).getContentBytes()), 0, Array2.wrap(sig), 0,
                            dss.getChild(0).getContentBytes().length);
                    Array2.copyElements(Array2.wrap(dss.getChild(1).getContentBytes()), 0, Array2.wrap(sig),
                            dss.getChild(0).getContentBytes().length,
                            dss.getChild(1).getContentBytes().length);
                    signature = sig;
                } else {
                    signature = getChildByPath(SIGNATURE_OR_ALGORITHM_PATH).getContentBytes();
                }
                unsignedAttributes = getChildByPath(SIGNATURE_OR_UNSIGNED_PATH);
            } else {
                // With signed attributes at position 3, everything after them moves one place
                // later.
                this.signedAttributes = aas0orAi2;
                this.signatureAlgorithm = new AlgorithmIdentifier(getChildByPath(SIGNATURE_OR_ALGORITHM_PATH));

                this.signature = getChildByPath(SIGNATURE_OR_UNSIGNED_PATH).getContentBytes();
                this.unsignedAttributes = getChildByPath(UNSIGNED_ATTRIBUTES_PATH);
            }
        }

        /**
         * Builds a SEQUENCE of version 1, signer identifier, digest algorithm, signature
         * algorithm, optional empty signed attributes and the signature. The signature is an octet
         * string, nested as two integers for DSA.
         */
        public SignerInfo(Asn1Object signerCertificate, AlgorithmIdentifier digestAlgorithmIdentifier,
                          AlgorithmIdentifier algorithmIdentifier, byte[] signedHash, boolean addTimestamp) {
            super.setTag((byte) (TypeHelper.toInt(Byte.valueOf((byte) 32), 6)
                    | TypeHelper.toInt(Byte.valueOf((byte) 16), 6)));
            addChild(new Asn1Object(0x02, new byte[]{0x01}));
            addChild(signerCertificate);
            addChild(digestAlgorithmIdentifier);
            addChild(algorithmIdentifier);

            // The empty [0] element is kept in signedAttributes so buildSignedData can add
            // attributes to it later, after it has been placed among the children.
            if (addTimestamp) {
                signedAttributes = new Asn1Object(160);
                addChild(signedAttributes);
            }
            // DSA signatures are split evenly into two INTEGERs inside a SEQUENCE held by an octet
            // string; a 40-byte signature gives two 20-byte integers, the reverse of the join done
            // when parsing.
            if ("1.2.840.10040.4.3".equals(algorithmIdentifier.getObjectId())) {
                // DSA signatures are split into r and s halves
                Asn1Object idu = new Asn1Object(
                        (byte) (TypeHelper.toInt(Byte.valueOf((byte) 32), 6)
                                | TypeHelper.toInt(Byte.valueOf((byte) 16), 6)));
                byte[] t = new byte[signedHash.length / 2];
                Array2.copyElements(Array2.wrap(signedHash), 0, Array2.wrap(t), 0, t.length);
                idu.addChild(new Asn1Object(0x02, t));

                t = new byte[signedHash.length / 2];
                Array2.copyElements(Array2.wrap(signedHash), signedHash.length / 2, Array2.wrap(t), 0, t.length);

                idu.addChild(new Asn1Object(0x02, t));
                addChild(new Asn1Object((byte) 0x04, idu));
            } else if ("1.2.840.113549.1.1.11".equals(algorithmIdentifier.getObjectId())) {
                addChild(new Asn1Object(0x04, signedHash));
            } else {
                addChild(new Asn1Object(0x04, signedHash));
            }
        }
    }

}
