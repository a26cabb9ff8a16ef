/*
 * Holds one signer's data from a CMS signed message, as built by CmsSignedMessage in load and
 * addSigner, together with the Bouncy Castle SignerInformation it came from. Verification builds a
 * verifier from a certificate's raw bytes and runs it against that stored SignerInformation, so
 * the stored object must be non-null.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.common.platform.runtime.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cert.X509CertificateHolder;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SignerInformation;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.SignerInformationVerifier;
import com.belvovio.editor.internal.c.a.i.internal.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.common.platform.runtime.internal.crypto.AttributeCollection;
import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;
import com.belvovio.editor.internal.c.a.i.internal.certificate.CertificateCollection;

public final class CmsSignerInfo 
{
	/**
	 * Either an issuer and serial pair (type 1) or a hex key identifier (type 2).
	 */
	private RecipientIdentifierInfo signerIdentifier;
	private Certificate2 certificate;
	private ObjectIdentifier digestAlgorithm;
	/**
	 * CmsSignedMessage always passes a new, empty collection.
	 */
	private CmsSignerInfoCollection counterSignatures;
	private AttributeCollection signedAttributes;
	private AttributeCollection unsignedAttributes;
	private int version;
	/**
	 * Library signer object that every verify call checks against.
	 */
	private SignerInformation signerInformation;
	
	/**
	 * Package-private, so only code in this package, such as CmsSignedMessage, creates instances.
	 */
	CmsSignerInfo(RecipientIdentifierInfo si, Certificate2 cert, ObjectIdentifier oid,
			CmsSignerInfoCollection counterSignatures, AttributeCollection signedAttr,
			AttributeCollection unsignedAttri, int ver, SignerInformation vfier)
	{
		this.signerIdentifier = si;
		this.certificate = cert;
		this.digestAlgorithm = oid;
		this.counterSignatures = counterSignatures;
		this.signedAttributes = signedAttr;
		this.unsignedAttributes = unsignedAttri;
		this.version = ver;
		this.signerInformation = vfier;
	}

	public AttributeCollection getSignedAttributes()
	{
		return this.signedAttributes;
	}
	
	public Certificate2 getCertificate()
	{
		return this.certificate;
	}
	
	public CmsSignerInfoCollection getCounterSignatures()
	{
		return this.counterSignatures;
	}
	
	public ObjectIdentifier getDigestAlgorithm()
	{
		return this.digestAlgorithm;
	}
	
	public RecipientIdentifierInfo getSignerIdentifier()
	{
		return this.signerIdentifier;
	}
	
	public AttributeCollection getUnsignedAttributes()
	{
		return this.unsignedAttributes;
	}
	
	public int getVersion()
	{
		return this.version;
	}
	
	public void clearCache()
	{
		
	}
	
	/**
	 * Checks the signature against the certificate this signer was resolved to.
	 */
	public void verify(boolean signatureOnly)
	{
		verifyCertificate(this.certificate, signatureOnly);
	}
	
	/**
	 * Each certificate in turn is used to check the same signature, and the first failure throws;
	 * an empty collection checks nothing.
	 */
	public void verify(CertificateCollection certificates, boolean signatureOnly)
	{
		for (Certificate2 cert : (Iterable<Certificate2>)certificates)
		{
			verifyCertificate(cert, signatureOnly);
		}
	}
	
	/**
	 * Any exception from building the verifier or verifying is rewrapped as a
	 * CryptographicException with only its message kept.
	 */
	private void verifyCertificate(Certificate2 _certificate, boolean signatureOnly)
	{
		try
		{
			SignerInformationVerifier informationVerifier = new JcaSimpleSignerInfoVerifierBuilder().setProvider
					(CmsHelper.getProviderName()).build(new X509CertificateHolder(_certificate.getRawData()));
			this.signerInformation.verify(informationVerifier);
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}
	
	public void computeCounterSignature()
	{
		throw new NotSupportedException("This requires that the current process is running in user interactive mode. Try to use ComputeCounterSignature(CmsSigner) method.");
	}
	
	public void addCounterSignature(SignerInfo signerInfo)
	{
		if (signerInfo == null)
		{
			throw new ArgumentNullException("signer");
		}
		
		throw new NotImplementedException();
	}
	
	public void removeCounterSignature(CmsSignerInfo signerInfo)
	{
		throw new NotImplementedException();
	}
	
	/**
	 * Valid indexes run from 0 to size - 1, and anything else throws ArgumentException.
	 */
	public void removeCounterSignature(int index)
	{
		if (index >= 0 && index < this.counterSignatures.size())
		{
			removeCounterSignature(this.counterSignatures.get(index));
			return;
		}
		
		throw new ArgumentException("index was out of range");
	}
}
