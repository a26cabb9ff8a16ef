/*
 * Mutable settings for one CMS signer, with defaults so that a bare instance is usable: version
 * and content version 1, a fixed digest identifier, and empty certificate and attribute
 * collections. The collections have no setters, so callers add to the objects the getters return,
 * and these stay the same instances for the object's life.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;
import com.belvovio.editor.internal.c.a.i.internal.certificate.CertificateCollection;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AttributeCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.SignedDataParams;

public final class SignerInfo
{
	private int version = 1;
	private Certificate2 certificate;
	private CertificateCollection certificates;
	private ObjectIdentifier digestAlgorithm = new ObjectIdentifier("1.3.14.3.2.26");
	private int contentVersion = 1;
	private AttributeCollection authenticatedAttributes = new AttributeCollection();
	private AttributeCollection unauthenticatedAttributes = new AttributeCollection();

	public SignerInfo()
	{
		this.certificates = new CertificateCollection();
	}

	public SignerInfo(int version)
	{
		this();

		// Here 0 is turned into 1, while setVersion rejects 0 with ArgumentException; both paths
		// keep the version non-zero.
		if (version == 0)
		{
			this.version = 1;
		}
		else
		{
			this.version = version;
		}
	}

	/**
	 * Chains through SignerInfo(int) so that the zero-version rule applies before the certificate
	 * is set.
	 */
	public SignerInfo(int version, Certificate2 certificate)
	{
		this(version);

		this.certificate = certificate;
	}

	/**
	 * Keeps the default version 1; the certificate may be null because nothing here checks it.
	 */
	public SignerInfo(Certificate2 certificate)
	{
		this();

		this.certificate = certificate;
	}

	public SignerInfo(SignedDataParams signedDataParams)
	{
		this();
	}

	public AttributeCollection getAuthenticatedAttributes()
	{
		return authenticatedAttributes;
	}

	public Certificate2 getCertificate()
	{
		return certificate;
	}

	public void setCertificate(Certificate2 certificate)
	{
		this.certificate = certificate;
	}

	public CertificateCollection getCertificates()
	{
		return certificates;
	}

	public ObjectIdentifier getDigestAlgorithm()
	{
		return digestAlgorithm;
	}

	public void setDigestAlgorithm(ObjectIdentifier digestAlgorithm)
	{
		this.digestAlgorithm = digestAlgorithm;
	}

	public int getContentVersion()
	{
		return contentVersion;
	}

	/**
	 * contentVersion accepts any value, including 0, unlike version.
	 */
	public void setContentVersion(int contentVersion)
	{
		this.contentVersion = contentVersion;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int value)
	{
		if (value == 0)
		{
			throw new ArgumentException("value");
		}

		version = value;
	}

	public AttributeCollection getUnauthenticatedAttributes()
	{
		return unauthenticatedAttributes;
	}
}
