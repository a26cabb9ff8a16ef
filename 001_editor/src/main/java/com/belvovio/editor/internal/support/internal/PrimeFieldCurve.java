/*
 * Configures one fixed curve over a prime field. The constructor sets the coefficients, group
 * order, cofactor and coordinate system 2, the only system it accepts. Field elements are
 * BigIntegerElement values and points are ProjectivePoint instances, including a single shared
 * point at infinity. createLookupTable flattens the affine coordinates of points into an int array
 * and reads an entry back by scanning every stored entry.
 */
package com.belvovio.editor.internal.support.internal;

import java.math.BigInteger;

public final class PrimeFieldCurve extends AbstractCurve.Config {

    
    /** Prime order of the base field. */
    public static final BigInteger fieldPrime = new BigInteger(1, HexUtils.fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F"));
    
    /**
     * Built with null coordinates; getInfinity returns this same instance on every call.
     */
    private ProjectivePoint infinityPoint = new ProjectivePoint(this, null, null);

    
    public PrimeFieldCurve() {
        super(fieldPrime);
        
        this.curveA = fromBigInteger(BigIntegerConstants.CURVE_A);
        this.curveB = fromBigInteger(BigInteger.valueOf(7));
        this.order = new BigInteger(1, HexUtils.fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    protected final AbstractCurve cloneCurve() {
        // A clone is a fresh instance whose constants all come from the constructor, so it matches
        // this one.
        return new PrimeFieldCurve();
    }

    
    @Override
    public final boolean supportsCoordinateSystem(int coords) {
        switch (coords) {
            case 2:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final int getFieldSize() {
        return fieldPrime.bitLength();
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger x) {
        return new BigIntegerElement(x);
    }

    @Override
    protected final EcPoint createRawPoint(FieldElement x, FieldElement y) {
        return new ProjectivePoint(this, x, y);
    }

    @Override
    protected final EcPoint createRawPoint(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new ProjectivePoint(this, x, y, zs);
    }

    @Override
    public final EcPoint getInfinity() {
        return infinityPoint;
    }
    
    @Override
    public final PointLookupTable createLookupTable(EcPoint[] points, int off, final int length) {
        final int FE_INTS = 8;

        // Each point takes 16 ints, 8 limbs for x then 8 for y, so 4 points need 64 ints.
        final int[] table = new int[length << 3 << 1];
        int pos = 0;
        for (int i = 0; i < length; ++i) {
            // reads from the start of the array; the offset is not applied
            EcPoint p = points[i];
            ArrayCopier.copy(((BigIntegerElement)p.getAffineXCoord()).limbs, 0, table, pos); pos += FE_INTS;
            ArrayCopier.copy(((BigIntegerElement)p.getAffineYCoord()).limbs, 0, table, pos); pos += FE_INTS;
        }

        return new PointLookupTable() {
            @Override
            public final int getSize() {
                return length;
            }

            @Override
            public final EcPoint getPoint(int index) {
                int pos = 0;

                int[] x = new int[FE_INTS], y = new int[FE_INTS];

                int index_ = index;

                for (int i = 0; i < length; ++i) {
                    // all-ones mask only for the requested entry, so every entry is read
                    int MASK = ((i ^ index_) - 1) >> 31;

                    // x and y start at zero and only the matching entry passes its mask, so the
                    // XOR leaves exactly that entry's limbs. An index of length or more matches
                    // nothing and yields all-zero limbs.
                    for (int j = 0; j < FE_INTS; ++j) {
                        x[j] ^= table[pos + 0 + j] & MASK;
                        y[j] ^= table[pos + FE_INTS + j] & MASK;
                    }

                    pos += (FE_INTS * 2);
                }

                return createRawPoint(new BigIntegerElement(x), new BigIntegerElement(y));
            }
        };
    }


}
