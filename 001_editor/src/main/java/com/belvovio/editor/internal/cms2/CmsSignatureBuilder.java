/*
 * Produces CMS signed data over one content buffer, adding one signer per computeSignature call.
 * Each call converts the signer's certificate, attributes and private key through
 * BouncyCastleConverter, feeds a Bouncy Castle generator and replaces signedData with the new
 * result. When earlier signed data exists, its signer infos and certificates are first carried
 * into a fresh generator, so the latest result holds every signer so far. A SignerRecord is kept
 * per signer, and getEncoded needs at least one successful computeSignature.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.CryptographicException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.core.common.shared.internal.asn1.Asn1;
import com.belvovio.editor.internal.core.common.shared.internal.certificates.CertificateData;
import com.belvovio.editor.internal.core.common.shared.internal.certificates.CertificateExtension;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.AsymmetricAlgorithm;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.CryptoConfig;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509Certificate2;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509Certificate2Collection;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SimpleAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.util.encoders.Hex;

public final class CmsSignatureBuilder
{
	/**
	 * Only the two-argument constructor sets the content. With the no-argument constructor it
	 * stays null and computeSignature always throws.
	 */
	private ContentInfo content;
	private SignerRecordCollection records;
	private boolean detached;
	/**
	 * Collects each signing certificate once across calls, checked with contains before adding.
	 */
	private X509Certificate2Collection certificateStore = new X509Certificate2Collection();
	private CMSSignedDataGenerator generator;
	/**
	 * Null until the first successful signature, then replaced by each later one.
	 */
	private CMSSignedData signedData;
	
	public CmsSignatureBuilder()
	{
		this.records = new SignerRecordCollection();
		this.generator = new CMSSignedDataGenerator();
	}
	
	/**
	 * detached true leaves the content bytes out of the generated signed data.
	 */
	public CmsSignatureBuilder(ContentInfo content, boolean detached)
	{
		this();
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}

		this.content = content;
		this.detached = detached;
	}
	
	public X509Certificate2Collection getCertificateStore()
	{
		return this.certificateStore;
	}
	
	public void computeSignature(CmsSigner signer)
	{
		if (this.content == null)
		{
			throw new CryptographicException("content is empty");
		}
		else if (signer.getSigningCertificate() == null)
		{
			throw new CryptographicException("Certificate == null");
		}
		
		try
		{		
			// A generator that already produced output is not reused. A new one is seeded with the
			// previous signers and certificates, so the new signer is added alongside them rather
			// than alone.
			if (this.signedData != null)
			{
				this.generator = new CMSSignedDataGenerator();
				this.generator.addSigners(this.signedData.getSignerInfos());
				this.generator.addCertificates(this.signedData.getCertificates());
			}
			
			X509Certificate2 signingCertificate = signer.getSigningCertificate();
			Certificate bouncyCertificate = BouncyCastleConverter.toBcCertificate(signingCertificate);
			
			JcaSimpleSignerInfoGeneratorBuilder builder = new JcaSimpleSignerInfoGeneratorBuilder();
			builder.setProvider(BouncyCastleConverter.getProviderName());
			builder.setSignedAttributeGenerator(BouncyCastleConverter.toAttributeTable(signer.getSignedAttributes()));
			builder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(BouncyCastleConverter.toAttributeTable(signer.getUnsignedAttributes())));
			
			X509Certificate cert = BouncyCastleConverter.toX509Certificate(signingCertificate.getRawData());
			// The signature algorithm name, such as SHA256withRSA, comes from the signing
			// certificate's own signature. The signer's digest OID is only stored in the record.
			String algorithm = cert.getSigAlgName();
			AsymmetricAlgorithm privateKey = signingCertificate.getPrivateKey();
			PrivateKey javaPrivateKey = BouncyCastleConverter.toPrivateKey(privateKey);
			
			// This build overload treats its third argument as the signer's key identifier, so the
			// generator's SID is an octet string, and the lookup after generate relies on that.
			SignerInfoGenerator infoGenerator = builder.build(algorithm, javaPrivateKey, bouncyCertificate.getEncoded());
			this.generator.addSignerInfoGenerator(infoGenerator);
		
			if (!this.getCertificateStore().contains(signingCertificate))
			{
				this.getCertificateStore().add(signingCertificate);
			}
			
			// Certificates to add in this call: the signer's own first, then its chain in
			// collection order.
			List certs = new ArrayList();
			certs.add(new X509CertificateHolder(bouncyCertificate));
			
			if (signer.getChain() != null)
			{
				for (X509Certificate2 pkcsCert : (Iterable<X509Certificate2>)signer.getChain())
				{
					certs.add(new X509CertificateHolder(pkcsCert.getRawData()));
				}
			}
			
			// remove certificates the previous signed data already carries
			if (this.signedData != null)
			{
				// A null selector matches every stored certificate. Holders compare by their
				// certificate structure, so only exact duplicates are dropped.
				for (Object holder : this.signedData.getCertificates().getMatches(null))
				{
                    X509CertificateHolder c = (X509CertificateHolder)holder;
					if (certs.contains(c))
					{
						certs.remove(c);
					}
				}
			}
			
			JcaCertStore storex = new JcaCertStore(certs);
			this.generator.addCertificates(storex);
			
			CMSProcessableByteArray data = new CMSProcessableByteArray(this.content.getContent());
			// encapsulate is the inverse of detached, so detached true leaves the content out of
			// the result.
			this.signedData = generator.generate(data, !this.detached);
			
			SignerInformation current = null;
			// This identifier is computed separately from the generator's SID and is stored only
			// in the record, as type 2 with uppercase hex.
			byte[] subjectKeyId = computeSubjectKeyIdentifier(signingCertificate.getCertificateData());
			SignerIdentifier sid = new SignerIdentifier(2, Hex.toHexString(subjectKeyId).toUpperCase());
			ASN1Primitive info = infoGenerator.getSID().getId().toASN1Primitive();
			// Finds the new signer among all signers by key identifier, and if several match, the
			// last one wins. A SID that is not an octet string never matches and leads to the
			// invalid-state error.
			for (SignerInformation signer1 : (Collection<SignerInformation>)(Collection)this.signedData.getSignerInfos().getSigners())
			{
				SignerId sIdCurr = signer1.getSID();
				if (info instanceof ASN1OctetString && Arrays.equals(sIdCurr.getSubjectKeyIdentifier(), ((ASN1OctetString)info).getOctets()))
				{
					current = signer1;
				}
			}
			
			if (current == null)
			{   
				throw new CryptographicException("invalid state");
			}
			
			SignerRecord record = new SignerRecord(sid, signingCertificate, signer.getDigestAlgorithm(), new SignerRecordCollection(), signer.getSignedAttributes(), signer.getUnsignedAttributes(), current.getVersion(), current);
			
			this.records.addRecord(record);
		}
		catch (Exception ex)
		{
			// Every exception, including the invalid-state one above, reaches callers as
			// CryptographicException with only the original message.
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	/**
	 * With silent false, a missing certificate is rejected with NotSupportedException. Otherwise
	 * the call defers to computeSignature(signer), which rejects it with CryptographicException.
	 */
	public void computeSignature(CmsSigner signer, boolean silent)
	{
		if (!silent && signer.getSigningCertificate() == null)
		{
			throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
		}
		
		this.computeSignature(signer);
	}
	
	private static byte[] computeSubjectKeyIdentifier(CertificateData publicKeyInfo)
    {
        CertificateExtension subjectKeyIdentifierExtension = publicKeyInfo.getExtensions().get("2.5.29.14");
        if (subjectKeyIdentifierExtension != null)
        {
            Asn1 subjectKeyIdentifierAsn1 = new Asn1(subjectKeyIdentifierExtension.getValue().getValue());
            return subjectKeyIdentifierAsn1.getValue();
        }

        // no extension present: hash the encoded algorithm identifier and public key
        Asn1 algorithmIdSequence = new Asn1((byte)0x30);
        Asn1 algorithmId = algorithmIdSequence.add(new Asn1((byte)0x30));
        algorithmId.add(new Asn1(CryptoConfig.encodeOid(publicKeyInfo.getKeyAlgorithm())));
        algorithmId.add(new Asn1(publicKeyInfo.getKeyAlgorithmParameters()));
        byte[] publicKeyValues = publicKeyInfo.getPublicKey();
        // The extra leading byte stays zero and serves as the BIT STRING's unused-bits count, so a
        // 270-byte key gives a 271-byte value.
        byte[] value = new byte[publicKeyValues.length + 0x01];
        ArrayHelper2.copy(publicKeyValues, 0, value, 1, publicKeyValues.length);
        algorithmIdSequence.add(new Asn1((byte)0x03, value));
        return HashAlgorithm.create().computeHash(algorithmIdSequence.getBytes());
    }
	
	/**
	 * Throws NullReferenceException until computeSignature has succeeded at least once. After that
	 * it returns the encoding that holds every signer added so far.
	 */
	public byte[] getEncoded()
	{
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
}
