package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.CertificateInfo;

import java.security.cert.X509Certificate;

/**
 * Exposes the certificate held by a CertificateInfo as a Java X509Certificate.
 */
public class X509Certificate2Wrapper
{
	private CertificateInfo certificate;

	/**
	 Create an instance of the <c>X509Certificate2Wrapper</c> class
	 *  
	 @param filePath The certificate file path.
	 @param password The certificate password.
 
	*/
	public X509Certificate2Wrapper(String filePath, String password)
	{
		certificate = new CertificateInfo(filePath, password);
	}

	private X509Certificate2Wrapper(CertificateInfo certificate)
	{
		this.certificate = certificate;
	}

	/**
	  Return the instance of the <c>X509Certificate2Wrapper</c> class
	  *  
	 @param certificate The wrapped certificate.
	 @return The <c>X509Certificate2Wrapper</c> object.

	*/
	static X509Certificate2Wrapper wrap(CertificateInfo certificate)
	{
		// The given CertificateInfo is held as the same object, not copied.
		return new X509Certificate2Wrapper(certificate);
	}

	/**
	 Returns the wrapped Java certificate.

	*/
	public X509Certificate getJavaCertificateInfo()
	{
		// Delegates on every call to the wrapped CertificateInfo.
		return this.certificate.getCertificate();
	}
}
