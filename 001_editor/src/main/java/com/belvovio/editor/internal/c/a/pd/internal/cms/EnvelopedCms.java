/*
 * Builds and reads CMS enveloped-data messages: decode parses an encoded message into content, IV
 * and key-transport recipient entries, and the decrypt overloads find a matching certificate with
 * a private key and replace contentInfo with the decrypted content. On the encrypting side,
 * addRecipient and addRecipients register recipients in a shared RecipientInfoGenerator and
 * regenerate the enveloped data over the current content. The envelopedData field is the shared
 * state that orders the calls: decrypt and getContent throw until decode or a recipient addition
 * has set it. The recipientCertificates store is kept across calls and switched between modes by
 * decrypt and findCertificate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateStore;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.asn1cms.EnvelopedDataAsn;
import com.belvovio.editor.internal.c.a.pd.internal.asn1cms.KekRecipientIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.asn1cms.KeyEncryptionAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.asn1cms.KeyTransRecipientInfoAsn;
import com.belvovio.editor.internal.c.a.pd.internal.asn1cms.RecipientInfoStructure;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.CmsProcessableByteArray;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.CryptoException;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.EnvelopedDataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.IssuerSerialCertificate;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.RecipientInfoGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.cmsdata.RecipientInformation;
import com.belvovio.editor.internal.c.a.pd.internal.cmsrecipients.EnvelopedDataGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.cmsrecipients.PrivateKeyParameter;
import com.belvovio.editor.internal.c.a.pd.internal.cmsrecipients.RecipientEntry;
import com.belvovio.editor.internal.c.a.pd.internal.operators.EncryptionResult;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Asn1Helper;
import com.belvovio.editor.internal.c.a.pd.internal.der.DerEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.x509structures.X509CertificateStructure;
import com.belvovio.editor.internal.c.a.pd.internal.x509structures.X509Extension;
import com.belvovio.editor.internal.c.a.pd.internal.pkcs.IssuerAndSerialNumber;
import com.belvovio.editor.internal.c.a.pd.internal.certholders.RecipientIdentifierHolder;
import com.belvovio.editor.internal.c.a.pd.internal.x500.X500Name;
import com.belvovio.editor.internal.c.a.pd.internal.recipientbuilders.RecipientInfoBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.converters.CryptoConverter;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.Asn1Set;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ContentEncryptionAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.IssuerAndSerialAsn;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.NullAlgorithmParameters;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.SubjectKeyIdentifierAsn;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.MessageMac;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SubjectNameEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Iterator;

/**
 Represents a CMS/PKCS #7 enveloped-data message.
 */
