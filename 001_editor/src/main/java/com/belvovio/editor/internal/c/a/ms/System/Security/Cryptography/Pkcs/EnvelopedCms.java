/*
 * Wraps a CMS enveloped-data message. A constructor fixes the content, the content encryption
 * algorithm and the recipient identifier kind. Then either decode parses an encoded envelope, or
 * encrypt builds one through a shared generator. Decoding fills the recipient list and unprotected
 * attributes and keeps the parsed envelope, which decrypt and encode both require. Decryption
 * matches envelope recipients against certificates in the current user's personal store,
 * optionally extended with extra certificates, and replaces the content with the plaintext, while
 * encryption replaces it with the encoded envelope that encode returns.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.CryptoConfig;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.CryptographicAttributeObjectCollection;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Oid;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Store;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Xml.X509IssuerSerial;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.core.System.Security.Cryptography.ASN1;
import com.belvovio.editor.internal.c.a.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.editor.internal.c.a.ms.core.System.Security.Cryptography.X509Certificates.X509Extension;
import com.belvovio.editor.internal.c.a.ms.core.bc.cms.CmsEnvelopedData;
import com.belvovio.editor.internal.c.a.ms.core.bc.cms.CmsEnvelopedDataGenerator;
import com.belvovio.editor.internal.c.a.ms.core.bc.cms.CmsProcessableByteArray;
import com.belvovio.editor.internal.c.a.ms.core.bc.cms.RecipientInformation;
import com.belvovio.editor.internal.c.a.ms.core.bc.security.DotNetUtilities;
import com.belvovio.editor.internal.c.a.ms.core.bc.utilities.encoders.Hex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.util.Iterator;

/**
 * Represents a Cryptographic Message Syntax (CMS) Enveloped-data object
 */
public final class EnvelopedCms {
    /**
     * What this holds depends on the last operation: the plaintext before encryption, the encoded
     * envelope after encryption, the still-encrypted octets after decode, and the plaintext after
     * a successful decrypt; encode returns whatever it holds.
     */
    private ContentInfo _content;
    /**
     * Content encryption algorithm; doEncrypt passes only its OID value to the generator, and
     * decode overwrites only its parameters.
     */
    private AlgorithmIdentifier _identifier;
    private X509Certificate2Collection _certs;
    private RecipientInfoCollection _recipients;
    private CryptographicAttributeObjectCollection _uattribs;
    private int _idType;
    /**
     * Set to 2 when built for subject key identifiers and 0 otherwise; decode resets it to 0.
     */
    private int _version;

    // personal ("My") store of the current user
    private X509Store _store = new X509Store((short) 5, 1);
    /**
     * Set by decode or doEncrypt; while it is null, decrypt and encode fail with
     * InvalidOperationException.
     */
    private CmsEnvelopedData _cmsEnvelopedData;
    /**
     * Created once per instance, so certificates added by successive encrypt calls all stay
     * registered on it.
     */
    private CmsEnvelopedDataGenerator _gen;
    
    public EnvelopedCms() {
        // The default content is an empty byte array, so encrypt rejects this instance until other
        // content is supplied.
        this(SubjectIdentifierType.IssuerAndSerialNumber, new ContentInfo(new Oid("1.2.840.113549.1.7.1"), new byte[]
        {
        }), new AlgorithmIdentifier(new Oid("1.2.840.113549.3.7")));
    }
    
    public EnvelopedCms(ContentInfo contentInfo) {
        this(SubjectIdentifierType.IssuerAndSerialNumber, contentInfo, new AlgorithmIdentifier(new Oid("1.2.840.113549.3.7")));
    }
    
    public EnvelopedCms(ContentInfo contentInfo, AlgorithmIdentifier encryptionAlgorithm) {
        this(SubjectIdentifierType.IssuerAndSerialNumber, contentInfo, encryptionAlgorithm);
    }
    
    public EnvelopedCms(int idType, ContentInfo contentInfo) {
        this(idType, contentInfo, new AlgorithmIdentifier(new Oid("1.2.840.113549.3.7")));
    }
    
