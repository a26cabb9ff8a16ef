/*
 * Writes a region of 1-bit pixels from the raw buffer into the image and maps each bit to opaque
 * black or white. When x falls on a byte boundary, the packed bytes are copied row by row straight
 * into the image's data buffer. Otherwise each bit is read through a BitCursor and set as a raster
 * sample one pixel at a time.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.BitCursor;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * A 1-bit indexed converter.
 */
public class Bit1Converter extends ConvertingRasterBase {
   private static final int blackColor = Color2.fromArgb(255, 0, 0, 0).toArgb();
   private static final int whiteColor = Color2.fromArgb(255, 255, 255, 255).toArgb();

   /**
    * Creates a new converter.
    *
    * @param image   The image.
    * @param pixels  The pixels.
    * @param buffer  The buffer.
    */
   public Bit1Converter(RasterBitmap image, LockData pixels, final RawBitmap buffer) {
      super(image, pixels, buffer);
   }

   @Override
   protected void transferRows() {
      byte[] source = getRawBytes();

      // Only a byte-aligned x lets source bytes line up with image bytes; any other x leaves each
      // pixel bit at a different position inside its byte.
      if (x % 8 == 0) {
         copyPacked(source);
      } else {
         final WritableRaster raster = getRaster();
         ByteCursor buffer = createCursor(source);

         PixelIterator it = new PixelIterator(x, y, width, height, buffer);
         it.iterate(new PixelIterator.Callback() {
            @Override
            public void visit(int offsetX, int offsetY, int rasterX, int rasterY, ByteCursor buffer) {
               byte pixel = buffer.readByte();
               raster.setSample(rasterX, rasterY, 0, pixel);
            }
         });
      }
   }

   private void copyPacked(byte[] source) {
      byte[] buffer = ((DataBufferByte) getDataBuffer()).getData();

      // Bytes per row are rounded up, so an image 20 pixels wide uses ceil(2.5) = 3 bytes. With x
      // 16 and y 2, the start byte is 2 + 2*3 = 8.
      final int imgBpr = (int) Math.ceil(getImage().getWidth() / 8f);
      final int bufBpr = (int) Math.ceil(width / 8f);
      final int remain = width % 8;

      // The start byte is x/8 plus y rows of imgBpr bytes.
      int imgPos = x / 8 + y * imgBpr;
      int bufPos = 0;

      for (int rows = 0; rows < height; rows++) {
         if (remain == 0) {
            System.arraycopy(source, bufPos, buffer, imgPos, bufBpr);
         } else {
            System.arraycopy(source, bufPos, buffer, imgPos, bufBpr - 1);
            // Keeps only the leftmost remain bits of the row's last byte; remain 3 gives (255 <<
            // 5) & 255 = 224.
            int remainMask = 255 << 8 - remain & 255;
            buffer[imgPos + bufBpr - 1] = (byte) (source[bufPos + bufBpr - 1] & remainMask);
         }

         imgPos += imgBpr;
         // Each source row is bufBpr bytes plus rowPadding extra bytes.
         bufPos += rowPadding + bufBpr;
      }
   }

   @Override
   protected ByteCursor createCursor(byte[] pixelData) {
      return new BitCursor(width, rowPadding, pixelData);
   }

   @Override
   protected int mapPixel(int pixel) {
      // Zero maps to opaque black and any nonzero sample to opaque white.
      return pixel == 0 ? blackColor : whiteColor;
   }

}
