/*
 * Builds an RSA public key from big-endian modulus and exponent bytes after dropping their leading
 * zero bytes, and applies it to data by modular exponentiation.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.BigIntegers;
import com.belvovio.editor.utils.common.ArrayConverter;

import java.math.BigInteger;

public class RsaPublicKey {

    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaPublicKey(byte[] modulus, byte[] exponent) {
        this.modulus = BigIntegers.fromBytes(stripLeadingZeros(modulus));
        this.exponent = BigIntegers.fromBytes(stripLeadingZeros(exponent));
    }

    byte[] applyPublicKey(int[] data) {
        final BigInteger dataInt = BigIntegers.fromBytes(ArrayConverter.toByteArray(data));
        final BigInteger resultInt = dataInt.modPow(exponent, modulus);
        // BigInteger.toByteArray gives the minimal two's-complement form, so the result may gain a
        // leading zero byte or be shorter than the modulus.
        return resultInt.toByteArray();
    }

    BigInteger getModulus() {
        return this.modulus;
    }

    /**
     * Counts leading zero bytes and copies the rest: {0,0,5,7} becomes {5,7}, {0,0} becomes empty,
     * and input without leading zeros is returned as the same array.
     */
    private static byte[] stripLeadingZeros(byte[] input) {
        int highestNonZeroIndex = -1;
        for (int i = 0; i < input.length; i++) {
            if (input[i] == 0) {
                highestNonZeroIndex = i;
            } else {
                break;
            }
        }

        highestNonZeroIndex++;
        byte[] output;
        if (highestNonZeroIndex > 0) {
            output = new byte[input.length - highestNonZeroIndex];
            System.arraycopy(input, highestNonZeroIndex, output, 0, output.length);
        } else {
            output = input;
        }
        return output;
    }
}
