/*
 * Holds what one signing needs: the certificate with its private key, extra chain certificates, a
 * digest OID, and signed and unsigned attribute collections read by CmsSignatureBuilder. The
 * getters return the live collections, so callers add attributes or chain certificates by mutating
 * them before signing.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.core.common.shared.internal.crypto.CryptographicAttributeCollection;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.Oid;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509Certificate2;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509Certificate2Collection;

public final class CmsSigner
{
	private int version = 1;
	private X509Certificate2 signingCertificate;
	private X509Certificate2Collection chain;
	/**
	 * Only recorded into SignerRecord, since the builder takes the signature algorithm from the
	 * certificate instead.
	 */
	private Oid digestAlgorithm = new Oid("1.3.14.3.2.26");
	private int flags = 1;
	private CryptographicAttributeCollection signedAttributes = new CryptographicAttributeCollection();
	private CryptographicAttributeCollection unsignedAttributes = new CryptographicAttributeCollection();
	
	public CmsSigner()
	{
		this.chain = new X509Certificate2Collection();
	}
	
	/**
	 * A null certificate is accepted here and rejected later, when signing.
	 */
	public CmsSigner(X509Certificate2 certificate)
	{
		this();
		this.signingCertificate = certificate;
	}

	public CryptographicAttributeCollection getSignedAttributes()
	{
		return this.signedAttributes;
	}
	
	public X509Certificate2 getSigningCertificate()
	{
		return this.signingCertificate;
	}
	
	public X509Certificate2Collection getChain()
	{
		return this.chain;
	}
	
	public Oid getDigestAlgorithm()
	{
		return this.digestAlgorithm;
	}
	
	public void setDigestAlgorithm(Oid value)
	{
		this.digestAlgorithm = value;
	}
	
	public void setFlags(int value)
	{
		this.flags = value;
	}
	
	public CryptographicAttributeCollection getUnsignedAttributes()
	{
		return this.unsignedAttributes;
	}
}
