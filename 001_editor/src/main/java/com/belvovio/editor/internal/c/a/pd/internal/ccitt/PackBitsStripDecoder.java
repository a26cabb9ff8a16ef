/*
 * Decodes PackBits strips for the StripDecoder loop. initStrip wraps the shared LzwDecoder, used
 * as an ImageProvider, in a PackBitsReader. Each decodeStrip call takes one read result from that
 * reader and expands it into the loop's buffer from index zero. The returned settings hold either
 * the expanded byte count in level, or enabled false with the error text in label when the read
 * fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageProvider;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class PackBitsStripDecoder extends StripDecoder {
   private PackBitsReader reader;

   public PackBitsStripDecoder(TiffOptions2 options, int yOff, int height, ColorSettings background) {
      super(options, yOff, height, background);
   }

   @Override
   protected void initStrip(LzwDecoder decoder) {
      this.reader = new PackBitsReader(decoder);
   }

   @Override
   protected ImageSettings decodeStrip(byte[] data, int bytesPerRow) {
      // The requested count is not used here; expansion stops only when the buffer is full or the
      // read data runs out.
      return this.reader.unpack(data);
   }

   private static class PackBitsReader {
      private ImageProvider provider;

      public PackBitsReader(ImageProvider input) {
         this.provider = input;
      }

      public ImageSettings unpack(byte[] buffer) {
         ImageSettings result = new ImageSettings();
         ReadResult rr = this.provider.getImage().read();
         if (rr.errorCode != 0) {
            ImageSettings imageSettings = new ImageSettings();
            imageSettings.enabled = false;
            imageSettings.label = rr.errorMessage;
            return imageSettings;
         } else {
            ImageSettings imageSettings = new ImageSettings();
            imageSettings.enabled = true;
            // level is the number of bytes written, which the caller passes on to the row decoder
            // as the usable length.
            imageSettings.level = unpackPackBits(rr.data, 0, buffer, 0);
            return imageSettings;
         }
      }

      // 0..127 copies n + 1 literal bytes, -1..-127 repeats the next byte -n + 1 times,
      // any other header skips one further byte.
      private static int unpackPackBits(byte[] src, int offsetIn, byte[] dest, int offsetOut) {
         // Example: input bytes 2, a, b, c, -3, x write a, b, c and then x four times, so the
         // method returns 7. A run that would pass the end of dest is cut short there, and a
         // repeat header in the last input byte ends the loop.
         int i = offsetIn;

         int j;
         for (j = offsetOut; j < dest.length && i < src.length; ) {
            byte n = src[i++];
            if (n >= 0 && n <= 127) {
               int count = n + 1;

               for (int c = 0; c < count; c++) {
                  if (j >= dest.length || i >= src.length) {
                     break;
                  }

                  dest[j++] = src[i++];
               }
            } else if (n <= -1 && n >= -127) {
               if (i >= src.length) {
                  break;
               }

               byte b = src[i++];
               int count = -n + 1;

               for (int c = 0; c < count; c++) {
                  if (j >= dest.length) {
                     break;
                  }

                  dest[j++] = b;
               }
            } else {
               i++;
            }
         }

         return j - offsetOut;
      }
   }
}
