/*
 * Unpacks PackBits-compressed strip data for the StripDecoderBase driver. initDecoder wraps the
 * bit reader, and each decodeBlock fetches one chunk from it and run-length expands it into the
 * caller's buffer. The result's flag reports success, with the byte count in number, or failure,
 * with the chunk's message in text.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.codec2.StreamProvider;
import com.belvovio.editor.internal.c.a.e.internal.fax.StreamBitReader;
import com.belvovio.editor.internal.imaging.BufferKey;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

public class PackBitsStripDecoder extends StripDecoderBase {
   private PackBitsStripDecoder.PackBitsReader decoder;

   public PackBitsStripDecoder(TiffDirectory directory, int imageWidth, int imageHeight, ColorInfo2 colorInfo) {
      super(directory, imageWidth, imageHeight, colorInfo);
   }

   @Override
   protected void initDecoder(StreamBitReader reader) {
      this.decoder = new PackBitsStripDecoder.PackBitsReader(reader);
   }

   @Override
   protected TaggedValue decodeBlock(byte[] buffer, int length) {
      // The length argument is not passed on; unpacking stops at the end of the buffer or of the
      // chunk.
      return this.decoder.unpack(buffer);
   }

   private static class PackBitsReader {
      private StreamProvider streamProvider;

      public PackBitsReader(StreamProvider streamProvider) {
         this.streamProvider = streamProvider;
      }

      public TaggedValue unpack(byte[] target) {
         new TaggedValue();
         BufferKey chunk = this.streamProvider.getStream();
         // A nonzero count marks a read failure; a false flag makes the caller treat the strip as
         // corrupt.
         if (chunk.count != 0) {
            TaggedValue failure = new TaggedValue();
            failure.flag = false;
            failure.text = chunk.name;
            return failure;
         } else {
            int written = unpackInto(chunk.data, 0, target, 0);
            TaggedValue success = new TaggedValue();
            success.flag = true;
            success.number = written;
            return success;
         }
      }

      // a header of 0..127 copies the next header + 1 bytes, -1..-127 repeats the next byte -header + 1 times
      private static int unpackInto(byte[] source, int sourceStart, byte[] target, int targetStart) {
         int sourceIndex = sourceStart;
         int targetIndex = targetStart;
         int targetLength = target.length;
         int sourceLength = source.length;

         // Stops as soon as the target is full or the source runs out, so a run cut off by either
         // end is shortened. Example: bytes 2, a, b, c, -3, x give a, b, c and then x four times,
         // seven bytes.
         while(targetIndex < targetLength && sourceIndex < sourceLength) {
            byte header = source[sourceIndex++];
            if (header >= 0 && header <= 127) {
               for(int count = 0; count < header + 1 && targetIndex < targetLength && sourceIndex < sourceLength; ++count) {
                  target[targetIndex++] = source[sourceIndex++];
               }
            } else if (header <= -1 && header >= -127) {
               // A repeat header with no value byte after it ends unpacking.
               if (sourceIndex >= sourceLength) {
                  break;
               }

               byte value = source[sourceIndex++];

               for(int count = 0; count < -header + 1 && targetIndex < targetLength; ++count) {
                  target[targetIndex++] = value;
               }
            } else {
               // Only -128 is left here; it and the byte after it are passed over without
               // producing output.
               ++sourceIndex;
            }
         }

         // Number of bytes written, which can be less than target.length when the source is short.
         return targetIndex - targetStart;
      }
   }
}
