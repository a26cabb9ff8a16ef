/*
 * Copies a region of 4-byte pixels from the raw buffer into the image's byte data buffer, rotating
 * each pixel's byte order on the way. A region that covers the whole image is copied in one run.
 * Otherwise each row is placed at its offset in the image, and the source skips rowPadding bytes
 * after every row. The cursor-callback route is refused with an exception.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.DataBufferByte;

/**
 * An ARGB byte copier.
 */
public class ArgbByteCopier extends AbstractPixelLoader {
   /**
    * Creates a new copier.
    *
    * @param image   The image.
    * @param pixels  The pixels.
    * @param buffer  The buffer.
    */
   public ArgbByteCopier(RasterBitmap image, LockData pixels, final RawBitmap buffer) {
      super(image, pixels, buffer);
   }

   @Override
   protected void transferRows() {
      byte[] source = getRawBytes();
      byte[] dest = ((DataBufferByte) getDataBuffer()).getData();

      int destIndex, srcIndex;

      // In the full-image case the whole buffer is treated as width*height contiguous pixels, with
      // no row offsets.
      if (x == 0 && y == 0 && width == getImage().getWidth() && height == getImage().getHeight()) {
         copyArgb(source, dest, 0, 0, width * height);
      } else {
         final int destPixelBytes = 4;
         final int srcPixelBytes = 4;
         final int destStride = getImage().getWidth() * destPixelBytes;
         final int destX = x * destPixelBytes;

         // For example, image width 100 with x 10 and y 2 gives a stride of 400 and a start index
         // of 2*400 + 40 = 840.
         destIndex = y * destStride + destX;
         srcIndex = 0;

         for (int row = 0; row < height; row++) {
            copyArgb(source, dest, srcIndex, destIndex, width);
            destIndex += destStride;
            // Each source row is width*4 pixel bytes plus rowPadding extra bytes.
            srcIndex += rowPadding + srcPixelBytes * width;
         }
      }
   }

   private void copyArgb(byte[] source, byte[] dest, int srcIndex, int destIndex, final int width) {
      for (int col = 0; col < width; col++) {
         // Moves the fourth source byte to the front, so source bytes s0 s1 s2 s3 become s3 s0 s1
         // s2.
         dest[destIndex + 0] = source[srcIndex + 3];
         dest[destIndex + 1] = source[srcIndex];
         dest[destIndex + 2] = source[srcIndex + 1];
         dest[destIndex + 3] = source[srcIndex + 2];

         srcIndex += 4;
         destIndex += 4;
      }
   }

   @Override
   protected CursorIterator.CursorCallback createCallback() {
      throw new InvalidOperationException("This method must not be called!");
   }
}
