/*
 * Pairs a required certificate with a recipient version; both constructors reject a null
 * certificate with ArgumentNullException, and nothing changes either field afterwards.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;

public final class CertificateRecipient
{
	private int version;
	private Certificate2 certificate;

	public CertificateRecipient(Certificate2 certificate)
	{
		if (certificate == null)
		{
			throw new ArgumentNullException("certificate");
		}

		this.version = 1;
		this.certificate = certificate;
	}

	public CertificateRecipient(int version, Certificate2 certificate)
	{
		if (certificate == null)
		{
			throw new ArgumentNullException("certificate");
		}

		// A version of 0 is stored as 1, so getVersion never returns 0; any other value, negative
		// ones included, is kept as given.
		if (version == 0)
		{
			this.version = 1;
		}
		else
		{
			this.version = version;
		}

		this.certificate = certificate;
	}

	public Certificate2 getCertificate()
	{
		return certificate;
	}

	public int getVersion()
	{
		return version;
	}
}
