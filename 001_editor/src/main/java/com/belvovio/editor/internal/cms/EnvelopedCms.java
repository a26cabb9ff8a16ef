/*
 * Builds and reads CMS enveloped messages through the Bouncy Castle classes. A message is created
 * by adding recipient certificates, and each addition re-runs encryption of the current content. A
 * message can also be parsed with decode, which fills the content, IV and recipient list from the
 * encoded bytes without decrypting. Every decrypt method funnels into decryptWithStore, which
 * gathers certificates into the internal X509Store, picks a recipient entry and uses the matching
 * certificate's private key to replace the content with the plaintext. The envelopedData field is
 * the shared state: decode or a successful encryption must set it before any decrypt call or
 * getContent2 is accepted.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shared.platform.base.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1Integer;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1Null;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1OctetString;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1Set;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.cms.EnvelopedData;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.cms.RecipientIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.cms.RecipientInfo;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.x500.X500Name;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSEnvelopedData;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSEnvelopedDataGenerator;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSProcessableByteArray;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.KeyTransRecipientId;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.RecipientInformation;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.operator.OutputEncryptor;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.util.encoders.Hex;
import com.belvovio.editor.internal.shared.platform.base.internal.asn.AsnElement;
import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;
import com.belvovio.editor.internal.c.a.i.internal.certificate.CertificateCollection;
import com.belvovio.editor.internal.shared.platform.base.internal.certificate.X509Store;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.platform.base.internal.cryptography.AttributeCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.shared.platform.base.internal.cryptography.OidEncoder;
import com.belvovio.editor.internal.shared.platform.base.internal.cryptography.Sha1;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pairs.StringPair;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.shared.platform.base.internal.x509.X509CertificateData;
import com.belvovio.editor.internal.shared.platform.base.internal.x509.X509Extension;

import java.util.Iterator;

public final class EnvelopedCms {

    /**
     * Only ever 0 or 2: the constructor maps every other value to 0, and decode resets it to 0.
     */
    private int version;
    /**
     * Holds the plaintext before encryption and after decryption, the still-encrypted octets after
     * decode alone, and the whole encoded envelope after encryptContent.
     */
    private ContentInfo contentInfo;
    /**
     * Its OID picks the content cipher in encryptContent. The constructor clears its IV, and
     * decode sets the IV from the message's algorithm parameters.
     */
    private EncryptionAlgorithm encryptionAlgorithm;
    private final CertificateCollection certificateStore;
    private final RecipientInfoCollection recipientInfos;
    /**
     * Replaced wholesale by decode with the attributes read from the message.
     */
    private AttributeCollection unprotectedAttributes;
    /**
     * Long-lived certificate pool for decryption: decryptWithStore adds the caller's extra
     * certificates without clearing earlier ones, and findRecipientCertificate searches it.
     */
    private final X509Store x509Store = new X509Store((short)5, 1);
    /**
     * Null until decode or encryptContent succeeds; the decrypt methods and getContent2 refuse to
     * run while it is null.
     */
    private CMSEnvelopedData envelopedData;
    /**
     * Accumulates one recipient-info generator per added certificate, so each encryption covers
     * every recipient added so far.
     */
    private final CMSEnvelopedDataGenerator generator;

    public EnvelopedCms() {
        // Defaults to an empty body under the default content type OID and the default content
        // cipher OID. The version 1 passed here becomes 0 in the main constructor.
        this(1, new ContentInfo(new ObjectIdentifier("1.2.840.113549.1.7.1"), new byte[0]), new EncryptionAlgorithm(new ObjectIdentifier("1.2.840.113549.3.7")));
    }

    public EnvelopedCms(ContentInfo contentInfo) {
        this(1, contentInfo, new EncryptionAlgorithm(new ObjectIdentifier("1.2.840.113549.3.7")));
    }

    public EnvelopedCms(ContentInfo contentInfo, EncryptionAlgorithm encryptionAlgorithm) {
        this(1, contentInfo, encryptionAlgorithm);
    }

    public EnvelopedCms(int version, ContentInfo contentInfo) {
        this(version, contentInfo, new EncryptionAlgorithm(new ObjectIdentifier("1.2.840.113549.3.7")));
    }

    public EnvelopedCms(int version, ContentInfo contentInfo, EncryptionAlgorithm encryptionAlgorithm) {
        if (contentInfo == null) {
            throw new ArgumentNullException("contentInfo");
        } else if (contentInfo.getContent() == null) {
            throw new ArgumentNullException("contentInfo.Content");
        } else if (encryptionAlgorithm == null) {
            throw new ArgumentNullException("encryptionAlgorithm");
        } else {
            // Example: version 1, which every shorter constructor passes, is stored as 0; only 2
            // is kept as given.
            this.version = version == 2 ? 2 : 0;
            this.contentInfo = contentInfo;
            this.encryptionAlgorithm = encryptionAlgorithm;
            // This mutates the caller's EncryptionAlgorithm, which is kept by reference, so any IV
            // set on it beforehand is dropped.
            this.encryptionAlgorithm.setIv(new byte[0]);
            this.certificateStore = new CertificateCollection();
            this.unprotectedAttributes = new AttributeCollection();
            this.recipientInfos = new RecipientInfoCollection();
            this.generator = new CMSEnvelopedDataGenerator();
        }
    }

    public CertificateCollection getCertificateStore() {
        return this.certificateStore;
    }

    public EncryptionAlgorithm getEncryptionAlgorithm() {
        if (this.encryptionAlgorithm == null) {
            this.encryptionAlgorithm = new EncryptionAlgorithm();
        }

        return this.encryptionAlgorithm;
    }

    public ContentInfo getContentInfo() {
        if (this.contentInfo == null) {
            ObjectIdentifier contentType = new ObjectIdentifier("1.2.840.113549.1.7.1");
            this.contentInfo = new ContentInfo(contentType, new byte[0]);
        }

        return this.contentInfo;
    }

    public RecipientInfoCollection getRecipientInfos() {
        return this.recipientInfos;
    }

    public AttributeCollection getUnprotectedAttributes() {
        return this.unprotectedAttributes;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Builds the pair stored for issuer-and-serial recipients: the issuer string first, then the
     * serial bytes formatted one by one with the X2 pattern and joined. Callers pass
     * BigInteger.toByteArray, which adds a leading zero byte when the top bit is set; for example,
     * serial 200 gives the bytes 00 and C8.
     */
    private StringPair createIssuerSerial(String issuer, byte[] serial) {
        StringPair pair = new StringPair();
        pair.setFirst(issuer);
        TextBuilder2 builder = new TextBuilder2();
        byte[] serialBytes = serial;
        int length = serial.length;

        for (int index = 0; index < length; ++index) {
            byte b = serialBytes[index];
            builder.append(ByteHelper2.formatByte(b, "X2"));
        }

        pair.setSecond(builder.toString());
        return pair;
    }

    /**
     * Rebuilds this object's state from an encoded enveloped message but does not decrypt it. Any
     * failure, including a malformed message, surfaces as a CryptographicException that carries
     * only the original message text.
     */
    public void decode(byte[] encodedMessage) {
        if (encodedMessage == null) {
            throw new ArgumentNullException("encodedMessage");
        } else {
            try {
                this.envelopedData = new CMSEnvelopedData(encodedMessage);
                EnvelopedData envelopedData = EnvelopedData.getInstance(this.envelopedData.toASN1Structure().getContent());
                // The content becomes the still-encrypted octets under the inner content type; a
                // later decrypt replaces them with plaintext.
                this.contentInfo = new ContentInfo(new ObjectIdentifier(envelopedData.getEncryptedContentInfo().getContentType().getId()), envelopedData.getEncryptedContentInfo().getEncryptedContent().getOctets());
                this.encryptionAlgorithm.setIv(this.envelopedData.getEncryptionAlgParams());
                ASN1Set asn1Set = envelopedData.getRecipientInfos();

                for (int i = 0; i != asn1Set.size(); ++i) {
                    RecipientInfo recipientInfo = RecipientInfo.getInstance(asn1Set.getObjectAt(i));
                    // Only key-transport recipients are recorded; other kinds in the set are
                    // skipped silently.
                    if (TypeHelper.isInstanceOf(recipientInfo.getInfo(), KeyTransRecipientInfo.class)) {
                        int version = recipientInfo.getVersion().getValue().intValue();
                        KeyTransRecipientInfo keyTransRecipientInfo = (KeyTransRecipientInfo)recipientInfo.getInfo();
                        byte[] encryptedKey = keyTransRecipientInfo.getEncryptedKey().getOctets();
                        EncryptionAlgorithm keyEncryptionAlgorithm = new EncryptionAlgorithm(new ObjectIdentifier(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getAlgorithm().getId()));
                        // Parameters other than an ASN.1 NULL are kept in DER form as the key
                        // algorithm's IV.
                        if (!TypeHelper.isInstanceOf(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters(), ASN1Null.class)) {
                            keyEncryptionAlgorithm.setIv(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters().toASN1Primitive().getEncoded());
                        }

                        RecipientIdentifier recipientIdentifier = keyTransRecipientInfo.getRecipientIdentifier();

                        RecipientIdentifierInfo recipientId;
                        // Issuer-and-serial identifiers give type 1 with an issuer/serial pair.
                        // Anything else is read as an octet-string key identifier and stored as
                        // upper-case hex with type 2, and the recorded version is then forced to 2
                        // whatever the message encoded.
                        if (TypeHelper.isInstanceOf(recipientIdentifier.getId(), IssuerAndSerialNumber.class)) {
                            X500Name issuerName = ((IssuerAndSerialNumber)recipientIdentifier.getId()).getName();
                            ASN1Integer serialNumber = ((IssuerAndSerialNumber)recipientIdentifier.getId()).getSerialNumber();
                            StringPair issuerSerial = this.createIssuerSerial(issuerName.toString(), serialNumber.getValue().toByteArray());
                            recipientId = new RecipientIdentifierInfo(1, issuerSerial);
                        } else {
                            version = 2;
                            recipientId = new RecipientIdentifierInfo(2, StringHelper.toUpper(Hex.toHexString(((ASN1OctetString)recipientIdentifier.getId()).getOctets())));
                        }

                        KeyTransRecipient keyTransRecipient = new KeyTransRecipient(encryptedKey, keyEncryptionAlgorithm, recipientId, version);
                        // Entries are appended to a collection that is never cleared, so decoding
                        // twice into one object keeps the earlier entries.
                        this.recipientInfos.add(keyTransRecipient);
                    }
                }

                this.unprotectedAttributes = CmsHelper.fromAttributeTable(this.envelopedData.getUnprotectedAttributes());
                // Reset to 0 whatever version the message declared.
                this.version = 0;
            } catch (Exception e) {
                throw new CryptographicException(e.getMessage());
            }
        }
    }

    /**
     * Shared worker for every decrypt method. On success contentInfo holds the plaintext. Errors
     * raised inside the try are re-wrapped as CryptographicException with only their message, and
     * that includes the method's own exceptions.
     */
    public void decryptWithStore(RecipientInfo2 recipientInfo, CertificateCollection extraStore) {
        if (this.envelopedData == null) {
            throw new InvalidOperationException("EnvelopedCms.Decode should be called before EnvelopedCms.Decrypt() or any other Decrypt method.");
        } else {
            try {
                // Extra certificates go into the long-lived store, so they stay available to later
                // calls on this object.
                this.x509Store.open(1);
                if (extraStore != null) {
                    this.x509Store.addAll(extraStore);
                }

                // An empty store is rejected before any recipient is tried; the catch below
                // rethrows this with the same message.
                if (this.x509Store.getCertificates().size() == 0) {
                    throw new CryptographicException("Certificate's Store are empty!");
                }

                this.x509Store.close();

                // Each recipient id is cast to KeyTransRecipientId, so a message holding another
                // recipient kind fails with a cast error, reported as a CryptographicException.
                for (RecipientInformation recipient : this.envelopedData.getRecipientInfos().getRecipients()) {
                    // With a requested recipient, the first entry that passes the identifier test
                    // ends the search. Its certificate is used if one is found, and the method
                    // returns either way, leaving contentInfo unchanged when no certificate
                    // matched.
                    if (recipientInfo != null) {
                        // Skip recipients that do not match the requested identifier.
                        if (recipientInfo.getRecipientIdentifier().getType() == 1) {
                            // Type 1 compares the issuer string exactly and the serial hex with
                            // case ignored. The stored serial text was built from the same
                            // toByteArray bytes in decode, so the leading zero bytes agree.
                            if (!StringHelper.areEqual(TypeHelper.asType(recipientInfo.getRecipientIdentifier().getValue(), StringPair.class).getFirst(), ((KeyTransRecipientId)recipient.getRID()).getIssuer().toString())
                                    || !StringHelper.areEqual(StringHelper.toUpper(TypeHelper.asType(recipientInfo.getRecipientIdentifier().getValue(), StringPair.class).getSecond()), StringHelper.toUpper(Hex.toHexString(((KeyTransRecipientId)recipient.getRID()).getSerialNumber().toByteArray())))) {
                                continue;
                            }
                        } else if (recipientInfo.getRecipientIdentifier().getValue() != ((KeyTransRecipientId)recipient.getRID()).getSubjectKeyIdentifier()) {
                            continue;
                        }

                        Certificate2 cert = this.findRecipientCertificate(recipient);
                        if (cert != null) {
                            JceKeyTransEnvelopedRecipient jceRecipient = new JceKeyTransEnvelopedRecipient(CmsHelper.toPrivateKey(cert.getPrivateKey()));
                            jceRecipient.setProvider(CmsHelper.getProviderName());
                            this.contentInfo = new ContentInfo(recipient.getContent(jceRecipient));
                        }

                        return;
                    }

                    // Without a requested recipient, the entries are tried in order and the first
                    // one whose certificate is in the store is decrypted.
                    Certificate2 cert = this.findRecipientCertificate(recipient);
                    if (cert != null) {
                        JceKeyTransEnvelopedRecipient jceRecipient = new JceKeyTransEnvelopedRecipient(CmsHelper.toPrivateKey(cert.getPrivateKey()));
                        jceRecipient.setProvider(CmsHelper.getProviderName());
                        this.contentInfo = new ContentInfo(recipient.getContent(jceRecipient));
                        return;
                    }
                }
            } catch (Throwable e) {
                throw new CryptographicException(e.getMessage());
            }

            // Reached when no recipient matched the request, or when no recipient had a
            // certificate in the store.
            throw new CryptographicException("Appropriate certificate was not found");
        }
    }


    /**
     * Finds the store certificate named by the recipient id and returns null when none fits.
     * Issuer-and-serial matching is used when both parts are present; otherwise the id's subject
     * key identifier is compared with one computed for each certificate.
     */
    private Certificate2 findRecipientCertificate(RecipientInformation recipient) {
        Certificate2 cert = null;
        this.x509Store.open(0);
        if (((KeyTransRecipientId)recipient.getRID()).getSerialNumber() != null && ((KeyTransRecipientId)recipient.getRID()).getIssuer() != null) {
            Iterator certificates = this.x509Store.getCertificates().iterator();

            Certificate2 c;
            // Loops until a certificate has both an equal issuer and the same serial hex with case
            // ignored. The issuer is compared after re-parsing its DER bytes as an X500Name.
            // Running out of certificates returns the still-null result.
            do {
                if (!certificates.hasNext()) {
                    return cert;
                }

                c = (Certificate2)certificates.next();
            } while(!X500Name.getInstance(c.getCertificateData().getIssuer().getBytes()).equals(X500Name.getInstance(((KeyTransRecipientId)recipient.getRID()).getIssuer())) || !StringHelper.areEqual(StringHelper.toUpper(c.getSerialNumber()),
                    StringHelper.toUpper(Hex.toHexString(((KeyTransRecipientId) recipient.getRID()).getSerialNumber().toByteArray()))));

            return c;
        } else {
            byte[] ski = ((KeyTransRecipientId)recipient.getRID()).getSubjectKeyIdentifier();
            Iterator certificates = this.x509Store.getCertificates().iterator();

            while(certificates.hasNext()) {
                Certificate2 c = (Certificate2)certificates.next();
                byte[] computedSKI = computeSubjectKeyIdentifier(c.getCertificateData());
                // The identifier may also carry a two-byte prefix before the key id.
                if (ski.length == computedSKI.length && regionMatches(ski, 0, computedSKI, 0, computedSKI.length) || ski.length - 2 == computedSKI.length && regionMatches(ski, 2, computedSKI, 0, computedSKI.length)) {
                    // Example: a 22-byte id matches a 20-byte computed value when bytes 2 to 21
                    // equal it. The length tests run first, so regionMatches never reads past
                    // either array, and the first matching certificate wins.
                    cert = c;
                    break;
                }
            }

            return cert;
        }
    }

    /**
     * Decrypts for the first recipient whose certificate is already in the store, adding no extra
     * certificates.
     */
    public void decrypt() {
        this.decryptWithStore((RecipientInfo2)null, (CertificateCollection)null);
    }

    /**
     * Compares len bytes without bounds checks, so callers must make sure both ranges fit.
     */
    private static boolean regionMatches(byte[] x, int xOffset, byte[] y, int yOffset, int len) {
        for(int i = 0; i < len; ++i) {
            if (x[xOffset + i] != y[yOffset + i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes the subject key identifier extension when present, otherwise hashes the encoded public key info.
     */
    private static byte[] computeSubjectKeyIdentifier(X509CertificateData certPublicKey) {
        byte[] subjectKeyIdentifier = null;
        X509Extension certificateExtension = certPublicKey.getExtensions().get("2.5.29.14");
        if (certificateExtension != null) {
            // The extension value is parsed as one ASN.1 element, and only its content bytes are
            // kept, without tag and length.
            AsnElement encSki = new AsnElement(certificateExtension.getValue().getValue());
            subjectKeyIdentifier = encSki.getValue();
        } else {
            // The fallback rebuilds the DER public key info: a SEQUENCE (tag 48) holding an
            // algorithm SEQUENCE of OID and parameters, then a BIT STRING (tag 3). The BIT
            // STRING's first byte, left zero by the new array, counts unused bits. The SHA-1 of
            // this encoding gives a 20-byte identifier.
            AsnElement digest = new AsnElement((byte)48);
            AsnElement data = digest.add(new AsnElement((byte)48));
            data.add(new AsnElement(OidEncoder.encodeOid(certPublicKey.getKeyAlgorithm())));
            data.add(new AsnElement(certPublicKey.getKeyAlgorithmParameters()));
            byte[] key = certPublicKey.getPublicKey();
            byte[] keydata = new byte[key.length + 1];
            System.arraycopy(key, 0, keydata, 1, key.length);
            digest.add(new AsnElement((byte)3, keydata));
            Sha1 sha1 = Sha1.create();
            subjectKeyIdentifier = sha1.computeHash(digest.getBytes());
        }

        return subjectKeyIdentifier;
    }

    /**
     * Requires a recipient and takes certificates only from what the store already holds.
     */
    public void decryptForRecipient(RecipientInfo2 recipientInfo) {
        if (recipientInfo == null) {
            throw new ArgumentNullException("recipientInfo");
        } else {
            this.decryptWithStore(recipientInfo, null);
        }
    }

    /**
     * Both arguments are required; the extra certificates are added to the store before matching.
     */
    public void decryptForRecipientWithStore(RecipientInfo2 recipientInfo, CertificateCollection extraStore) {
        if (recipientInfo == null) {
            throw new ArgumentNullException("recipientInfo");
        } else if (extraStore == null) {
            throw new ArgumentNullException("extraStore");
        } else {
            this.decryptWithStore(recipientInfo, extraStore);
        }
    }

    /**
     * Tries every recipient, in order, against the store plus extraStore.
     */
    public void decryptWithCertificates(CertificateCollection extraStore) {
        if (extraStore == null) {
            throw new ArgumentNullException("extraStore");
        } else {
            this.decryptWithStore(null, extraStore);
        }
    }

    /**
     * Returns whatever contentInfo holds: the plaintext after a decrypt, the encrypted octets
     * after decode alone, or the encoded envelope after encryption.
     */
    public byte[] getContent2() {
        if (this.envelopedData == null) {
            throw new InvalidOperationException("The CMS message is not encrypted.");
        } else {
            try {
                return this.contentInfo.getContent();
            } catch (RuntimeException e) {
                throw new CryptographicException(e.getMessage());
            }
        }
    }

    /**
     * Always throws: empty content gives a CryptographicException, and any other content a
     * NotSupportedException.
     */
    public void encrypt() {
        if (this.contentInfo == null || this.contentInfo.getContent() == null || this.contentInfo.getContent().length == 0) {
            throw new CryptographicException("no content to encrypt");
        } else {
            throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use Encrypt(CmsRecipient) method.");
        }
    }

    /**
     * Registers one recipient and encrypts at once, so envelopedData and contentInfo change on
     * every call.
     */
    public void addRecipient(CertificateRecipient certRecipient) {
        if (certRecipient == null) {
            throw new ArgumentNullException("recipient");
        } else {
            try {
                JceKeyTransRecipientInfoGenerator recipient = new JceKeyTransRecipientInfoGenerator(CmsHelper.parseX509Certificate(certRecipient.getCertificate().getRawData()));
                recipient.setProvider(CmsHelper.getProviderName());
                this.generator.addRecipientInfoGenerator(recipient);
                this.encryptContent();
            } catch (Throwable e) {
                throw new CryptographicException(e.getMessage());
            }
        }
    }

    /**
     * Registers all the recipients first, then runs a single encryption.
     */
    public void addRecipients(RecipientCollection recipients) {
        if (recipients == null) {
            throw new ArgumentNullException("recipients");
        } else {
            try {
                Iterator iterator = recipients.iterator();

                while(iterator.hasNext()) {
                    CertificateRecipient recipient = (CertificateRecipient)iterator.next();
                    Certificate2 cert = recipient.getCertificate();
                    JceKeyTransRecipientInfoGenerator jceKey = new JceKeyTransRecipientInfoGenerator(CmsHelper.parseX509Certificate(cert.getRawData()));
                    jceKey.setProvider(CmsHelper.getProviderName());
                    this.generator.addRecipientInfoGenerator(jceKey);
                }

                this.encryptContent();
            } catch (Throwable e) {
                throw new CryptographicException(e.getMessage());
            }
        }
    }

    /**
     * Encrypts the current content for every recipient registered so far, with the cipher named by
     * encryptionAlgorithm's OID. It then replaces contentInfo with the encoded envelope. Empty or
     * missing content is rejected before any work.
     */
    private void encryptContent() {
        if (this.contentInfo != null && this.contentInfo.getContent() != null && this.contentInfo.getContent().length != 0) {
            try {
                CMSProcessableByteArray data = new CMSProcessableByteArray(this.contentInfo.getContent());
                ASN1ObjectIdentifier e = new ASN1ObjectIdentifier(this.encryptionAlgorithm.getOid().getValue());
                OutputEncryptor encryptor = new JceCMSContentEncryptorBuilder(e).setProvider(CmsHelper.getProviderName()).build();
                this.envelopedData = this.generator.generate(data, encryptor);
                this.contentInfo = new ContentInfo(this.envelopedData.getEncoded());
            } catch (Throwable e) {
                throw new CryptographicException(e.getMessage());
            }
        } else {
            throw new CryptographicException("no content to encrypt");
        }
    }
}
