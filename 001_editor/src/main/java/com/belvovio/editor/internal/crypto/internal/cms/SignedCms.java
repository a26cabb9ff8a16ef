/*
 * Decodes a signed CMS message into content, certificate and signer objects and checks its
 * signatures. decode must run first: it builds the SignedData held in signedData, replaces
 * contentInfo with embedded content unless the message is detached, wraps every embedded
 * certificate, and builds one SignerInfo per signer after matching it to a certificate through
 * findSigner. verify and verifyWithExtraCertificates both reach verifyCertificates, which reads
 * signers and certificates from that same SignedData and can add caller certificates. Failures on
 * either path are rethrown as CryptographicException carrying only the original message.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.c.a.e.internal.certificates.CertificateCollection;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.helpers.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.identifiers.IssuerSerial;
import com.belvovio.editor.internal.c.a.e.internal.x509.X509CertificateData;
import com.belvovio.editor.internal.c.a.e.internal.x509.X509Extension;
import com.belvovio.editor.internal.c.a.e.internal.holders.ExportOptions;
import com.belvovio.editor.internal.c.a.e.internal.collectionstores.CertificateListStore;
import com.belvovio.editor.internal.c.a.e.internal.signing.ProcessableByteArray;
import com.belvovio.editor.internal.c.a.e.internal.signing.SignedData;
import com.belvovio.editor.internal.c.a.e.internal.signing.SignedDataBuilder;
import com.belvovio.editor.internal.c.a.e.internal.signing.SignerInformation;
import com.belvovio.editor.internal.shaded.vendor.platform.internal.builder.ImageCodecBuilder;
import com.belvovio.editor.internal.c.a.e.internal.storage.CertificateStore;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.Oid;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.OidEncoder;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException;
import com.belvovio.editor.internal.c.a.e.system.security.cryptography.X509Certificate2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/// <summary>
/// Represents the content and signatures of a PKCS #7 document.
/// </summary>
public final class SignedCms {
	private int version;
	private boolean detached;
	private ContentInfo contentInfo;
	private CertificateCollection certificates;
	private SignerInfoCollection signerInfos;

    private SignedDataBuilder signedDataBuilder;
    private SignedData signedData;

    /// <summary>
    /// Initializes a new instance of the SignedCms class.
    /// </summary>
    public SignedCms() {
        certificates = new CertificateCollection();
        signerInfos = new SignerInfoCollection();
        signedDataBuilder = new SignedDataBuilder();
    }

     /// <summary>
    /// Initializes a new instance of the SignedCms class using the specified content and detached state values.
    /// </summary>
    public SignedCms(ContentInfo contentInfo, boolean detached) {
        this();
        if (contentInfo == null) {
            throw new ArgumentNullException("content");
        }


        // Content supplied here is what decode later passes to SignedData as the external content
        // of a detached message.
        this.contentInfo = contentInfo;
        this.detached = detached;
    }

	/// <summary>
	/// Gets a ContentInfo object that represents the contents of a SignedCms object.
	/// </summary>
	/// <returns>A ContentInfo object that represents the contents of a SignedCms object.</returns>
	public ContentInfo getContentInfo() {
		// When nothing was supplied or decoded, a ContentInfo with empty content under a fixed
		// content-type OID is created once and cached, so later calls return that same object.
		if (contentInfo == null) {
			Oid oid = new Oid("1.2.840.113549.1.7.1");
			contentInfo = new ContentInfo(oid, new byte[]{ });
		}

		return contentInfo;
	}

    /// <summary>
    /// Verifies the digital signatures on a ContentInfo object.
    /// </summary>
    public void verify(boolean onlyVerifySignature) {
        this.verifyWithExtraCertificates((CertificateCollection)null, onlyVerifySignature);
    }

    /// <summary>
    /// Verifies the digital signatures on a ContentInfo object using an additional certificate collection.
    /// </summary>
    /// <param name="extraStore">An additional collection of certificates from which to search for certificates to verify the signature.</param>
    public void verifyWithExtraCertificates(CertificateCollection extraStore, boolean onlyVerifySignature) {
        this.verifyCertificates(extraStore, onlyVerifySignature);
    }

    private void verifyCertificates(CertificateCollection extraStore, boolean onlyVerifySignature) {
        try
        {
            // signedData is assigned only in decode. Before decode has run, this call fails and
            // the catch below turns the failure into a CryptographicException.
            CertificateStore extraCerts = this.signedData.getCertificates();

            // Caller certificates are parsed and placed ahead of those embedded in the message,
            // and the merged list replaces the store. A null or empty extra store leaves the
            // embedded certificates unchanged.
            if (extraStore != null && extraStore.size() > 0)
            {
                List<ExportOptions> mergedList = new ArrayList<>();
                for (X509Certificate2 certificate : (Iterable<X509Certificate2>) extraStore) {
                   mergedList.add(new ExportOptions(CmsUtils.parseCertificate(certificate)));
                }

                for (ExportOptions extra : (Collection<ExportOptions>) extraCerts.getMatches(null)) {
                    mergedList.add(extra);
                }

                extraCerts = new CertificateListStore(mergedList);
            }

            Collection<ExportOptions> certs = (Collection<ExportOptions>) extraCerts.getMatches(null);
            Collection collection = this.signedData.getSignerInfos().getSigners();
            if (collection == null || collection.size() == 0) {
                throw new CryptographicException("No signer was found");
            }

            // Each signer is checked against every certificate that its selector matches. Every
            // match must verify with a verifier built under the provider from
            // CmsUtils.getProviderName, and any failed check ends verification. A signer that
            // matches no certificate also fails.
            for (SignerInformation signerInformation : (Collection<SignerInformation>) collection) {
                boolean verified = false;
                for (ExportOptions cert : certs) {
                    ExportOptions tmp = new ExportOptions(cert.getEncoded());
                    if (signerInformation.getSignerSelector().match(tmp)) {
                        if (!signerInformation.verify((new ImageCodecBuilder().withName(CmsUtils.getProviderName()).build(tmp)))) {
                            throw new CryptographicException("Invalid signature");
                        }
                        verified = true;
                    }
                }

                if (!verified) {
                    throw new CryptographicException("Certificate was not found");
                }
            }

        } catch (Exception e) {
            // Every exception, including the CryptographicExceptions thrown above, is rewrapped
            // and only its message is passed on.
            throw new CryptographicException(e.getMessage());
        }
    }

	private static byte[] computeSubjectKeyIdentifier(X509CertificateData x509Cert) {
        X509Extension subjectKeyIdExtension = x509Cert.getExtensions().find("2.5.29.14");
        if (subjectKeyIdExtension != null) {
            return new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node(subjectKeyIdExtension.getValue().getRawData()).getValue();
        }

        // Without the extension, the identifier is a hash of a rebuilt public key info structure
        com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node subjectPkInfo = new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node((byte) 0x30);
        // The rebuilt structure is an outer SEQUENCE (tag 0x30) that holds an algorithm SEQUENCE
        // of the encoded key-algorithm OID and its parameters, followed by the public key as a BIT
        // STRING (tag 0x03).
        com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node seq = subjectPkInfo.add(new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node((byte) 0x30));
        seq.add(new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node(OidEncoder.encode(x509Cert.getKeyAlgorithm())));
        seq.add(new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node(x509Cert.getKeyAlgorithmParameters()));
        byte[] subPubKeyInfoEncoded = x509Cert.getPublicKey();
        // The key is shifted one byte right, which leaves a leading zero as the unused-bits count
        // that begins BIT STRING content. For example, a 270-byte key gives a 271-byte array with
        // index 0 equal to 0.
        byte[] paddedSubPubKeyInfoEncoded = new byte[subPubKeyInfoEncoded.length + 1];
        Array.copy(Array.wrap(subPubKeyInfoEncoded), 0, Array.wrap(paddedSubPubKeyInfoEncoded), 1, subPubKeyInfoEncoded.length);
        subjectPkInfo.add(new com.belvovio.editor.internal.c.a.e.internal.asn1.Asn1Node((byte) 0x3, paddedSubPubKeyInfoEncoded));

        // The digest is whatever HashAlgorithm.create() returns, applied to the whole rebuilt
        // encoding. For a certificate without the extension, a type-2 identifier can match only if
        // it equals this hash.
        HashAlgorithm digest = HashAlgorithm.create();
        return digest.computeHash(subjectPkInfo.getBytes());
    }

	/// <summary>
	/// Decodes a PKCS #7 or Cryptographic Message Syntax (CMS) message and populates the properties of the SignedCms object with the information contained in that message.
	/// </summary>
	/// <param name="encodedMessage">A byte array containing the encoded PKCS #7 or CMS message.</param>
	public void decode(byte[] encodedMessage) {
		if (encodedMessage == null) {
			throw new ArgumentNullException("encodedMessage");
		}

		try {
			// Non-empty content already held from the constructor is passed in as detached
			// content; otherwise the message is parsed on its own.
			if (this.contentInfo == null || contentInfo.getContent() == null || contentInfo.getContent().length == 0)
                this.signedData = new SignedData(encodedMessage);
            else
                this.signedData = new SignedData(new ProcessableByteArray(this.contentInfo.getContent()), encodedMessage);

            // certToRawBytes pairs each wrapped certificate with an X509CertificateData parsed
            // from the same encoding, which findSigner needs to compute key identifiers.
            Hashtable2 certToRawBytes = new Hashtable2();
			// The message counts as detached when it carries no signed content. Embedded content
			// replaces contentInfo, using the message's content-type OID.
			this.detached = this.signedData.getSignedContent() == null;

			if (!this.detached) {
				this.contentInfo = new ContentInfo(new Oid(signedData.getContentTypeOid()), (byte[])signedData.getSignedContent().getContent());
			}

			this.version = signedData.getVersion();

			CertificateStore collection = signedData.getCertificates();
			Collection<ExportOptions> items = (Collection<ExportOptions>) collection.getMatches(null);
			CertificateCollection certificates = new CertificateCollection();
			for (ExportOptions item : items) {
				X509Certificate2 certificate = new X509Certificate2(item.getEncoded());
				certToRawBytes.add3(certificate, new X509CertificateData(item.getEncoded()));
				certificates.add(certificate);
			}
			this.certificates = certificates;

            // Both the certificate list and signerInfos are rebuilt from the message on each
            // decode, which discards earlier results.
            this.signerInfos = new SignerInfoCollection();
            // signer starts as the first certificate and carries over from one signer to the next.
            // When findSigner finds no match it returns this default, so an unmatched first signer
            // gets the first certificate and a later one gets the previous signer's certificate.
            X509Certificate2 signer = certificates.get(0);
            for (SignerInformation signerInfo : signedData.getSignerInfos().getSigners())
            {
                SignerIdentifier signerIdentifier = CmsUtils.toSignerIdentifier(signerInfo.getSignerSelector());
                signer = findSigner(certToRawBytes, certificates, signerIdentifier, signer);
                if (signer == null)
                    throw new CryptographicException("Certificate was not found");

                // Each SignerInfo gets its own new, empty countersignature collection, and nothing
                // is added to it here.
                SignerInfoCollection coll = new SignerInfoCollection();
                SignerInfo child = new SignerInfo(signerIdentifier, signer, new Oid(signerInfo.getDigestAlgorithmOid()), coll, CmsUtils.toSignedCms(signerInfo.getSignedAttributes()), CmsUtils.toSignedCms(signerInfo.getUnsignedAttributes()), signerInfo.getVersion(), signerInfo);
                this.signerInfos.add(child);
            }
        } catch (Exception e) {
			throw new CryptographicException(e.getMessage());
		}
	}

	private X509Certificate2 findSigner(Iterable<AttributeEntry> certToRawBytes, Iterable<X509Certificate2> certificates, SignerIdentifier signerIdentifier, X509Certificate2 defaultValue) {
        X509Certificate2 signer = defaultValue;
        // For type 1, a certificate matches when both its issuer name and its serial string equal
        // the stored IssuerSerial's. The first match in iteration order is returned.
        if (signerIdentifier.getType() == 1)
        {
            for(X509Certificate2 certificate: certificates) {
                if (StringHelper.areEqual(certificate.getIssuerName().getName(), TypeConverter.unbox(signerIdentifier.getValue(), IssuerSerial.class).getIssuerName())
                    && StringHelper.areEqual(certificate.get_SerialNumber(), TypeConverter.unbox(signerIdentifier.getValue(), IssuerSerial.class).getSerialNumber()))
                    return certificate;
            }
        }
        else if (signerIdentifier.getType() == 2)
        {
            // For type 2, each certificate's identifier is computed again and formatted by
            // toHexString in forward order, the same per-byte X2 formatting that
            // CmsUtils.toSignerIdentifier used. reverse must therefore stay false for the strings
            // to line up.
            for(AttributeEntry pair: certToRawBytes) {
                if (StringHelper.areEqual(toHexString(computeSubjectKeyIdentifier((X509CertificateData)pair.getValue()), false), (String)signerIdentifier.getValue()))
                    return (X509Certificate2)pair.getKey();
            }
        }
        // Any other type, or no match, returns the caller's default unchanged.
        return signer;
    }

    public static String toHexString(byte[] encodedBytes, boolean reverse) {
        TextBuilder2 textBuilder = new TextBuilder2();

        // With reverse true the bytes are written last to first, so {b0, b1, b2} gives the
        // formatted b2, then b1, then b0.
        if (reverse) {
            for (int i = encodedBytes.length - 1; i >= 0; i--) {
                textBuilder.appendString( ( ByteConverter2.formatByte(encodedBytes[i], "X2") ) );
            }
        } else {
            for (int i = 0; i < encodedBytes.length; i++) {
                textBuilder.appendString( ByteConverter2.formatByte(encodedBytes[i], "X2") );
            }
        }

        return textBuilder.toString();
    }
}
