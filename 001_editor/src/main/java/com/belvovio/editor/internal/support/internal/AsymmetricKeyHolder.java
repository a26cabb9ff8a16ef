/*
 * Holds an asymmetric key's algorithm type and its KeyParameters, which are either passed in
 * directly or derived from a KeyInfo whose encoded bytes are parsed. For ALGORITHM_A and
 * ALGORITHM_B keys, createParameters returns either a named-curve reference or explicit curve
 * parameters. Those explicit parameters are a KeySpecBuilder plus the result of
 * KeyAgreementHelper.createAgreement, and ALGORITHM_B byte arrays are reversed first. clear()
 * nulls the algorithm and parameters. checkAccess() lets subclasses refuse use on threads that
 * ThreadGuard denies.
 */
package com.belvovio.editor.internal.support.internal;

import java.math.BigInteger;

public abstract class AsymmetricKeyHolder implements KeyHolder
{
    private KeyAlgorithmType algorithm;
    protected KeyParameters parameters;
    protected final KeyInfo keySpec;

    AsymmetricKeyHolder(KeyAlgorithmType algorithm, KeyParameters parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
        // keySpec stays null on this path, so subclass code must not assume an encoded KeyInfo is
        // present.
        this.keySpec = null;
    }

    AsymmetricKeyHolder(KeyAlgorithmType type, KeyInfo keySpec)
    {
        this.algorithm = type;
        // createParameters runs before keySpec is assigned. It throws IllegalArgumentException for
        // any type other than the two accepted, so construction fails rather than leaving
        // parameters unset.
        this.parameters = createParameters(keySpec);
        this.keySpec = keySpec;
    }

    private static KeyParameters createParameters(KeyInfo keySpec)
    {
        AlgorithmIdentifier keyType;
        if ((keyType = keySpec.getAlgorithmType()).equals(AlgorithmIds.ALGORITHM_A) || keyType.equals(AlgorithmIds.ALGORITHM_B))
        {
            KeyDataParser keyData = KeyDataParser.parse(keySpec.getEncoded());
            // A named curve yields only its id and name, and no key material is read.
            if (keyData.isNamedCurve())
            {
                AlgorithmIdentifier keyType1 = keyData.getNamedCurveId();
                return new KeyParameters(keyType1, keyData.getCurveName());
            }
            KeyMaterial keyMaterial = keyData.getKeyMaterial();
            // For ALGORITHM_B the byte order is reversed before use. new BigInteger(1, secret)
            // below then reads the secret as a non-negative number.
            byte[] secret = keyMaterial.getPrimaryBytes();
            if (keySpec.getAlgorithmType().equals(AlgorithmIds.ALGORITHM_B))
            {
                reverseBytes(secret);
            }
            CurveParameters keyParams = keyMaterial.getCurveParameters();
            // base is a power of two derived from the prime and the bit length. The same value
            // goes to both the builder and the wrapper.
            BigInteger base = shiftToBitLength(keyParams.getPrime(), keyMaterial.getBitLength());
            AbstractCurve.KeySpecBuilder kpb = new AbstractCurve.KeySpecBuilder(keyParams.getPrime(), keyParams.getCurveA(), keyParams.getCurveB(), keyParams.getCofactor(), keyMaterial.getBasePoint(), new BigInteger(1, secret), keyMaterial.getBitLength(), base);
            byte[] other = keyMaterial.getSecondaryBytes();
            if (keySpec.getAlgorithmType().equals(AlgorithmIds.ALGORITHM_B))
            {
                reverseBytes(other);
            }
            // The secondary bytes are reversed in the same way for ALGORITHM_B and are then passed
            // to createAgreement together with the builder.
            return new KeyParameters(new KeyPairWrapper(kpb, KeyAgreementHelper.createAgreement(kpb, other), keyMaterial.getBitLength(), base));
        }
        throw new IllegalArgumentException("Unknown algorithm type: " + keySpec.getAlgorithmType());
    }

    @Override
    public KeyAlgorithmType getAlgorithm()
    {
        return algorithm;
    }

    public KeyParameters getParameters()
    {
        return parameters;
    }

    protected static void checkAccess()
    {
        // Subclasses call this before handing out key data, and a denied thread gets
        // KeyAccessException.
        if (ThreadGuard.isAccessDenied())
        {
            throw new KeyAccessException("No access to key in current thread.");
        }

    }

    protected final void clear()
    {
        // After clear(), getAlgorithm and getParameters return null. keySpec is final and is not
        // reset.
        algorithm = null;
        parameters = null;
    }

    protected static void reverseBytes(byte[] value)
    {
        // Swaps bytes pairwise from both ends toward the middle, so {1,2,3} becomes {3,2,1} with
        // the middle byte left in place. An empty or one-byte array is left unchanged.
        for (int i = 0; i < value.length / 2; ++i)
        {
            byte c = value[i];
            value[i] = value[value.length - 1 - i];
            value[value.length - 1 - i] = c;
        }
    }

    // Power of two from the difference between the given bit count and the bit length of the value.
    private static BigInteger shiftToBitLength(int keyLengthBits, BigInteger prime)
    {
        int primeBitLength = prime.bitLength();
        // Example: prime 9 (binary 1001, bitLength 4, bit 2 clear) drops to 3, so keyLengthBits 8
        // gives 1<<5 = 32. Prime 13 (binary 1101, bit 2 set) keeps 4, giving 1<<4 = 16. A negative
        // difference gives 1.
        if (primeBitLength > 1 && !prime.testBit(primeBitLength - 2))
        {
            --primeBitLength;
        }
        return BigIntegerConstants.ONE.shiftLeft(Math.max(0, keyLengthBits - primeBitLength));
    }
}
