package com.belvovio.editor.internal.c.a.s.internal.numerics;

/**
 * 
 * Bitwise operations.
 * 
 */
public class BitMath
{


    /**
     * Calculates the floored base 2 logarithm of a bit vector.
     * 
     * @param value The bit vector
     * @return The floored base 2 logarithm
     */
    public static int floorLog2(int value) {
        int count = 0;
        while (value != 0) {
            // Unsigned shift so that a set sign bit does not keep the loop running forever
            value >>>= 1;
            count += 1;
        }
        // The count is the bit length, so 8 (four shifts) gives 3. Zero gives -1, and any negative
        // value gives 31.
        return (count - 1);
    }

}