    public EnvelopedCms(int idType, ContentInfo contentInfo, AlgorithmIdentifier encryptionAlgorithm) {
        if (contentInfo == null) {
            throw new ArgumentNullException("contentInfo");
        }
        if (contentInfo.getContent() == null) {
            throw new ArgumentNullException("contentInfo.Content");
        }
        if (encryptionAlgorithm == null) {
            throw new ArgumentNullException("encryptionAlgorithm");
        }
        // Only the subject key identifier kind gives version 2; for example, IssuerAndSerialNumber
        // or any other value gives 0.
        this._version = idType == SubjectIdentifierType.SubjectKeyIdentifier ? 2 : 0;
        this._idType = idType;
        this._content = contentInfo;
        this._identifier = encryptionAlgorithm;
        // Clears the parameters on the caller's AlgorithmIdentifier object itself, because the
        // field holds the same reference and not a copy.
        this._identifier.setParameters(new byte[0]);
        this._certs = new X509Certificate2Collection();
        this._uattribs = new CryptographicAttributeObjectCollection();
        this._recipients = new RecipientInfoCollection();
        _gen = new CmsEnvelopedDataGenerator();
    }
    
    /**
     * Gets a collection of the certificates in the Cryptographic Message Syntax (CMS) message.
     * 
     * @return The certificates in the CMS message.
     */
    public X509Certificate2Collection getCertificates() {
        return _certs;
    }
    
    /**
     * Gets the algorithm the content of a Cryptographic Message Syntax (CMS) message was encrypted with.
     * 
     * @return The algorithm used for encryption.
     */
    public AlgorithmIdentifier getContentEncryptionAlgorithm() {
        // Falls back to a new default identifier instead of returning null.
        if (_identifier == null) {
            _identifier = new AlgorithmIdentifier();
        }
        return _identifier;
    }
    
    /**
     * Gets the object identifier (OID) and contents of a Cryptographic Message Syntax (CMS) message.
     * 
     * @return The object identifier and contents in the CMS message.
     */
    public ContentInfo getContentInfo() {
        // Falls back to empty content under the same content type the default constructor uses, so
        // callers never get null.
        if (_content == null) {
            Oid oid = new Oid("1.2.840.113549.1.7.1");
            _content = new ContentInfo(oid, new byte[] { });
        }
        return _content;
    }
    
    /**
     * Gets a collection of the recipients in a Cryptographic Message Syntax (CMS) message.
     * 
     * @return The recipients in the CMS message.
     */
    public RecipientInfoCollection getRecipientInfos() {
        return _recipients;
    }
    
    /**
     * Gets the collection of unprotected attributes in a Cryptographic Message Syntax (CMS) message.
     * 
     * @return The unprotected attributes in the CMS message.
     */
    public CryptographicAttributeObjectCollection getUnprotectedAttributes() {
        return _uattribs;
    }
    
    /**
     * Gets the version number of a Cryptographic Message Syntax (CMS) message.
     * 
     * @return The version number of the CMS message.
     */
    public int getVersion() {
        return _version;
    }
    
    /*
     * builds an issuer/serial pair from an issuer name and the serial number bytes (as upper-case hex)
     */
    private X509IssuerSerial getIssuerSerial(String issuer, byte[] serial) {
        X509IssuerSerial issuerSerial = new X509IssuerSerial();
        issuerSerial.setIssuerName(issuer);
        msStringBuilder sb = new msStringBuilder();
        // Each byte becomes two upper-case hex digits. For example, serial 255 has toByteArray
        // {0x00, 0xFF} because of the sign byte, so it yields "00FF". doDecrypt and
        // findCertificate also build hex from toByteArray, so the leading zero appears on both
        // sides of their comparisons.
        for (byte b : serial) {
            sb.append(ByteExtensions.toString(b, "X2"));
        }
        
        issuerSerial.setSerialNumber(sb.toString());
        
        return issuerSerial;
    }
    
