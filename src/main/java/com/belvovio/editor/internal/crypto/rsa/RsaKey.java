/*
 * Holds an RSA modulus and exponent as non-negative BigIntegers and applies raw modular
 * exponentiation with no padding.
 */
package com.belvovio.editor.internal.crypto.rsa;

import java.math.BigInteger;

class RsaKey {
    BigInteger modulus;
    BigInteger exponent;

    RsaKey(final byte[] modulusBytes, final byte[] exponentBytes) {
        this.modulus = new BigInteger(1, modulusBytes);
        this.exponent = new BigInteger(1, exponentBytes);
    }

    /**
     * toByteArray gives a minimal two's-complement form, so leading zeros may be dropped or a 0x00
     * sign byte added.
     */
    byte[] modPow2(final byte[] data) {
        return new BigInteger(1, data).modPow(this.exponent, this.modulus).toByteArray();
    }

    BigInteger getModulus() {
        return this.modulus;
    }

    BigInteger getExponent() {
        return this.exponent;
    }
}
