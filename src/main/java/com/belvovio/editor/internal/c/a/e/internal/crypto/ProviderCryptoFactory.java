/*
 * Obtains each crypto object from one named JCA provider, passing the stored name to every
 * getInstance call.
 */
package com.belvovio.editor.internal.c.a.e.internal.crypto;

import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Instances of the crypto elements. Used in cases where the provider is specified.
 */
public class ProviderCryptoFactory implements CryptoFactory {

	/**
	 * Not checked at construction. A null or empty name makes getInstance throw
	 * IllegalArgumentException, and an unregistered name gives NoSuchProviderException, both only
	 * when the first object is requested.
	 */
	protected final String providerName;

	public ProviderCryptoFactory(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * If the named provider exists but lacks the algorithm, NoSuchAlgorithmException is thrown;
	 * there is no fallback to other providers.
	 */
	@Override
	public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		return AlgorithmParameters.getInstance(algorithm, providerName);
	}

	@Override
	public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		return MessageDigest.getInstance(algorithm, providerName);
	}

	@Override
	public Signature getSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		return Signature.getInstance(algorithm, providerName);
	}

    @Override
    public CertificateFactory getCertificateFactory(String algorithm) throws CertificateException, NoSuchProviderException {
        return CertificateFactory.getInstance(algorithm, providerName);
    }
}