    /**
     * Decodes a Cryptographic Message Syntax (CMS) message.
     * 
     * @param encodedMessage The CMS message to decode.
     */
    public void decode(byte[] encodedMessage) {
        if (encodedMessage == null) {
            throw new ArgumentNullException("encodedMessage");
        }
        
        try {
            // Parses the whole encoding; any failure in this try block surfaces as a
            // CryptographicException carrying only the original message.
            this._cmsEnvelopedData = new CmsEnvelopedData(encodedMessage);
            
            // Re-reads the raw EnvelopedData structure to reach the encrypted content octets and
            // the per-recipient fields directly.
            EnvelopedData envData = EnvelopedData.getInstance(_cmsEnvelopedData.contentInfo.getContent());
            
            // After decode, the content is the still-encrypted octets tagged with the inner
            // content type; a successful decrypt replaces it with plaintext.
            this._content = new ContentInfo(
                new Oid(envData.getEncryptedContentInfo().getContentType().getId()), envData.getEncryptedContentInfo().getEncryptedContent()
                .getOctets());
            // Only the parameters of the existing identifier are taken from the message; its OID
            // stays as set at construction.
            this._identifier.setParameters(this._cmsEnvelopedData.getEncryptionAlgorithmID().getParameters().toASN1Primitive().getEncoded());
            
            ASN1Set recipInformations = envData.getRecipientInfos();
            // Recipients are appended to the existing collection. Only key transport recipients
            // are recorded, and any other kind is skipped.
            for (int i = 0; i != recipInformations.size(); i++) {
                com.belvovio.editor.internal.o.b.asn1.cms.RecipientInfo recipientInfo = com.belvovio.editor.internal.o.b.asn1.cms.RecipientInfo.getInstance(recipInformations
                    .getObjectAt(i));
                
                if (recipientInfo.getInfo() instanceof com.belvovio.editor.internal.o.b.asn1.cms.KeyTransRecipientInfo) {
                    int version = recipientInfo.getVersion().getValue().intValue();
                    com.belvovio.editor.internal.o.b.asn1.cms.KeyTransRecipientInfo keyTransRecipientInfo = (com.belvovio.editor.internal.o.b.asn1.cms.KeyTransRecipientInfo) recipientInfo.getInfo();
                    
                    byte[] encryptedKey = keyTransRecipientInfo.getEncryptedKey().getOctets();
                    AlgorithmIdentifier keyEncryptionAlgorithm = new AlgorithmIdentifier(new Oid(keyTransRecipientInfo.getKeyEncryptionAlgorithm()
                        .getObjectId().getId()));
                    
                    // Parameters are copied only when they are not an ASN.1 NULL, so an explicit
                    // NULL leaves the algorithm without parameters.
                    if (!(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters() instanceof ASN1Null)) {
                        keyEncryptionAlgorithm.setParameters(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters().toASN1Primitive()
                            .getEncoded());
                    }
                    
                    RecipientIdentifier recipientIdentifier = keyTransRecipientInfo.getRecipientIdentifier();
                    
                    SubjectIdentifier subjectIdentifier;
                    // An issuer-and-serial recipient becomes identifier type 1, holding an
                    // X509IssuerSerial with the issuer in X500Name string form and the serial as
                    // upper-case hex.
                    if (recipientIdentifier.getId() instanceof IssuerAndSerialNumber) {                        
                        X500Name issuerName = ((IssuerAndSerialNumber) recipientIdentifier.getId()).getName();
                        ASN1Integer serialNumber = ((IssuerAndSerialNumber) recipientIdentifier.getId()).getSerialNumber();
                        X509IssuerSerial issuerSerial = getIssuerSerial(issuerName.toString(), serialNumber.getValue().toByteArray()).Clone();
                        subjectIdentifier = new SubjectIdentifier(1, Operators.boxing(issuerSerial));
                    } else {
                        // Otherwise the identifier is a subject key identifier, stored as type 2
                        // with upper-case hex; for example, bytes {0x0A, 0xBC} become "0ABC", and
                        // the recipient version is forced to 2.
                        ASN1OctetString octetString = (ASN1OctetString) recipientIdentifier.getId();
                        subjectIdentifier = new SubjectIdentifier(2, StringExtensions.toUpper(Hex.toHexString(octetString.getOctets())));
                        version = 2;
                    }
                    
                    KeyTransRecipientInfo keyTransInfo = new KeyTransRecipientInfo(encryptedKey, keyEncryptionAlgorithm, subjectIdentifier, version);
                    this._recipients.add(keyTransInfo);
                }
            }
            // Replaces the unprotected attributes with those of the parsed message.
            this._uattribs = DotNetUtilities.toCryptographicAttributeObjectCollection(this._cmsEnvelopedData.getUnprotectedAttributes());
            // The message version is reset to 0 regardless of what the constructor chose.
            this._version = 0;
        } catch (Exception e) {
            throw new CryptographicException(e.getMessage());
        }
    }
    
