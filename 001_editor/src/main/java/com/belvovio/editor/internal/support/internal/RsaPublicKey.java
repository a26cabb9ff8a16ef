/*
 * RSA public key whose modulus is held by the base class and whose exponent is held here. It is
 * built either from a modulus and exponent or from encoded PublicKeyData parsed into an
 * RsaKeySpec. getEncoded writes it back together with keyInfo.
 */
package com.belvovio.editor.internal.support.internal;

import java.io.IOException;
import java.math.BigInteger;

public final class RsaPublicKey extends AbstractRsaKey implements KeyMaterial.Encodable {
    private final BigInteger publicExponent;

    public RsaPublicKey(KeyAlgorithmType keyAlgorithm, BigInteger modulus, BigInteger publicExponent) {
        super(keyAlgorithm, RsaKeyUtils.build(modulus, publicExponent));
        this.publicExponent = publicExponent;
    }

    /**
     * Parsing runs before the private constructor. An IOException from it becomes an
     * IllegalArgumentException that carries the parser's message.
     */
    public RsaPublicKey(KeyAlgorithmType keyAlgorithm, PublicKeyData data) {
        this(keyAlgorithm, data.getKeyInfo(), parsePublicKey(data));
    }

    private static RsaKeySpec parsePublicKey(PublicKeyData data) {
        try {
            return RsaKeySpec.parse(data.getEncoded());
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse public key: " + e.getMessage(), e);
        }
    }

    private RsaPublicKey(KeyAlgorithmType keyAlgorithm, KeyInfo keyInfo, RsaKeySpec spec) {
        super(keyAlgorithm, keyInfo, RsaKeyUtils.build(spec.getModulus(), spec.getPublicExponent()));
        publicExponent = spec.getPublicExponent();
    }

    public final BigInteger getPublicExponent() {
        return publicExponent;
    }

    public final byte[] getEncoded() {
        return RsaKeyUtils.build(keyInfo,
                new RsaKeySpec(getModulus(), publicExponent));
    }

    /**
     * Only the modulus and exponent are compared, so keys with different algorithm types but the
     * same numbers are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof RsaPublicKey)) {
            return false;
        }

        RsaPublicKey other = (RsaPublicKey) o;

        if (!getModulus().equals(other.getModulus())) {
            return false;
        }

        if (!publicExponent.equals(other.publicExponent)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash;
        // Uses the same two values as equals; for a modulus hash of 7 and an exponent hash of 3
        // the result is 7*31+3 = 220.
        return hash = getModulus().hashCode() * 31 + publicExponent.hashCode();
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }
}
