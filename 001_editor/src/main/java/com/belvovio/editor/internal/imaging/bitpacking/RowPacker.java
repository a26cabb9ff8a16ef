package com.belvovio.editor.internal.imaging.bitpacking;

/**
 * Packs and unpacks image pixel data into compact 1-bit-per-pixel saved rows.
 */
public final class RowPacker
{
    /**
     * Converts an ARGB int pixel array into a packed byte array of 1-bit rows
     * with 32-bit alignment.
     *
     * @param arr   the source pixel array (ARGB, 0xAARRGGBB).
     * @param ow    the image width in pixels.
     * @param oh    the image height in pixels.
     * @return the packed byte array.
     */
    public static byte[] packPixelRows( int[] arr, int ow, int oh )
    {
        int sRowLength = alignTo32( ow );
        byte[] arReturn = new byte[ imageDataSize( ow, oh ) ];
        // Allocated once and reused for every row. Positions at ow and beyond are never written,
        // so the padding bits stay false.
        boolean[] buffer = new boolean[ sRowLength ];
        int i;
        for ( int j = 0; j < oh; j++ )
        {
            i = 0;
            int k = j * ow;
            while ( i < ow )
            {
                // The arithmetic shift is 0 only when the top (alpha) byte is 0, so true marks a
                // fully transparent pixel. Alpha of 0x80 or more shifts to a negative value.
                buffer[ i++ ] = ( ( arr[ k++ ] >> 24 ) == 0 );
            }
            // Source row j goes to row slot oh - j - 1, so rows are stored bottom-up. With oh 16
            // and width 20, row 0 starts at byte 15 * 32 / 8 = 60.
            i = ( oh - j - 1 ) * sRowLength / 8;
            // sRowLength is a multiple of 32, so no bits are lost in the division by 8.
            System.arraycopy( BitArrayConverter.toBytesWithBitOrder( buffer, true ), 0, arReturn, i, sRowLength / 8 );
        }
        return arReturn;
    }

    /**
     * Unpacks a packed saved rows byte array into a boolean array indicating
     * which pixels are transparent (set bit = transparent).
     * <p>
     * The packed rows are read from the end of the source array.
     *
     * @param arr the source packed byte array (padded saved rows).
     * @param ow  the image width in pixels.
     * @param oh  the image height in pixels.
     * @return the boolean transparency array with the row order reversed.
     */
    public static boolean[] unpackPixelRows( byte[] arr, int ow, int oh )
    {
        int sRowLength = alignTo32( ow );
        int validLength = sRowLength * oh / 8;
        // The mask occupies the last validLength bytes, and the leading skip bytes are ignored. If
        // arr is shorter than the mask, skip is negative and the copy throws.
        int skip = arr.length - validLength;
        byte[] buffer = new byte[ validLength ];
        System.arraycopy( arr, skip, buffer, 0, validLength );
        boolean[] bools = BitArrayConverter.toBools( buffer );
        // bools holds sRowLength * oh values, so splitRows finds sRowLength as the padded row
        // length and keeps ow values per row.
        boolean[][] boolRows = BitArrayConverter.splitRows( bools, oh, ow );
        // Reversing the rows undoes the bottom-up order written by the pack methods.
        return BitArrayConverter.concatBools( BitArrayConverter.reverseRows( boolRows ) );
    }

    /**
     * Packs a boolean transparency array into a byte array of 1-bit rows with
     * 32-bit alignment. Each row is padded at its end to the alignment boundary.
     *
     * @param pixels the boolean transparency array.
     * @param width  the image width in pixels.
     * @param height the image height in pixels.
     * @return the packed byte array.
     */
    public static byte[] packBoolRows( boolean[] pixels, int width, int height )
    {
        int sRowLength = alignTo32( width );
        byte[] arReturn = new byte[ imageDataSize( width, height ) ];

        for ( int j = 0; j < height; j++ )
        {
            int k = j * width;
            // A fresh buffer per row keeps the padding past width false. The layout matches
            // packPixelRows, with true meaning transparent.
            boolean[] buffer = new boolean[ sRowLength ];

            int i = 0;
            while ( i < width )
            {
                buffer[ i ] = pixels[ k++ ];
                i++;
            }

            // Same bottom-up row placement as packPixelRows.
            int offset = ( height - j - 1 ) * sRowLength / 8;
            System.arraycopy(
                    BitArrayConverter.toBytesWithBitOrder( buffer, true ),
                    0, arReturn, offset, sRowLength / 8 );
        }

        return arReturn;
    }

    /**
     * Calculates the number of bytes needed to store the saved rows for an image
     * at 1 bit per pixel with 32-bit alignment.
     *
     * @param width  the image width in pixels.
     * @param height the image height in pixels.
     * @return the byte count.
     */
    public static int imageDataSize( int width, int height )
    {
        // Width 20 and height 16 give 32 * 16 / 8 = 64 bytes. The product is formed before
        // dividing, so very large sizes can overflow int.
        return alignTo32( width ) * height / 8;
    }

    /**
     * Rounds a bit count up to the next multiple of 32.
     *
     * @param num the bit count.
     * @return the aligned bit count.
     */
    public static int alignTo32( int num )
    {
        // Steps up one at a time until a multiple of 32 is reached: 20 becomes 32, 32 stays 32, 33
        // becomes 64, 0 stays 0.
        return ( ( num % 32 ) == 0 ) ? num : alignTo32( ( num + 1 ) );
    }

    private RowPacker()
    {
    }
}