    /*
     * decrypts the message for the given recipient (or the first one with a matching certificate)
     */
    public void doDecrypt(RecipientInfo recipientInfo, X509Certificate2Collection extraStore) {
        // Encrypt also sets the parsed envelope, so this check passes after either decode or
        // encrypt.
        if (_cmsEnvelopedData == null) {
            throw new InvalidOperationException("EnvelopedCms.Decode should be called before EnvelopedCms.Decrypt() or any other Decrypt method.");
        }

        try {
            // read-write, so the extra certificates can be added
            _store.open(1);
            if (extraStore != null) {
                // Extra certificates are added into the personal store itself rather than searched
                // separately, because findCertificate reads only that store.
                _store.addRange(extraStore);
            }
            // Checked after the extras are added, so an empty store with a non-empty extra
            // collection passes.
            if (_store.getCertificates().size() == 0) {
                throw new CryptographicException("Certificate's Store are empty!");
            }
            // Closed before the loop; findCertificate reopens it read-only for each lookup.
            _store.close();
            
            for (RecipientInformation _recipient : (ICollection2<RecipientInformation>) _cmsEnvelopedData.getRecipientInfos()
                    .getRecipients()) {
                if (recipientInfo != null) {
                    boolean ok = false;
                    
                    // An issuer-and-serial match needs the issuer strings to be exactly equal and
                    // the serial hex to be equal ignoring case; the serial hex is built from
                    // toByteArray, which is the form getIssuerSerial stores.
                    if (recipientInfo.getRecipientIdentifier().getType() == SubjectIdentifierType.IssuerAndSerialNumber) {
                        X509IssuerSerial xser = Operators.unboxing(recipientInfo.getRecipientIdentifier().getValue(), X509IssuerSerial.class);
                        if (StringExtensions.equals(xser.getIssuerName(), _recipient.getRecipientID().getIssuer().toString()) &&
                            StringExtensions.equals(StringExtensions.toUpper(xser.getSerialNumber()),
                                StringExtensions.toUpper(Hex.toHexString(_recipient.getRecipientID().getSerialNumber().toByteArray())))) {
                            ok = true;
                        }
                    } else {
                        if (recipientInfo.getRecipientIdentifier().getValue() == _recipient.getRecipientID().getSubjectKeyIdentifier()) {
                            ok = true;
                        }
                    }
                    // The first envelope recipient matching the requested one ends the search;
                    // decryption uses the private key of the certificate found for it.
                    if (ok) {
                        X509Certificate2 _cert = findCertificate(_recipient);
                        if (_cert != null) {
                            // Converts the certificate's private key to a Bouncy Castle key pair,
                            // and its private half unwraps the content key and decrypts the
                            // content.
                            AsymmetricKeyParameter priv = DotNetUtilities.getKeyPair(_cert.getPrivateKey()).getPrivate();
                            
                            _content = new ContentInfo(_recipient.getContent(priv));
                        }
                        
                        return;
                    }
                } else {
                    // Without a requested recipient, the first envelope recipient whose
                    // certificate is in the store is used, and recipients without one are passed
                    // over.
                    X509Certificate2 _cert = findCertificate(_recipient);
                    if (_cert != null) {
                        AsymmetricKeyParameter priv = DotNetUtilities.getKeyPair(_cert.getPrivateKey()).getPrivate();
                        
                        _content = new ContentInfo(_recipient.getContent(priv));
                        
                        return;
                    }
                }
            }
            
        } catch (RuntimeException e) {
            // Runtime failures, such as key conversion or decryption errors, are rethrown as
            // CryptographicException keeping only the message.
            throw new CryptographicException(e.getMessage());
        }

        // Reached when the loop ends without any envelope recipient producing a decryption.
        throw new CryptographicException("Appropriate certificate was not found");
        
    }
    
