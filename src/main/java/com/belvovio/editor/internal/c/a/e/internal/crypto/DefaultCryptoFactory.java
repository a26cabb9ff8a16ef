/*
 * Obtains each crypto object through the platform's getInstance lookup, which takes the first
 * registered provider that supports the requested algorithm or type.
 */
package com.belvovio.editor.internal.c.a.e.internal.crypto;

import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Default instances of the crypto elements. Used in cases where the provider is not specified.
 */
public class DefaultCryptoFactory implements CryptoFactory {

	/**
	 * The throws clauses leave out NoSuchProviderException because no provider name is involved;
	 * an unsupported name gives NoSuchAlgorithmException.
	 */
	@Override
	public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
		return AlgorithmParameters.getInstance(algorithm);
	}

	@Override
	public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm);
	}

	@Override
	public Signature getSignature(String algorithm) throws NoSuchAlgorithmException {
		return Signature.getInstance(algorithm);
	}

    /**
     * An unsupported certificate type is reported as CertificateException rather than
     * NoSuchAlgorithmException.
     */
    @Override
    public CertificateFactory getCertificateFactory(String algorithm) throws CertificateException {
        return CertificateFactory.getInstance(algorithm);
    }
}
