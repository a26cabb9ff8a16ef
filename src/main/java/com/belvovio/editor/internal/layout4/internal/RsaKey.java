/*
 * Holds an RSA public key's modulus and exponent, set once in the constructor and never changed;
 * the getters return the same BigInteger objects.
 */
package com.belvovio.editor.internal.layout4.internal;

import java.math.BigInteger;

/**
 * The public values of an RSA key.
 */
public final class RsaKey {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKey(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