    /*
     * private method used to find apropriate system certificate in Personal Store
     */
    private X509Certificate2 findCertificate(RecipientInformation rInfo) {
        
        X509Certificate2 _cert = null;
        // read-only
        _store.open(0);
        // When both issuer and serial are present, lookup is by issuer and serial; otherwise the
        // recipient is identified by its subject key identifier.
        if ((rInfo.getRecipientID().getSerialNumber() != null) && (rInfo.getRecipientID().getIssuer() != null)) {
            for (X509Certificate2 c : (Iterable<X509Certificate2>) _store.getCertificates()) {
                // Issuers are compared as X500Name values parsed from each certificate's encoded
                // issuer, not as strings.
                if (X500Name.getInstance(c.getInternalCertificate().getIssuerName().getBytes()).equals(X500Name.getInstance(rInfo.getRecipientID()
                    .getIssuer()))) {
                    // Serial numbers are compared as hex ignoring case, using the recipient
                    // serial's toByteArray form, sign byte included.
                    if (StringExtensions.equals(StringExtensions.toUpper(c.get_SerialNumber()),
                        StringExtensions.toUpper(Hex.toHexString(rInfo.getRecipientID().getSerialNumber().toByteArray())))) {
                        _cert = c;
                        break;
                    }
                }
            }
        } else {
            byte[] cStrIdent = rInfo.getRecipientID().getSubjectKeyIdentifier();
            for (X509Certificate2 c : (Iterable<X509Certificate2>) _store.getCertificates()) {
                byte[] cStoreIdent = getKeyIdentifier(c.getInternalCertificate());
                // Accepts an exact match, or a recipient identifier exactly two bytes longer whose
                // bytes after the first two match. For example, a 22-byte recipient identifier
                // compares its bytes 2 to 21 against a 20-byte store identifier's bytes 0 to 19.
                if ((cStrIdent.length == cStoreIdent.length &&
                    compareArrays(cStrIdent, 0, cStoreIdent, 0, cStoreIdent.length) ||
                    ((cStrIdent.length - 2 == cStoreIdent.length) && compareArrays(cStrIdent, 2, cStoreIdent, 0, cStoreIdent.length)))) {
                    _cert = c;
                    
                    break;
                }
            }
        }
        _store.close();
        
        return _cert;
    }
    
    /*
     * compares len bytes of two arrays starting at the given offsets
     */
    private static boolean compareArrays(byte[] key1, int key1Ofs, byte[] key2, int key2Ofs, int len) {
        // No bounds checks are done here; findCertificate checks lengths first, so offset plus len
        // never exceeds either array.
        for (int i = 0; i < len; i++) {
            if (key1[key1Ofs + i] != key2[key2Ofs + i]) {
                return false;
            }
        }
        
        return true;
    }
    
    /*
     * Obtain cert subject key ID from X509Certificate: taken from the subject key identifier extension when present,
     * otherwise computed as the SHA-1 hash of the encoded public key info
     */
    private static byte[] getKeyIdentifier(X509Certificate cert) {
        // When the extension is present, its value is parsed as ASN.1 and only the inner value is
        // returned, meaning the identifier bytes without the outer tag and length.
        X509Extension ext = cert.getExtensions().get_Item("2.5.29.14");
        
        if (ext != null) {
            ASN1 subjectKeyIdentifier = new ASN1(ext.getValue().getValue());
            return subjectKeyIdentifier.getValue();
        }
        
        // Otherwise a SubjectPublicKeyInfo is rebuilt: a SEQUENCE (0x30) holding an algorithm
        // SEQUENCE of OID and parameters, followed by a BIT STRING (0x03) of the key.
        ASN1 spki = new ASN1((byte) 0x30);
        ASN1 algorithmID = spki.add(new ASN1((byte) 0x30));
        algorithmID.add(new ASN1(CryptoConfig.encodeOID(cert.getKeyAlgorithm())));
        algorithmID.add(new ASN1(cert.getKeyAlgorithmParameters()));
        byte[] pk = cert.getPublicKey();
        // The extra leading zero byte is the BIT STRING unused-bits count; for example, a 270-byte
        // key gives a 271-byte pka with pka[0] = 0 and the key copied from index 1.
        byte[] pka = new byte[pk.length + 1];
        Array.copy(Array.boxing(pk), 0, Array.boxing(pka), 1, pk.length);
        spki.add(new ASN1((byte) 0x03, pka));
        // The SHA-1 hash of the whole encoding gives a 20-byte identifier to compare with the
        // recipient's key identifier.
        return SHA1.create().computeHash(spki.getBytes());
    }
    
    /**
     * Decrypts an enveloped Cryptographic Message Syntax (CMS) message.
     * 
     */
    public void decrypt() {
        // With no recipient and no extra certificates, decrypts for the first recipient whose
        // certificate is in the store.
        doDecrypt((RecipientInfo) null, (X509Certificate2Collection) null);
    }
    
    /**
     * Decrypts an enveloped Cryptographic Message Syntax (CMS) message for a specific recipient.
     * 
     * @param recipientInfo Used to specify the recipient and the private key for decrypting the enveloped message.
     */
    public void decrypt(RecipientInfo recipientInfo) {
        // Null is rejected here because doDecrypt treats a null recipient as any recipient.
        if (recipientInfo == null) {
            throw new ArgumentNullException("recipientInfo");
        }
        
        doDecrypt(recipientInfo, (X509Certificate2Collection) null);
    }
    
