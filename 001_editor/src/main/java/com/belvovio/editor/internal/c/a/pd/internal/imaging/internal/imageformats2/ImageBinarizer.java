/*
 * Turns a bitmap into one bit per pixel by summing three bytes of each 4-byte pixel and comparing
 * that sum with a fixed threshold. Both public methods first call loadPixels, which draws the
 * source onto a temporary bitmap when its pixel format differs, locks it and copies the pixels
 * into a PixelBuffer. packRows then writes each row into a byte array through a BitPacker. toBytes
 * returns that array with tightly packed rows, while binarize copies it into a new bitmap using
 * that bitmap's own row stride. The inverted flag is instance state: binarize sets it and nothing
 * clears it, so a later toBytes call on the same instance uses the inverted test too.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.BitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;

public class ImageBinarizer {

    private static final int THRESHOLD = 500;

    private boolean inverted;

    public byte[] toBytes(Bitmap2 image) {
        PixelBuffer pixels = loadPixels( image );
        // Rounds the width up to whole bytes: width 10 gives 1 + 1 = 2 bytes, and width 16 gives
        // exactly 2.
        int rowBytes = pixels.getWidth( ) / 8 + (pixels.getWidth( ) % 8 > 0 ? 1 : 0);
        return packRows( pixels, rowBytes );
    }

    public Bitmap2 binarize(Bitmap2 image) {
        this.inverted = true;
        PixelBuffer pixels = loadPixels( image );
        // Stays true until just before the return, so the new bitmap is disposed if any step
        // throws and is handed to the caller otherwise.
        boolean disposeResult = true;
        Bitmap2 result = new Bitmap2( image.getWidth( ), image.getHeight( ), 196865 );
        try {
            result.setResolution( image.getHorizontalResolution( ), image.getVerticalResolution( ) );
            final int lockMode = 2;
            final int pixelFormat = 196865;
            LockedBitmap lockedData = result.lockBits( new Rectangle2( 0, 0, result.getWidth( ), result.getHeight( ) ), lockMode, pixelFormat );
            try {
                // Rows are packed at the locked stride, so each row starts where the locked buffer
                // expects it.
                byte[] bytes = packRows( pixels, lockedData.getStride( ) );
                Marshal2.copyToNative( bytes, 0, lockedData.getBuffer( ), bytes.length );
            } finally {
                result.unlockBits( lockedData );
            }
            disposeResult = false;
            return result;
        } finally {
            if ( disposeResult )
                result.dispose( );
        }
    }

    private byte[] packRows(PixelBuffer pixels, int rowBytes) {
        int height = pixels.getHeight( );
        byte[] result = new byte[rowBytes * height];
        BitPacker packer = new BitPacker( result );
        int stride = pixels.getStride( );
        for ( int row = 0; row < height; row++ ) {
            // Source rows are addressed by the buffer's stride, not by width times four.
            final int offset = row * stride;
            // Each output row starts on a byte boundary at row times rowBytes.
            packer.seek( row * rowBytes );
            packRow( pixels, packer, offset );
        }
        packer.flush( );
        return result;
    }

    private void packRow(PixelBuffer pixels, BitPacker packer, int offset) {
        byte[] data = pixels.getData( );
        final int width = pixels.getWidth( );
        for ( int column = 0; column < width; column++ ) {
            // Sum of bytes 1..3 of the 4-byte pixel is compared with the threshold
            int sum = (data[offset + 1] & 0xFF) + (data[offset + 2] & 0xFF) + (data[offset + 3] & 0xFF);
            boolean setBit;
            if ( this.inverted ) {
                // Sums run from 0 to 765; with bytes 200, 200 and 150 the sum is 550, which sets
                // the bit here and leaves it clear in the normal test.
                setBit = sum > THRESHOLD;
            } else {
                setBit = sum < THRESHOLD;
            }
            // Only matching pixels accumulate the mask, but writeBit runs for every pixel.
            if ( setBit ) {
                packer.accumulateMask( );
            }
            packer.writeBit( );
            // Each pixel is four bytes, and byte 0 never enters the sum.
            offset += 4;
        }
    }

    private static PixelBuffer loadPixels(Bitmap2 source) {
        Bitmap2 converted = null;
        try {
            if ( source.getPixelFormat( ) != 2498570 ) {
                converted = new Bitmap2( source.getWidth( ), source.getHeight( ), 2498570 );
                converted.setResolution( source.getHorizontalResolution( ), source.getVerticalResolution( ) );
                GraphicsContext2 renderer = ImageFormats.createRenderer( converted );
                try {
                    renderer.drawImage( source, 0, 0 );
                } finally {
                    renderer.dispose( );
                }
            } else {
                converted = source;
            }
            final int lockMode = 1;
            final int pixelFormat = 2498570;
            LockedBitmap lockedData = converted.lockBits( new Rectangle2( 0, 0, converted.getWidth( ), converted.getHeight( ) ), lockMode, pixelFormat );
            try {
                // The buffer is built while the bits are locked; unlocking follows in the finally
                // block after construction.
                return new PixelBuffer( lockedData );
            } finally {
                converted.unlockBits( lockedData );
            }
        } finally {
            // Disposes only the temporary conversion bitmap, never the caller's source.
            if ( converted != source && converted != null ) {
                converted.dispose( );
            }
        }
    }

}
