/*
 * Holds an RSA modulus and exponent built from unsigned big-endian bytes, and computes
 * data^exponent mod modulus.
 */
package com.belvovio.editor.internal.imaging.util;

import java.math.BigInteger;

class RsaPublicKey {

    BigInteger modulus;
    BigInteger exponent;

    public RsaPublicKey(byte[] modulus, byte[] exponent) {
        this.modulus = new BigInteger(1, modulus);
        this.exponent = new BigInteger(1, exponent);
    }

    /**
     * Null or empty input gives an empty array. BigInteger.toByteArray can drop leading zeros or
     * add a sign byte, so output length may differ from the modulus length.
     */
    public byte[] encrypt(byte[] data) {
        if (data != null && data.length >= 1) {
            BigInteger bigData = new BigInteger(1, data);
            return bigData.modPow(exponent, modulus).toByteArray();
        } else {
            return new byte[0];
        }
    }

    public BigInteger getModulus() {
        return modulus;
    }

}
