/*
 * Abstracts how JCA engine objects (algorithm parameters, digests, signatures and certificate
 * factories) are obtained, so callers can use the platform's default provider lookup or one named
 * provider, as DefaultCryptoFactory and ProviderCryptoFactory do.
 */
package com.belvovio.editor.internal.c.a.e.internal.crypto;

import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public interface CryptoFactory {

	AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

	MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

	Signature getSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * The argument is a certificate type such as X.509 that is passed to
	 * CertificateFactory.getInstance, not a signature or digest algorithm name.
	 */
	CertificateFactory getCertificateFactory(String algorithm) throws NoSuchProviderException, CertificateException;

}
