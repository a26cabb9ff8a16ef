package com.belvovio.editor.internal.imaging.bitpacking;

import com.belvovio.editor.internal.c.a.i.internal.core.bB;
import com.belvovio.editor.internal.c.a.i.internal.gB.g;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Converts between {@code boolean[]} bit arrays and {@code byte[]} representations,
 * with optional reversal of the bit order within each byte.
 */
public final class BitArrayConverter
{
    /**
     * Converts a boolean bit array to a byte array without reordering the bits.
     *
     * @param bits the boolean array where each element represents one bit.
     * @return the resulting byte array.
     */
    public static byte[] toBytes( boolean[] bits )
    {
        // Bits past the last whole byte are dropped, e.g. 12 bits give a 1-byte result.
        return toBytesWithBitOrder( bits, false );
    }

    /**
     * Converts a boolean bit array to a byte array, optionally reversing the bit order
     * within each byte.
     *
     * @param bits                   the boolean array.
     * @param use32BitReverseBitOrder if {@code true}, reverses the bit order within
     *                               every group of 8 bits.
     * @return the resulting byte array.
     */
    public static byte[] toBytesWithBitOrder( boolean[] bits, boolean use32BitReverseBitOrder )
    {
        // When the flag is set, bit order is reversed inside each 8-bit group before packing. A
        // trailing group shorter than 8 bits is discarded by reverseEachByte.
        com.belvovio.editor.internal.c.a.i.internal.lq.c bitArray =
                new com.belvovio.editor.internal.c.a.i.internal.lq.c( use32BitReverseBitOrder ? reverseEachByte( bits ) : bits );
        // Integer division truncates, so only bits.length / 8 whole bytes are produced; 36 bits
        // yield 4 bytes.
        byte[] outputBuffer = new byte[ bits.length / 8 ];
        bitArray.a( outputBuffer, 0 );
        return outputBuffer;
    }

    /**
     * Converts a byte array to a boolean bit array.
     * Each byte is expanded into 8 boolean values.
     *
     * @param bits the byte array.
     * @return the boolean array.
     */
    public static boolean[] toBools( byte[] bits )
    {
        com.belvovio.editor.internal.c.a.i.internal.lj.a boolList =
                new com.belvovio.editor.internal.c.a.i.internal.lj.a( bits.length * 8 );
        // This single buffer is overwritten for every byte. boolList must take the values at each
        // add rather than keep a reference to the array.
        boolean[] buffer = new boolean[ 8 ];

        for ( byte b : bits )
        {
            // Masking with 0xFF removes sign extension, so bytes of 0x80 and above test their bits
            // correctly. Index 0 receives the lowest bit before the later call on the buffer.
            buffer[ 0 ] = ( b & 0xFF & 1 ) != 0;
            buffer[ 1 ] = ( b & 0xFF & 2 ) != 0;
            buffer[ 2 ] = ( b & 0xFF & 4 ) != 0;
            buffer[ 3 ] = ( b & 0xFF & 8 ) != 0;
            buffer[ 4 ] = ( b & 0xFF & 16 ) != 0;
            buffer[ 5 ] = ( b & 0xFF & 32 ) != 0;
            buffer[ 6 ] = ( b & 0xFF & 64 ) != 0;
            buffer[ 7 ] = ( b & 0xFF & 128 ) != 0;

            bB.a( buffer );
            boolList.b( buffer );
        }
        return boolList.e();
    }

    /**
     * Concatenates an array of boolean arrays into a single boolean array.
     *
     * @param boolsList the list of boolean arrays to concatenate.
     * @return the concatenated boolean array.
     */
    public static boolean[] concatBools( boolean[][] boolsList )
    {
        com.belvovio.editor.internal.c.a.i.internal.lj.a boolList =
                new com.belvovio.editor.internal.c.a.i.internal.lj.a( 200 );
        // Arrays are appended in their given order with no separator or padding.
        for ( boolean[] bools : boolsList )
        {
            boolList.b( bools );
        }
        return boolList.e();
    }

    /**
     * Splits a contiguous boolean array into rows of equal length.
     *
     * @param bits          the source boolean array.
     * @param rows          the number of rows to split into.
     * @param validRowLength the number of valid elements per row.
     * @return a 2D boolean array where each row has {@code validRowLength} elements
     *         extracted from the corresponding {@code paddedRowLength}-element block.
     */
    public static boolean[][] splitRows( boolean[] bits, int rows, int validRowLength )
    {
        boolean[][] boolRows = new boolean[ rows ][];
        // Each row's padded length is the total length divided by rows, so rows must be non-zero.
        // With 64 bits and 2 rows, each padded row is 32 long. validRowLength must not exceed it,
        // or a copy reads into the next row and the last row can run past the end.
        int paddedRowLength = bits.length / rows;
        for ( int y = 0; y < rows; y++ )
        {
            boolRows[ y ] = new boolean[ validRowLength ];
            // Only the first validRowLength elements of each padded block are kept; trailing
            // padding is discarded.
            System.arraycopy( bits, y * paddedRowLength, boolRows[ y ], 0, validRowLength );
        }
        return boolRows;
    }

    /**
     * Reverses the bit order of the array in place.
     *
     * @param bits the boolean array.
     * @return the same array with bits in reversed order.
     */
    public static boolean[] reverseBitOrder( boolean[] bits )
    {
        bB.a( bits );
        return bits;
    }

    /**
     * Reverses the order of rows in a 2D boolean array.
     *
     * @param rows the 2D boolean array.
     * @return the reversed 2D array.
     */
    public static boolean[][] reverseRows( boolean[][] rows )
    {
        // The rows are gathered into a new list, so the order of the caller's array is left
        // unchanged.
        List<boolean[]> rowsList = new List<>();
        for ( boolean[] row : rows )
        {
            rowsList.addItem( row );
        }
        rowsList.reverse();
        return rowsList.toArray( new boolean[ 0 ][ 0 ] );
    }

    // Pushes each group of 8 bits onto a stack and reads it back, reversing the bits of every byte.
    private static boolean[] reverseEachByte( boolean[] bits )
    {
        com.belvovio.editor.internal.c.a.i.internal.lj.a list =
                new com.belvovio.editor.internal.c.a.i.internal.lj.a( bits.length );
        g<Boolean> stack = new g<>( 8 );

        int i = 0;
        // Only whole groups of 8 are processed; for 12 input bits the result has 8.
        while ( i <= bits.length - 8 )
        {
            for ( int j = 0; j < 8; j++ )
            {
                stack.b( bits[ i++ ] );
            }

            // Values are read back out of the stack, which gives each group of 8 its reversed
            // order.
            Boolean[] boolArr = stack.a( new Boolean[ 0 ] );
            for ( Boolean bb : boolArr )
            {
                list.d( bb );
            }
            // The stack must be empty before the next group, so each group contributes exactly 8
            // values.
            stack.j();
        }
        return list.e();
    }

    private BitArrayConverter()
    {
    }
}
