/*
 * Builds, loads, verifies and re-signs a CMS signed-data message around a ContentInfo, using the
 * Bouncy Castle CMS classes. The central state is signedData. addSigner, removeSigner and load
 * each replace it, while getEncoded and verify read it, so one of the first three must have run
 * before either reader is called. Alongside it the class keeps its own certificate collection and
 * a CmsSignerInfoCollection of wrapper objects: addSigner appends to the signer list, and load and
 * removeSigner rebuild it. Signers are tied to certificates through RecipientIdentifierInfo
 * values, which hold either an issuer and serial pair (type 1) or a hex key identifier (type 2)
 * computed by computeKeyIdentifier.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.common.platform.runtime.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1OctetString;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.asn1.x509.Certificate;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cert.X509CertificateHolder;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cert.jcajce.JcaCertStore;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSProcessableByteArray;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSSignedData;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.CMSSignedDataGenerator;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SignerId;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SignerInfoGenerator;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SignerInformation;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SimpleAttributeTableGenerator;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.util.Store;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.util.encoders.Hex;
import com.belvovio.editor.internal.common.platform.runtime.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.common.platform.runtime.internal.crypto.OidEncoder;
import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;
import com.belvovio.editor.internal.c.a.i.internal.certificate.CertificateCollection;
import com.belvovio.editor.internal.common.platform.runtime.internal.certificate.CertificateStore;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.platform.runtime.internal.encoding.Asn1Element;
import com.belvovio.editor.internal.c.a.i.internal.pairs.StringPair;
import com.belvovio.editor.internal.common.platform.runtime.internal.types.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.common.platform.runtime.internal.x509.CertificateData;
import com.belvovio.editor.internal.common.platform.runtime.internal.x509.CertificateExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CmsSignedMessage 
{
	/**
	 * Content to sign, or the content taken from a loaded message; addSigner and computeSignature
	 * throw while it is null, and getContentInfo fills it with an empty placeholder on first read.
	 */
	private ContentInfo content;
	private CertificateCollection certificates = new CertificateCollection();
	/**
	 * Wrapper objects parallel to the signers inside signedData; addSigner appends one per call,
	 * while load and removeSigner replace the whole collection.
	 */
	private CmsSignerInfoCollection signerInfos;
	/**
	 * Passed to generate as encapsulate = !detached, so a detached message is encoded without its
	 * content; load resets it from whether the parsed message carries content.
	 */
	private boolean detached;
	private int version;
	/**
	 * Set only by load, from the parsed message; before any load it stays 0.
	 */
	private int signedVersion;
	/**
	 * Collects signer generators and certificates for the next generate call; addSigner replaces
	 * it once a message exists, and removeSigner always replaces it.
	 */
	private CMSSignedDataGenerator generator;
	/**
	 * Last generated or parsed message; null until load, addSigner or removeSigner succeeds.
	 */
	private CMSSignedData signedData;
	
	public CmsSignedMessage()
	{
		this.signerInfos = new CmsSignerInfoCollection();
		this.generator = new CMSSignedDataGenerator();
	}
	
	public CmsSignedMessage(ContentInfo content)
	{
		this(content, false);
	}
	
	/**
	 * Null content is rejected here, and the detached flag chosen here controls every later
	 * generate call.
	 */
	public CmsSignedMessage(ContentInfo content, boolean detached)
	{
		this();
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}
		
		this.content = content;
		this.detached = detached;
	}
	
	public CmsSignedMessage(int version)
	{
		this();
		this.version = version;
	}
	
	public CmsSignedMessage(int version, ContentInfo content)
	{
		this(content, false);
		this.version = version;		
	}
	
	public CmsSignedMessage(int version, ContentInfo content, boolean detached)
	{
		this(content, detached);		
		this.version = version;
	}
	
	public CertificateCollection getCertificates()
	{
		return this.certificates;
	}
	
	/**
	 * Reading this on a message built without content stores the placeholder in the field, so a
	 * later addSigner no longer fails with "content is empty" and signs zero bytes.
	 */
	public ContentInfo getContentInfo()
	{
		if (this.content == null)
		{
			ObjectIdentifier oid = new ObjectIdentifier("1.2.840.113549.1.7.1");
			this.content = new ContentInfo(oid, new byte[0]);
		}

		return this.content;
	}
	
	public boolean isDetached()
	{
		return this.detached;
	}
	
	public CmsSignerInfoCollection getSignerInfos()
	{
		return this.signerInfos;
	}
	
	public int getSignedVersion()
	{
		return this.signedVersion;
	}
	
	public void verify(boolean signatureOnly)
	{
		verify((CertificateCollection)null, signatureOnly);
	}
	
	public void verify(CertificateCollection _certificates, boolean signatureOnly)
	{
		verifySignatures(_certificates, signatureOnly);
	}
	
	/**
	 * Requires signedData to be set, since its certificate store is read first.
	 */
	private void verifySignatures(CertificateCollection _certificates, boolean signatureOnly)
	{
		try
		{
			Store certStore = this.signedData.getCertificates();
			// Caller certificates go first, followed by every certificate embedded in the message;
			// with no extra certificates the embedded store is used unchanged.
			if (_certificates != null && _certificates.size() > 0)
			{
				List<X509CertificateHolder> certList = new ArrayList<X509CertificateHolder>();
				for (Certificate2 cert: (Iterable<Certificate2>)_certificates)
				{
					certList.add(new X509CertificateHolder(CmsHelper.encodeCertificate(cert)));
				}
				for (X509CertificateHolder anX509CertificateStructure : (Collection<X509CertificateHolder>)certStore.getMatches(null))
				{
					certList.add(anX509CertificateStructure);
				}
				certStore = new JcaCertStore(certList);
			}

			Collection signers = this.signedData.getSignerInfos().getSigners();
			// Every signer must match at least one certificate, and each matching certificate must
			// verify; if the same certificate is both supplied and embedded, that signer is
			// verified twice.
			for (SignerInformation signer : (Collection<SignerInformation>)signers)
			{
				boolean certificateFound = false;
				for (X509CertificateHolder anX509CertificateStructure : (Collection<X509CertificateHolder>)certStore.getMatches(null))
				{
					X509CertificateHolder anX509CertificateStructure0 = new X509CertificateHolder(anX509CertificateStructure.getEncoded());
	                if (signer.getSID().match(anX509CertificateStructure0))
	                {
	                    certificateFound = true;
	                    if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(CmsHelper.getProviderName()).build(anX509CertificateStructure0)))
	                    {
	                        throw new CryptographicException("Invalid signature");
	                    }
	                }
				}

				if (!certificateFound)
				{
					throw new CryptographicException("Certificate was not found");
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, including the two thrown above, is rewrapped keeping only its message
			// text.
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	public void addTimestamp()
	{
		throw new NotImplementedException();
	}
	
	public void computeSignature()
	{
		if (this.content == null)
		{
			throw new CryptographicException("content is empty");
		}
		
		throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
	}
	
	public void addSigner(SignerInfo signerInfo)
	{
		if (this.content == null)
		{
			throw new CryptographicException("content is empty");
		}

		if (signerInfo.getCertificate() == null)
		{
			throw new CryptographicException("Certificate == null");
		}
		
		try
		{
			// Once a message exists, a fresh generator is seeded with its current signers and
			// certificates, so the regenerated message keeps earlier signatures instead of holding
			// only the new one.
			if (this.signedData != null)
			{
				this.generator = new CMSSignedDataGenerator();
				this.generator.addSigners(this.signedData.getSignerInfos());
				this.generator.addCertificates(this.signedData.getCertificates());
			}
			
			Certificate2 signerCert = signerInfo.getCertificate(); 
			Certificate jceSignerCertificate = CmsHelper.encodeCertificate(signerCert);
			
			JcaSimpleSignerInfoGeneratorBuilder infoGeneratorBuilder = new JcaSimpleSignerInfoGeneratorBuilder();
			infoGeneratorBuilder.setProvider(CmsHelper.getProviderName());
			infoGeneratorBuilder.setSignedAttributeGenerator(CmsHelper.toAttributeTable(signerInfo.getAuthenticatedAttributes()));
			infoGeneratorBuilder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(CmsHelper.toAttributeTable(signerInfo.getUnauthenticatedAttributes())));
			// The algorithm name comes from the parsed signer certificate and the key from its
			// private key, so the certificate must carry one.
			SignerInfoGenerator signerInfoGenerator = infoGeneratorBuilder.build(CmsHelper.parseX509Certificate(signerCert.getRawData()).getSigAlgName(),
					CmsHelper.toPrivateKey(signerCert.getPrivateKey()), jceSignerCertificate.getEncoded());
			this.generator.addSignerInfoGenerator(signerInfoGenerator);
			if (!this.getCertificates().contains(signerCert))
			{
				this.getCertificates().add(signerCert);
			}
			
			List<X509CertificateHolder> certList = new ArrayList<X509CertificateHolder>();
			certList.add(new X509CertificateHolder(jceSignerCertificate));
			if (signerInfo.getCertificates() != null)
			{
				for (Certificate2 cert : (Iterable<Certificate2>)signerInfo.getCertificates())
				{
					certList.add(new X509CertificateHolder(cert.getRawData()));
				}
			}
			
			// Certificates already in signedData were added to the generator above, so they are
			// dropped here to avoid storing them twice.
			if (this.signedData != null)
			{
				for (X509CertificateHolder anX509Cert : this.signedData.getCertificates().getMatches(null))
				{
					if (certList.contains(anX509Cert))
					{
						certList.remove(anX509Cert);
					}
				}
			}
				
			Store certs = new JcaCertStore(certList);
			this.generator.addCertificates(certs);
			
			// Signs the content again for all signers collected so far and replaces signedData.
			this.signedData = this.generator.generate(new CMSProcessableByteArray(this.content.getContent()), 
							(!this.detached));

			SignerInformation signer = null;
			RecipientIdentifierInfo si = null;
			// Builds a type 2 identifier from the uppercase hex key identifier, the form that
			// findSignerCertificate compares against for type 2.
			byte[] hash = computeKeyIdentifier(signerCert.getCertificateData());
			si = new RecipientIdentifierInfo(2, Hex.toHexString(hash).toUpperCase());
			ASN1Primitive signerId = signerInfoGenerator.getSID().getId().toASN1Primitive();
			// A match is possible only when the generator's signer id is an octet string equal to
			// a signer's subject key identifier; the loop does not stop early, so the last match
			// wins, and no match ends in "invalid state".
			for (Object object : this.signedData.getSignerInfos().getSigners())
			{
				SignerInformation signerInformation = (SignerInformation) object;
				SignerId sid = signerInformation.getSID();
				if (signerId instanceof ASN1OctetString
						&& Arrays.equals(sid.getSubjectKeyIdentifier(), ((ASN1OctetString)signerId).getOctets()))
				{
					signer = signerInformation;
				}
			}
			
			if (signer == null)
			{
				throw new CryptographicException("invalid state");
			}
			
			// The wrapper keeps the caller's attributes and digest algorithm and an empty
			// counter-signature list.
			CmsSignerInfo cmsSignerInfo = new CmsSignerInfo(si, signerCert, signerInfo.getDigestAlgorithm(), 
														new CmsSignerInfoCollection(), signerInfo.getAuthenticatedAttributes(), 
														signerInfo.getUnauthenticatedAttributes(), signer.getVersion(), 
														signer);
			this.signerInfos.add(cmsSignerInfo);
		}
		catch (Exception ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	/**
	 * With silent false and no certificate this throws NotSupportedException; with silent true the
	 * same input reaches addSigner and fails there with a CryptographicException.
	 */
	public void addSigner(SignerInfo signerInfo, boolean silent)
	{
		if (!silent && signerInfo.getCertificate() == null)
		{
            throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
		}
		
	    addSigner(signerInfo);
	}
	
	// Uses the subject key identifier extension when present, otherwise hashes a rebuilt SubjectPublicKeyInfo
	private static byte[] computeKeyIdentifier(CertificateData publicKey)
	{
        CertificateExtension subjectKeyIdentifier = publicKey.getExtensions().get("2.5.29.14");
        if (subjectKeyIdentifier != null)
        {
            // The extension value is itself DER-encoded, so it is parsed once more to return only
            // the inner key identifier bytes.
            return new Asn1Element(subjectKeyIdentifier.getAsn1().getValue()).getValue();
        }

        // Rebuilds SEQUENCE { SEQUENCE { algorithm OID, parameters }, BIT STRING key } and hashes
        // its encoding with the default HashAlgorithm.
        Asn1Element akis = new Asn1Element((byte) 0x30);
        Asn1Element algorithm = akis.add(new Asn1Element((byte) 0x30));
        algorithm.add(new Asn1Element(OidEncoder.encode(publicKey.getKeyAlgorithm())));
        algorithm.add(new Asn1Element(publicKey.getKeyAlgorithmParameters()));
        byte[] publicKeyBytes = publicKey.getPublicKey();
        // The extra first byte stays zero, as the unused-bits count of a DER BIT STRING; a 65-byte
        // key gives 66 bytes of content.
        byte[] bytes = new byte[publicKeyBytes.length + 1];
        System.arraycopy(publicKeyBytes, 0, bytes, 1, publicKeyBytes.length);
        akis.add(new Asn1Element((byte) 0x03, bytes));
        return HashAlgorithm.create().computeHash(akis.getBytes());
	
	}
	
	/**
	 * Replaces content, detached, signedVersion, certificates and signerInfos from the parsed
	 * message; any failure is rewrapped as a CryptographicException.
	 */
	public void load(byte[] encodedMessage)
	{
		if (encodedMessage == null)
		{
			throw new ArgumentNullException("encodedMessage");
		}
		
		try
		{
			this.signedData = new CMSSignedData(encodedMessage);
			// Maps each embedded certificate to its parsed data, so type 2 identifiers can be
			// matched by recomputing key identifiers.
			Hashtable2 pubKeys = new Hashtable2();
			
			this.detached = (this.signedData.getSignedContent() == null);
			if (this.detached)
			{
				this.content = new ContentInfo(new ObjectIdentifier(
						this.signedData.getSignedContentTypeOID()), new byte[0]);
			}
			else
			{ 
				this.content = new ContentInfo(new ObjectIdentifier(
						this.signedData.getSignedContentTypeOID()), (byte[])this.signedData.getSignedContent().getContent());
			}			
				
			this.signedVersion = this.signedData.getVersion();
			Collection _certs = this.signedData.getCertificates().getMatches(null);
			CertificateCollection certCol = new CertificateCollection();
			for (X509CertificateHolder anX509CertificateStructure : (Collection<X509CertificateHolder>)_certs)
			{
				Certificate2 x509Cert = new Certificate2(anX509CertificateStructure.getEncoded());
				pubKeys.add(x509Cert, new CertificateData(anX509CertificateStructure.getEncoded()));
				certCol.add(x509Cert);
			}
			
			this.certificates = certCol;
			this.signerInfos = new CmsSignerInfoCollection();
			// The first embedded certificate is the fallback for the first signer, and each
			// signer's result becomes the fallback for the next one, so a signer whose identifier
			// matches nothing inherits the previous signer's certificate.
			Certificate2 signingCert = certCol.get(0);
			
			for (Object signerInfo : this.signedData.getSignerInfos().getSigners())
			{
				SignerInformation signer = (SignerInformation) signerInfo;
				RecipientIdentifierInfo recipientId = CmsHelper.toSignerIdentifier(signer.getSID());
				signingCert = findSignerCertificate(pubKeys, certCol, recipientId, signingCert);

				if (signingCert == null)
		        {
		            throw new CryptographicException("Certificate was not found");
		        }
				
				// Counter-signatures are not read from the message; each wrapper gets an empty
				// collection.
				CmsSignerInfoCollection counterSigners = new CmsSignerInfoCollection();
				CmsSignerInfo signerInfo0 = new CmsSignerInfo(recipientId, 
						signingCert, new ObjectIdentifier(signer.getDigestAlgOID()), 
						counterSigners, CmsHelper.fromAttributeTable(signer.getSignedAttributes()), 
						CmsHelper.fromAttributeTable(signer.getUnsignedAttributes()), 
						signer.getVersion(), signer);
				this.signerInfos.add(signerInfo0);
			}
		}
		catch (Exception ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	/**
	 * Type 1 compares the issuer name and serial number against the StringPair halves, and type 2
	 * compares the computed key identifier hex with the stored string; any other type, or no
	 * match, returns defaultCertificate.
	 */
	private Certificate2 findSignerCertificate(Iterable<AttributeEntry> certificates, Iterable<Certificate2> certificateCollection, RecipientIdentifierInfo identifierInfo, Certificate2 defaultCertificate)
    {
        Certificate2 foundCertificate = defaultCertificate;
        if (identifierInfo.getType() == 1)
        {
            for (Certificate2 c : certificateCollection)
            {
                if (StringHelper.equals(c.getIssuerName().getName(), TypeHelper.castTo(identifierInfo.getValue(), StringPair.class).getFirst())
                        && StringHelper.equals(c.getSerialNumber(), TypeHelper.castTo(identifierInfo.getValue(), StringPair.class).getSecond()))
                {
                    return c;
                }
            }
        }
        else if (identifierInfo.getType() == 2)
        {
            for (AttributeEntry p : certificates)
            {
                // The key identifier is recomputed for each candidate on every lookup, written in
                // forward byte order.
                if (StringHelper.equals(toHexString(computeKeyIdentifier((CertificateData)p.getValue()), false), (String) identifierInfo.getValue()))
                {
                    return (Certificate2) p.getKey();
                }
            }
        }

        return foundCertificate;
    }

    /**
     * Appends each byte through the "X2" format, front to back or back to front; for bytes {0x0A,
     * 0xFF} the order is 0x0A then 0xFF, or 0xFF then 0x0A when reverse is true.
     */
    public static String toHexString(byte[] bytes, boolean reverse)
    {
        TextBuilder2 sb = new TextBuilder2();
        if (reverse)
        {
            for (int i = bytes.length - 1; i >= 0; i--)
            {
                sb.append(ByteHelper2.formatByte(bytes[i], "X2"));
            }
        }
        else
        {
            for (int i = 0; i < bytes.length; i++)
            {
                sb.append(ByteHelper2.formatByte(bytes[i], "X2"));
            }
        }

        return sb.toString();
    }
    
	public byte[] getEncoded()
	{
		// Throws until load, addSigner or removeSigner has produced a message.
		if (this.signedData == null)
		{
			throw new NullReferenceException();
		}
		
		try 
		{
			return this.signedData.getEncoded();
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	/**
	 * Drops every wrapper equal to signerInfo, then re-signs the content from scratch with the
	 * remaining signers and replaces signedData.
	 */
	public void removeSigner(CmsSignerInfo signerInfo)
	{
		if (signerInfo == null)
		{
			throw new ArgumentNullException("signerInfo");
		}
		
		try
		{
			CmsSignerInfoCollection newSignerInfo = new CmsSignerInfoCollection();
			for (CmsSignerInfo cms_si : (Iterable<CmsSignerInfo>)this.signerInfos)
			{
				if (!cms_si.equals(signerInfo))
				{
					newSignerInfo.add(cms_si);
				}
			}
			
			this.signerInfos = newSignerInfo;
			this.generator = new CMSSignedDataGenerator();
			List<X509CertificateHolder> certList = new ArrayList<X509CertificateHolder>();
			
			for (CmsSignerInfo cms_si : (Iterable<CmsSignerInfo>)this.signerInfos)
			{
				// A new SignerInfo is built from only the identifier type and certificate, so the
				// attributes used when re-signing come from it, not from the stored wrapper.
				SignerInfo si = new SignerInfo(cms_si.getSignerIdentifier().getType(), cms_si.getCertificate());
				Certificate2 cert = si.getCertificate();
				// A certificate without a private key is swapped for a matching one from the
				// certificate store that has a key; when none is found the original certificate is
				// used.
				if (cert.getPrivateKey() == null)
				{
					CertificateStore collection = new CertificateStore();
					collection.open(0);
					Iterator iter = collection.getCertificates().iterator();
					while (iter.hasNext())
					{
						Object item = iter.next();
						if (!(item instanceof Certificate2))
						{
							continue;
						}
						
						Certificate2 privateCert = (Certificate2) item;
						if (cert.matches(privateCert) && privateCert.getPrivateKey() != null)
						{
							cert = privateCert;
							break;
						}
					}
					collection.close();
				}
				
				JcaSimpleSignerInfoGeneratorBuilder infoGeneratorBuilder = new JcaSimpleSignerInfoGeneratorBuilder();
				infoGeneratorBuilder.setProvider(CmsHelper.getProviderName());
				infoGeneratorBuilder.setSignedAttributeGenerator(CmsHelper.toAttributeTable(
						si.getAuthenticatedAttributes()));
				infoGeneratorBuilder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(
						CmsHelper.toAttributeTable(si.getUnauthenticatedAttributes())));
				SignerInfoGenerator signerInfoGenerator = infoGeneratorBuilder.build(
						CmsHelper.parseX509Certificate(cert.getRawData()).getSigAlgName(), 
						CmsHelper.toPrivateKey(cert.getPrivateKey()), cert.getRawData());
				this.generator.addSignerInfoGenerator(signerInfoGenerator);	
				certList.add(new X509CertificateHolder(cert.getRawData()));
			}
			
			// Certificates from the old message that are not already listed are kept, so removing
			// a signer does not drop them from the new message.
			if (this.signedData != null)
			{
				for (X509CertificateHolder anX509Cert : this.signedData.getCertificates().getMatches(null))
				{
					if (!certList.contains(anX509Cert))
					{
						certList.add(anX509Cert);
					}
				}
				
				Store certs = new JcaCertStore(certList);
				this.generator.addCertificates(certs);
			}
			
			this.signedData = this.generator.generate(new CMSProcessableByteArray(this.content.getContent()), 
							(!this.detached));
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}

	/**
	 * Valid indexes run from 0 to size - 1; with two signers, index 2 or -1 throws
	 * ArgumentException.
	 */
	public void removeSigner(int index)
	{
		if (index >= 0 && index < this.signerInfos.size())
		{
			removeSigner(this.signerInfos.get(index));
			return;
		}
		
		throw new ArgumentException("index was out of range");
	}
}