    /**
     * Decrypts an enveloped Cryptographic Message Syntax (CMS) message for a specific recipient and using a specified
     * collection of X.509 certificates that might help in the certificate chain building process.
     * 
     * @param recipientInfo Information about the recipient (the certificate owner) that the message was encrypted for.
     * @param extraStore A supplemental X.509 certificate store (an extra X.509 certificate collection) the
     *        <see cref="EnvelopedCms"/> decoder can use to help build the certificate.
     */
    public void decrypt(RecipientInfo recipientInfo, X509Certificate2Collection extraStore) {
        if (recipientInfo == null) {
            throw new ArgumentNullException("recipientInfo");
        }
        
        // These overloads reject a null extra collection, while the no-argument and recipient-only
        // overloads pass null on purpose.
        if (extraStore == null) {
            throw new ArgumentNullException("extraStore");
        }
        
        doDecrypt(recipientInfo, extraStore);
    }
    
    /**
     * Decrypts an enveloped Cryptographic Message Syntax (CMS) message using a specified collection of X.509
     * certificates that might help in the certificate chain building process.
     * 
     * @param extraStore A supplemental X.509 certificate store (an extra X.509 certificate collection) the
     *        <see cref= "EnvelopedCms" /> decoder can use to help build the certificate chain.
     */
    public void decrypt(X509Certificate2Collection extraStore) {
        if (extraStore == null) {
            throw new ArgumentNullException("extraStore");
        }
        
        doDecrypt(null, extraStore);
    }
    
    /**
     * Creates a Cryptographic Message Syntax (CMS) message.
     * 
     * @return The encoded CMS message as a byte array.
     */
    public byte[] encode() {
        // Encoding needs a parsed or generated envelope; after encrypt the content holds the
        // encoded envelope, so that is what is returned.
        if (_cmsEnvelopedData == null) {
            throw new InvalidOperationException("The CMS message is not encrypted.");
        }
        try {
            return _content.getContent();
        } catch (RuntimeException e) {
            throw new CryptographicException(e.getMessage());
        }
        
    }
    
    public void encrypt() {
        // Missing or empty content is reported before the unsupported-operation error.
        if (_content == null || _content.getContent() == null || _content.getContent().length == 0) {
            throw new CryptographicException("no content to encrypt");
        }
        
        throw new NotSupportedException(
            "This requires that the current process is running in user interactive mode. Try to use Encrypt(CmsRecipient) method.");
    }
    
    public void encrypt(CmsRecipient recipient) {
        if (recipient == null) {
            throw new ArgumentNullException("recipient");
        }
        
        try {
            
            com.belvovio.editor.internal.c.a.ms.core.bc.x509.X509Certificate bCert = DotNetUtilities.fromX509Certificate(recipient.getCertificate());
            
            // The recipient is added to the shared generator, so recipients from earlier encrypt
            // calls are also included in this envelope.
            _gen.addKeyTransRecipient(bCert);

            doEncrypt();
        } catch (RuntimeException e) {
            throw new CryptographicException(e.getMessage());
        }
    }
    
    public void encrypt(CmsRecipientCollection recipients) {
        if (recipients == null) {
            throw new ArgumentNullException("recipients");
        }
        
        try {
            // Raw iterator: each element is cast to CmsRecipient, so any other element type fails
            // with a ClassCastException that is rethrown below as CryptographicException.
            Iterator i = recipients.iterator();
            while (i.hasNext()) {
                
                com.belvovio.editor.internal.c.a.ms.core.bc.x509.X509Certificate bCert = DotNetUtilities.fromX509Certificate(((CmsRecipient) i.next()).getCertificate());
                _gen.addKeyTransRecipient(bCert);
                
            }
            
            doEncrypt();
        } catch (RuntimeException e) {
            throw new CryptographicException(e.getMessage());
        }
        
    }
    
    private void doEncrypt() {
        // Repeats the content check because the default constructor leaves the content empty.
        if (_content == null || _content.getContent() == null || _content.getContent().length == 0) {
            throw new CryptographicException("no content to encrypt");
        }
        
        CmsProcessableByteArray msg = new CmsProcessableByteArray(_content.getContent());
        // Only the OID string of the content encryption algorithm reaches the generator; its
        // parameters are not passed.
        _cmsEnvelopedData = _gen.generate(msg, _identifier.getOid().getValue());
        
        // The encoded envelope replaces the plaintext, so a later encode returns it and a later
        // decrypt must recover the plaintext from it.
        _content = new ContentInfo(_cmsEnvelopedData.getEncoded());
        
    }
    
}