public final class EnvelopedCms {
    /**
     * Replaced by the value converted from the decoded message in decode; otherwise the empty
     * instance made by the constructor.
     */
    private MessageMac mac;
    private CertificateCollection certificates;
    private ContentInfo contentInfo;
    private EncryptionAlgorithm encryptionAlgorithm;
    private RecipientInfoCollection recipientInfos;
    private int version;
    /**
     * Lives for the whole object, so certificates added through extraStore in one decrypt call are
     * still in the store for later calls.
     */
    private CertificateStore recipientCertificates = new CertificateStore((short) 5, 1);
    private EnvelopedDataHolder envelopedData;
    private int encryptionMode;
    private RecipientInfoGenerator recipientInfoGenerator;
    public EnvelopedCms() {
        // Defaults to version 1, empty content under the same content-type OID that getContentInfo
        // falls back to, and the same algorithm OID the other short constructors use.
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
        // All three arguments are checked before any field is set, so a rejected call leaves no
        // partly built object.
        if (contentInfo == null) {
            throw new ArgumentNullException2("contentInfo");
        }
        if (contentInfo.getContent() == null) {
            throw new ArgumentNullException2("contentInfo.Content");
        }
        if (encryptionAlgorithm == null) {
            throw new ArgumentNullException2("encryptionAlgorithm");
        }
        // Only version 2 maps to mode 2; every other version, such as 1 or 3, maps to 0, and
        // getVersion reports this mode rather than the stored version.
        this.encryptionMode = version == 2 ? 2 : 0;
        this.version = version;
        this.contentInfo = contentInfo;
        this.encryptionAlgorithm = encryptionAlgorithm;
        // The IV is reset on the caller's algorithm object itself, so an IV it carried before is
        // dropped; decode later fills it from the message.
        this.encryptionAlgorithm.setIv(new byte[0]);
        this.certificates = new CertificateCollection();
        this.mac = new MessageMac();
        this.recipientInfos = new RecipientInfoCollection();
        this.recipientInfoGenerator = new RecipientInfoGenerator();
    }
    /**
     @return Gets a collection of X.509 certificates included in the PKCS #7 message.
     */
    public CertificateCollection getCertificates() {
        return this.certificates;
    }
    /**
     @return Gets the content encryption algorithm.
     */
    public EncryptionAlgorithm getEncryptionAlgorithm() {
        if (this.encryptionAlgorithm == null) {
            this.encryptionAlgorithm = new EncryptionAlgorithm();
        }
        return this.encryptionAlgorithm;
    }
    /**
     @return Gets the content information contained in the PKCS #7 message.
     */
    public ContentInfo getContentInfo() {
        if (this.contentInfo == null) {
            ObjectIdentifier contentType = new ObjectIdentifier("1.2.840.113549.1.7.1");
            this.contentInfo = new ContentInfo(contentType, new byte[0]);
        }
        return this.contentInfo;
    }
    /**
     Gets the recipient information collection of the message.
     */
    public RecipientInfoCollection getRecipientInfos() {
        return this.recipientInfos;
    }
    public MessageMac getMac() { return this.mac; }
    /**
     @return Gets the PKCS #7 message syntax version number of the enveloped CMS message.
     */
    public int getVersion() {
        // Returns encryptionMode, which is 2 only after construction with version 2 and is set to
        // 0 by a successful decode.
        return this.encryptionMode;
    }
    /**
     * Builds the serial text by appending each byte formatted with "X2", one formatted piece per
     * byte in array order; an empty serial array gives an empty string.
     */
    private IssuerAndSerialNumber createIssuerAndSerial(String issuer, byte[] serial) {
        IssuerAndSerialNumber issuerAndSerial = new IssuerAndSerialNumber();
        issuerAndSerial.setIssuer(issuer);
        ManagedStringBuilder serial1 = new ManagedStringBuilder();
        for (byte item : serial) {
            serial1.append(ByteHelper.formatByte(item, "X2"));
        }
        issuerAndSerial.setSerial(serial1.toString());
        return issuerAndSerial;
    }
    /**
     Decodes a CMS/PKCS #7 message.
     @param encodedMessage
     The encoded CMS/PKCS #7 message.
     */
    public void decode(byte[] encodedMessage) {
        if (encodedMessage == null) {
            throw new ArgumentNullException2("encodedMessage");
        }
        try {
            // Assigned first, so if a later step throws, envelopedData stays set and decrypt's
            // precondition check still passes.
            this.envelopedData = new EnvelopedDataHolder(encodedMessage);
            EnvelopedDataAsn envelopedDataAsn = EnvelopedDataAsn.getInstance(this.envelopedData.getContentInfo().getContent());
            // After decode, contentInfo holds the still-encrypted content octets under the
            // encrypted content's type, not plaintext.
            this.contentInfo = new ContentInfo(new ObjectIdentifier(envelopedDataAsn.getEncryptedContentInfo().getContentType().getId()), envelopedDataAsn.getEncryptedContentInfo().getContent().getOctets());
            // The content encryption IV comes from the octets of the algorithm parameters; without
            // parameters of that shape the call throws and is rewrapped below.
            this.encryptionAlgorithm.setIv(this.envelopedData.getEncryptionAlgorithmInfo().getParameters().getOctets().getValue());
            Asn1Set recipientInfosAsn = envelopedDataAsn.getRecipientInfos();
            // Only key-transport entries become KeyTransRecipientInfo2 objects; other recipient
            // kinds are skipped, and entries are appended to the collection made in the
            // constructor, which is not cleared here.
            for (int i = 0; i != recipientInfosAsn.getSize(); i++) {
                RecipientInfoStructure recipientInfo = RecipientInfoStructure.getInstance(recipientInfosAsn.getElement(i));
                if (TypeHelper.isInstance(recipientInfo.getInfo(), KeyTransRecipientInfoAsn.class)) {
                    int version = recipientInfo.getVersion().getValue().intValue();
                    KeyTransRecipientInfoAsn transInfo = (KeyTransRecipientInfoAsn) recipientInfo.getInfo();
                    byte[] encrypted = transInfo.getEncryptedKey().getOctets();
                    EncryptionAlgorithm encryptionAlgorithm = new EncryptionAlgorithm(new ObjectIdentifier(transInfo.getKeyEncryptionAlgorithm().getAlgorithm().getId()));
                    // A key-encryption IV is taken only when the parameters are not the
                    // null-parameters form; otherwise the new algorithm keeps its default IV.
                    if (!TypeHelper.isInstance(transInfo.getKeyEncryptionAlgorithm().getParameters(), NullAlgorithmParameters.class)) {
                        encryptionAlgorithm.setIv(transInfo.getKeyEncryptionAlgorithm().getParameters().getOctets().getValue());
                    }
                    KeyEncryptionAlgorithm keyAlg = transInfo.getRecipientIdentifier();
                    RecipientIdentifier recipientIdentifier = null;
                    // Identifier type 1 carries an IssuerAndSerialNumber built from the issuer
                    // name and serial bytes; any other parameter is cast to a subject key
                    // identifier, stored as type 2 with a string of its octets.
                    if (TypeHelper.isInstance(keyAlg.getParameters(), KekRecipientIdentifier.class)) {
                        X500Name issuerRdn = ((KekRecipientIdentifier) keyAlg.getParameters()).getIssuer();
                        IssuerAndSerialAsn serialNumber = ((KekRecipientIdentifier) keyAlg.getParameters()).getSerialNumber();
                        IssuerAndSerialNumber issuerAndSerialNumber = this.createIssuerAndSerial(issuerRdn.toString(), serialNumber.getSerialNumber().toByteArray()).getKeyId();
                        recipientIdentifier = new RecipientIdentifier(1, TypeHelper.<Object>asType(issuerAndSerialNumber));
                    } else {
                        recipientIdentifier = new RecipientIdentifier(2, StringUtil.bytesToString(Asn1Helper.getOctets(((SubjectKeyIdentifierAsn) keyAlg.getParameters()).getOctets())));
                        // A subject key identifier forces the recipient version to 2 whatever
                        // version the entry declared.
                        version = 2;
                    }
                    KeyTransRecipientInfo2 recipientInfo2 = new KeyTransRecipientInfo2(encrypted, encryptionAlgorithm, recipientIdentifier, version);
                    this.recipientInfos.add(recipientInfo2);
                }
            }
            this.mac = CryptoConverter.toMac(this.envelopedData.getMacOrEncryption());
            this.encryptionMode = 0;
        } catch (Exception e) {
            // Every exception from parsing is reported as a CryptographicException carrying only
            // the original message.
            throw new CryptographicException(e.getMessage());
        }
    }
    /**
     @param recipientInfo
     the recipient to decrypt for, or <b>null</b> to try every recipient of the message.
     @param extraStore
     additional certificates to search for the recipient certificate with its private key; may be <b>null</b>.
     */
    public void decrypt(RecipientInfo2 recipientInfo, CertificateCollection extraStore) {
        // Only decode and the recipient-adding methods set envelopedData, so decrypting a freshly
        // built object fails here.
        if (this.envelopedData == null) {
            throw new InvalidOperationException2("EnvelopedCms.Decode should be called before EnvelopedCms.Decrypt() or any other Decrypt method.");
        }
        try {
            // Mode 1 is set before extraStore is merged and the emptiness check runs;
            // findCertificate later switches the store to mode 0.
            this.recipientCertificates.setMode(1);
            if (extraStore != null) {
                this.recipientCertificates.addStore(extraStore);
            }
            // With no extraStore, this relies on whatever the store already holds from
            // construction or earlier calls.
            if (this.recipientCertificates.getItems().size() == 0) {
                throw new CryptographicException("Certificate's Store are empty!");
            }
            this.recipientCertificates.reset();
            // Walks the decoded message's recipients in order; with recipientInfo null, the first
            // recipient whose certificate is found is decrypted and the search stops.
            for (RecipientInformation recipient : this.envelopedData.getRecipientInfos().getItems()) {
                // Any recipient not identified by issuer and serial ends the whole call, even if a
                // later recipient could have matched.
                if (!(recipient.getIdentifier() instanceof IssuerSerialCertificate)) {
                    throw new NotSupportedException3("Find Certificate");
                }
                IssuerSerialCertificate rid = (IssuerSerialCertificate) recipient.getIdentifier();
                if (recipientInfo != null) {
                    // Type 1 matches on issuer text and on the string form of the serial octets;
                    // both must be equal or the recipient is skipped.
                    if (recipientInfo.getRecipientId().getType() == 1) {
                        if (!StringUtil.equalsString(TypeHelper.tryCast(recipientInfo.getRecipientId().getValue(), IssuerAndSerialNumber.class).getIssuer(), rid.getIssuer().toString())
                                || !StringUtil.equalsString(StringUtil.bytesToString(TypeHelper.tryCast(recipientInfo.getRecipientId().getValue(), IssuerAndSerialNumber.class).getSerial()), StringUtil.bytesToString(Asn1Helper.getOctets(rid.getSerial().toByteArray())))) {
                            continue;
                        }
                    } else {
                        if (recipientInfo.getRecipientId().getValue() != rid.getSubjectKeyId()) {
                            continue;
                        }
                    }
                    // the matching recipient ends the search, even when no certificate for it is found
                    ExternalSignature2 certificate = this.findCertificate(recipient);
                    if (certificate != null) {
                        this.contentInfo = this.decryptRecipient(recipient, certificate);
                    }
                    return;
                }
                // Without a requested recipient, a recipient with no certificate is passed over
                // and the next one is tried.
                ExternalSignature2 certificate = this.findCertificate(recipient);
                if (certificate != null) {
                    this.contentInfo = this.decryptRecipient(recipient, certificate);
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw new CryptographicException(e.getMessage());
        } catch (CryptoException ex) {
            throw new CryptographicException(ex.getMessage());
        }
        // Reached when the loop finishes without returning, including when the message has no
        // recipients at all.
        throw new CryptographicException("Appropriate certificate was not found");
    }
    private ContentInfo decryptRecipient(RecipientInformation recipient, ExternalSignature2 certificate)
            throws CryptoException {
        // The certificate's key info must convert to a key pair with a private key; the decrypted
        // bytes then replace contentInfo in the caller.
        PrivateKey key = CryptoConverter.toKeyPair(certificate.getKeyInfo()).getPrivate();
        return new ContentInfo(recipient.decryptWith(new PrivateKeyParameter(key)));
    }
    private ExternalSignature2 findCertificate(RecipientInformation recipient) {
        ExternalSignature2 recipientCert = null;
        // Switches the shared store to mode 0 for the search; reset runs only on a normal return,
        // not when the method throws.
        this.recipientCertificates.setMode(0);
        if (recipient.getIdentifier() instanceof IssuerSerialCertificate) {
            IssuerSerialCertificate identifier = (IssuerSerialCertificate) recipient.getIdentifier();
            // Issuer-and-serial identifiers are matched by X500Name equality of issuers plus a
            // byte-string comparison; identifiers without both parts fall through to the subject
            // key id search.
            if (identifier.getSerial() != null && identifier.getIssuer() != null) {
                for (ExternalSignature2 externalSignature2 : (Iterable<ExternalSignature2>) recipientCertificates.getItems()) {
                    if (X500Name.getInstance(externalSignature2.getCertificate().getIssuer().getName()).equals(X500Name.getInstance(identifier.getIssuer()))
                            && StringUtil.equalsString(StringUtil.bytesToString(externalSignature2.getSubjectKeyIdentifier()),
                            StringUtil.bytesToString(Asn1Helper.getOctets(identifier.getSerial().toByteArray())))) {
                        recipientCert = externalSignature2;
                        break;
                    }
                }
            } else {
                byte[] subjectKeyId = identifier.getSubjectKeyId();
                // The first certificate whose computed key id matches wins; for example a 22-byte
                // identifier matches a 20-byte key id when bytes 2 to 21 equal it.
                for (ExternalSignature2 cert : (Iterable<ExternalSignature2>) recipientCertificates.getItems()) {
                    byte[] certKeyId = computeKeyIdentifier(cert.getCertificate());
                    // the identifier may carry a two-byte prefix before the key id
                    if (subjectKeyId.length == certKeyId.length && regionEquals(subjectKeyId, 0, certKeyId, 0, certKeyId.length)
                            || subjectKeyId.length - 2 == certKeyId.length && regionEquals(subjectKeyId, 2, certKeyId, 0, certKeyId.length)) {
                        recipientCert = cert;
                        break;
                    }
                }
            }
            this.recipientCertificates.reset();
            return recipientCert;
        }
        // Only issuer-and-serial identifiers are supported; other kinds throw before the store is
        // reset.
        throw new NotSupportedException3("Find Certificate");
    }
    public void decrypt() {
        // Tries every recipient using only the certificates already in the store.
        this.decrypt((RecipientInfo2) null, (CertificateCollection) null);
    }
    /**
     * Has no bounds checks; callers compare lengths first so both regions fit, and a count of zero
     * returns true.
     */
    private static boolean regionEquals(byte[] source, int startIndex, byte[] match, int startIndex2, int count) {
        for (int i = 0; i < count; i++) {
            if (source[startIndex + i] != match[startIndex2 + i]) {
                return false;
            }
        }
        return true;
    }
    private static byte[] computeKeyIdentifier(X509CertificateStructure certificate) {
        // subject key identifier extension
        X509Extension skidExt = certificate.getExtensions().getExtension("2.5.29.14");
        if (skidExt != null) {
            // With the extension present, its octets are re-encoded through DerEncoder and
            // returned without hashing.
            return new DerEncoder(skidExt.getValue().getOctets()).getEncoded();
        }
        // without the extension, hash a DER structure built from the public key info
        DerEncoder encoder = new DerEncoder((byte) 48);
        DerEncoder algorithm = encoder.add(new DerEncoder((byte) 48));
        algorithm.add(new DerEncoder(SubjectNameEncoder.encode(certificate.getSubjectPublicKeyInfo())));
        algorithm.add(new DerEncoder(certificate.getSubjectPublicKey()));
        byte[] pubKey = certificate.getPublicKeyBytes();
        // bit string content starts with the unused-bits byte
        byte[] newArray = new byte[pubKey.length + 1];
        ArrayHelper.copy(ArrayHelper.asArray(pubKey), 0, ArrayHelper.asArray(newArray), 1, pubKey.length);
        encoder.add(new DerEncoder((byte) 3, newArray));
        // SHA-1 always yields 20 bytes, which is why the caller checks for either an equal length
        // or a length two bytes longer.
        return SHA1.create().computeHash(encoder.getBytes());
    }
    /**
     Decrypts one recipient information of a CMS/PKCS #7 message.
     @param recipientInfo
     The recipient information to decrypt.
     */
    public void decrypt(RecipientInfo2 recipientInfo) {
        // Unlike the no-argument overload, a null recipient is rejected here instead of meaning
        // every recipient.
        if (recipientInfo == null) {
            throw new ArgumentNullException2("recipientInfo");
        }
        this.decrypt(recipientInfo, (CertificateCollection) null);
    }
    /**
     * Requires both arguments, so the certificate search is always limited to the given recipient
     * and extended by the given store.
     */
    public void decryptWithStore(RecipientInfo2 recipientInfo, CertificateCollection extraStore) {
        if (recipientInfo == null) {
            throw new ArgumentNullException2("recipientInfo");
        }
        if (extraStore == null) {
            throw new ArgumentNullException2("extraStore");
        }
        this.decrypt(recipientInfo, extraStore);
    }
    /**
     @param extraStore
     An additional certificate collection
     containing certificates that should be searched while decrypting the CMS message.
     */
    public void decrypt(CertificateCollection extraStore) {
        if (extraStore == null) {
            throw new ArgumentNullException2("extraStore");
        }
        // A null recipient makes decrypt try each recipient in turn against the merged store.
        this.decrypt(null, extraStore);
    }
    /**
     @return
     The decrypted CMS message as a byte array.
     */
    public byte[] getContent() {
        // envelopedData is set by decode and by generateEnvelopedData, so the bytes returned are
        // the encrypted content after decode, the decrypted content after decrypt, or the encoded
        // enveloped data after adding recipients.
        if (this.envelopedData == null) {
            throw new InvalidOperationException2("The CMS message is not encrypted.");
        }
        try {
            byte[] content = this.contentInfo.getContent();
            return content;
        } catch (RuntimeException e) {
            throw new CryptographicException(e.getMessage());
        }
    }
    /**
     Encrypts the contents of a CMS/PKCS #7 message.
     */
    public void encrypt() {
        // Always throws: empty or missing content gives the same error as generateEnvelopedData,
        // otherwise NotSupported; encryption happens only through addRecipient and addRecipients.
        if (this.contentInfo == null || this.contentInfo.getContent() == null || this.contentInfo.getContent().length == 0) {
            throw new CryptographicException("no content to encrypt");
        }
        throw new NotSupportedException2("This requires that the current process is running in user interactive mode. Try to use Encrypt(CmsRecipient) method.");
    }
    public void addRecipient(Recipient recipient) {
        if (recipient == null) {
            throw new ArgumentNullException2("recipient");
        }
        try {
            // Each call adds one entry to the generator, which keeps entries from earlier calls,
            // then regenerates the enveloped data for all of them.
            RecipientIdentifierHolder recipientID = CryptoConverter.toRecipientIdentifier(recipient.getIdentifier());
            recipientInfoGenerator.addEntry(new RecipientEntry(new RecipientInfoBuilder().build(recipientID)));
            this.generateEnvelopedData();
        } catch (Exception e) {
            throw new CryptographicException(e.getMessage());
        }
    }
    public void addRecipients(RecipientCollection recipients) {
        if (recipients == null) {
            throw new ArgumentNullException2("recipients");
        }
        try {
            Iterator iterator = recipients.iterator();
            while (iterator.hasNext()) {
                // All recipients are registered before a single regeneration; if one conversion
                // fails, entries added before it stay in the generator.
                RecipientIdentifierHolder recipientID = CryptoConverter.toRecipientIdentifier(((Recipient) iterator.next()).getIdentifier());
                recipientInfoGenerator.addEntry(new RecipientEntry(new RecipientInfoBuilder().build(recipientID)));
            }
            this.generateEnvelopedData();
        } catch (Exception e) {
            throw new CryptographicException(e.getMessage());
        }
    }
    private void generateEnvelopedData() {
        // Content must be present and at least one byte long; an empty array is rejected the same
        // way as null.
        if (this.contentInfo == null || this.contentInfo.getContent() == null || this.contentInfo.getContent().length == 0) {
            throw new CryptographicException("no content to encrypt");
        }
        CmsProcessableByteArray data = new CmsProcessableByteArray(this.contentInfo.getContent());
        try {
            // The content algorithm is chosen by the OID value of encryptionAlgorithm, and a new
            // SecureRandom is supplied on every generation.
            EnvelopedDataGenerator edGen = new EnvelopedDataGenerator(
                    new ContentEncryptionAlgorithm(this.encryptionAlgorithm.getAlgorithm().getValue())
            );
            edGen.setRandom(new SecureRandom());
            EncryptionResult result = edGen.build();
            this.envelopedData = recipientInfoGenerator.generate(data, result);
            // contentInfo is replaced by the encoded enveloped-data message, so getContent then
            // returns the encrypted output rather than the plaintext.
            this.contentInfo = new ContentInfo(this.envelopedData.getEncodedData());
        } catch (IOException e) {
            throw new CryptographicException(e.getMessage());
        } catch (CryptoException ex) {
            throw new CryptographicException(ex.getMessage());
        }
    }
}
