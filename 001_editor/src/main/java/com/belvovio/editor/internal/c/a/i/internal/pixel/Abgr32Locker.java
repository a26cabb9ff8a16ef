/*
 * Copies a region of 32-bit pixels from readSourceBytes into the bitmap's byte data buffer,
 * rotating each four-byte group so that source bytes A,B,C,D land as D,A,B,C. It keeps
 * Argb32Locker's readSample and replaces convertPixels, and its createWriter override throws
 * instead of returning a callback.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.DataBufferByte;

public class Abgr32Locker extends Argb32Locker {

    public Abgr32Locker(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData) {
        super(bitmap, context, bmpData);
    }

    @Override
    protected void convertPixels() {
        byte[] src = readSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer4()).getData();

        // When the region starts at (0, 0) and bitsPerPixel and channels equal the bitmap width
        // and height, the whole buffer is handled as one run of bitsPerPixel * channels pixels.
        if (originX == 0 && originY == 0 && bitsPerPixel == getBitmap().getWidth() && channels == getBitmap().getHeight()) {
            // use lightweight variant
            reorderBytes(src, dst, 0, 0, bitsPerPixel * channels);
        } else {
            int rowBytes = getBitmap().getWidth() * 4;
            int lineBytes = bitsPerPixel * 4;
            // Example: width 100 and origin (10, 2) give rowBytes 400 and a start offset of 40 +
            // 800 = 840; each row then moves the source on by lineBytes plus rowStride and the
            // destination by one full bitmap row.
            int offset = originX * 4 + originY * rowBytes;
            for (int srcIndex = 0, destIndex = offset, row = 0; row < channels;
                    row++, srcIndex += lineBytes + rowStride, destIndex += rowBytes) {
                reorderBytes(src, dst, srcIndex, destIndex, bitsPerPixel);
            }
        }
    }

    private void reorderBytes(byte[] src, byte[] dst, int srcStart, int dstStart, int count) {
        for (int srcIndex = srcStart, dstIndex = dstStart, n = 0; n < count; n++, srcIndex += 4, dstIndex += 4) {
            dst[dstIndex] = src[srcIndex + 3];
            dst[dstIndex + 1] = src[srcIndex];
            dst[dstIndex + 2] = src[srcIndex + 1];
            dst[dstIndex + 3] = src[srcIndex + 2];
        }
    }    
	@Override
	protected PixelRegion.PixelCallback createWriter()
	{
		throw new InvalidOperationException("This method must not be called!");
	}	
 
}
