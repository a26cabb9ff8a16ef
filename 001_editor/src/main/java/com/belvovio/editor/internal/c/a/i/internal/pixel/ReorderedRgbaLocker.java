/*
 * Fills the caller's buffer from the bitmap's byte data, rotating each four-byte group so that
 * bytes A,B,C,D become B,C,D,A, the inverse of the rotation Abgr32Locker applies. It replaces
 * Int32Locker's packing path: createPacker throws InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.DataBufferByte;

public class ReorderedRgbaLocker extends Int32Locker {
	public ReorderedRgbaLocker(Bitmap2 bitmap, DecoderOptions context) {
		super(bitmap, context);
		
	}


	@Override
	protected void readImage(byte[] buffer)
	{
		byte[] map = ((DataBufferByte)getDataBuffer4()).getData();
		if (originX == 0 && originY == 0 && bitsPerPixel == getBitmap().getWidth() && channels == getBitmap().getHeight())
		{
			reorderBytes(map, buffer, 0, 0, bitsPerPixel * channels);
		}
		else
		{
			int rowBytes = getBitmap().getWidth() * 4;
			int lineBytes = bitsPerPixel * 4;
			int src = originX * 4 + originY * rowBytes;
			// The direction here is the reverse of the converters: the bitmap offset moves on by a
			// full row of width * 4 bytes, while the output buffer moves on by the region's row
			// plus rowStride.
			for(int dest = 0, row = 0; row < channels; row++, src += rowBytes, dest += lineBytes + rowStride)
			{
				reorderBytes(map, buffer, src, dest, bitsPerPixel);
			}
		}
	}
	
  
    private void reorderBytes(byte[] src, byte[] dst, int srcStart, int dstStart, int count)
    {
        for (int srcIndex = srcStart, dstIndex = dstStart, n = 0; n < count; n++, srcIndex += 4, dstIndex += 4)
        {
            dst[dstIndex]   = src[srcIndex + 1];
            dst[dstIndex+1] = src[srcIndex + 2];
            dst[dstIndex+2] = src[srcIndex + 3];
            dst[dstIndex+3] = src[srcIndex];
        }
    }

	@Override
	protected PixelRegion.PixelCallback createPacker()
	{
		throw new InvalidOperationException("This method must not be called!");
	}



}
