/*
 * Reads and writes a device-independent bitmap inside a metafile record, whose header, color table
 * and pixel bits sit at offsets from the record start. A reader instance is built per record with
 * those offsets and sizes; read then either parses the bitmap or skips the unread rest of the
 * record. The static measure and write pair work in the other direction. measure loads the bitmap
 * and works out 4-byte-aligned offsets for its header and bits, and write emits padding and data
 * so that each part lands at those offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapBaseHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitmapReader {
   /**
    * Absolute stream position where the record begins; every other offset is added to it.
    */
   private final long startOffset;
   private final int recordSize;
   private final int headerOffset;
   /**
    * Counts bytes from the header start and covers the header as well as the color table, because
    * readBitmap subtracts the bytes the header consumed.
    */
   private final int colorsLength;
   private final int bitsOffset;
   private final int bitsLength;
   /**
    * Sets the color-table granularity in readBitmap: 0 rounds down to 4 bytes, 1 rounds down to 2
    * bytes, and any other value reads nothing.
    */
   private final int colorAlignment;

   public BitmapReader(long startPosition, int size, int headerOffset, int colorsCount, int bitsOffset, int bitsCount, int alignment) {
      this.startOffset = startPosition;
      this.recordSize = size;
      this.headerOffset = headerOffset;
      this.colorsLength = colorsCount;
      this.bitsOffset = bitsOffset;
      this.bitsLength = bitsCount;
      this.colorAlignment = alignment;
   }

   public WmfDeviceIndependentBitmap read(BinaryReader2 reader) {
      // Bytes left between the current position and the record end; e.g. start 100, size 60 and
      // position 130 give 30.
      int remaining = (int)(this.startOffset + (long)this.recordSize - reader.getBaseStream().getPosition());
      if(remaining > 0) {
         // When no header or color bytes are declared there is no bitmap, so the remainder is
         // skipped with a relative seek and null is returned.
         if(this.colorsLength > 0) {
            return this.readBitmap(reader);
         }

         reader.getBaseStream().seek((long)remaining, 1);
      } else if(remaining < 0) {
         throw new EmfException("Read more bytes than the object size.");
      }

      // Reached when the record was skipped or was exactly consumed, so callers must accept null.
      return null;
   }

   /**
    * Results come back through single-element arrays, and a null bitmap sets all four to zero.
    * Before measuring, the bitmap is loaded so that its header, colors and bits are filled in. It
    * is loaded either from a temporary serialized stream, which is disposed even if loading fails,
    * or from its cached image.
    */
   public static void measure(int startPosition, WmfDeviceIndependentBitmap dib, final int[] headerOffset, final int[] headerSize, final int[] bitsOffset, final int[] bitsSize) {
      if(dib == null) {
         headerOffset[0] = 0;
         headerSize[0] = 0;
         bitsOffset[0] = 0;
         bitsSize[0] = 0;
      } else {
         if(dib.getCachedImage() == null) {
            Stream stream = WmfBitmapSerializer.toStream(dib, false);

            try {
               WmfBitmapSerializer.load(dib, stream);
            } finally {
               stream.dispose();
            }
         } else {
            WmfBitmapSerializer.loadFromCache(dib);
         }

         // Rounds the start up to a multiple of 4: start 22 needs padding 2 and gives 24, while
         // start 24 stays 24.
         headerOffset[0] = startPosition + ByteArrayCodec.paddingTo(startPosition, 4);
         // The measured header size includes the color table, so the bits follow both. E.g. a
         // 40-byte header with 8 color bytes at offset 24 ends at 72, which is already aligned, so
         // the bits start at 72.
         headerSize[0] = dib.getHeader().getHeaderSize();
         if(dib.getColorsData() != null) {
            headerSize[0] += dib.getColorsData().length;
         }

         int headerEnd = headerOffset[0] + headerSize[0];
         bitsOffset[0] = headerEnd + ByteArrayCodec.paddingTo(headerEnd, 4);
         bitsSize[0] = dib.getAData().length;
      }
   }

   /**
    * headerSize and bitsOffset are the offsets produced by measure, counted from the record start.
    * Zero-filled padding moves the writer up to each one, and a writer already at or past a target
    * writes no padding. A null bitmap writes nothing.
    */
   public static void write(BinaryWriter writer, WmfDeviceIndependentBitmap dib, int headerSize, int bitsOffset) {
      if(dib != null) {
         // The 8 accounts for the record header preceding the writer's position.
         int padding = headerSize - (8 + (int)writer.getBaseStream().getPosition());
         ByteArrayCodec.writePadding(writer, padding);
         WmfBitmapInfoHeader infoHeader = TypeHelper.asType(dib.getHeader(), WmfBitmapInfoHeader.class);
         if(infoHeader != null) {
            writer.writeInt32(infoHeader.getHeaderSize());
            writer.writeInt32(infoHeader.getWidth());
            writer.writeInt32(infoHeader.getHeight());
            writer.writeInt16(infoHeader.getPlanes());
            writer.writeInt16(infoHeader.getBitCount());
            writer.writeInt32(infoHeader.getCompression());
            // The image-size slot gets the actual length of the bits array instead of the header's
            // stored value.
            writer.writeInt32(dib.getAData().length);
            writer.writeInt32(infoHeader.getXPelsPerMeter());
            writer.writeInt32(infoHeader.getYPelsPerMeter());
            writer.writeInt32(infoHeader.getColorUsed());
            writer.writeInt32(infoHeader.getColorImportant());
         } else {
            // A header that is neither an info header nor a core header is rejected here.
            WmfBitmapCoreHeader coreHeader = TypeHelper.asType(dib.getHeader(), WmfBitmapCoreHeader.class);
            if(coreHeader == null) {
               throw new ArgumentException("WmfBitmapCoreHeader is null", "dib.Header");
            }

            writer.writeInt32(coreHeader.getHeaderSize());
            writer.writeInt16(coreHeader.getWidth());
            writer.writeInt16(coreHeader.getHeight());
            writer.writeInt16(coreHeader.getPlanes());
            writer.writeInt32(coreHeader.getBitCount());
         }

         if(dib.getColorsData() != null) {
            writer.writeBytes(dib.getColorsData(), 0, dib.getColorsData().length);
         }

         // Aligns the pixel bits to the bitsOffset from measure in the same way the header was
         // aligned.
         padding = bitsOffset - (8 + (int)writer.getBaseStream().getPosition());
         ByteArrayCodec.writePadding(writer, padding);
         if(dib.getAData() != null) {
            writer.writeBytes(dib.getAData(), 0, dib.getAData().length);
         }

      }
   }

   /**
    * Seeks absolutely to each part instead of reading in sequence, so padding may separate the
    * header, colors and bits. A header size of 12 selects the short core layout with 16-bit
    * fields, and any other size is parsed as the longer info layout.
    */
   private WmfDeviceIndependentBitmap readBitmap(BinaryReader2 reader) {
      reader.getBaseStream().seek(this.startOffset + (long)this.headerOffset, 0);
      int headerSize = reader.readInt32();
      int dataLength = 0;
      WmfBitmapBaseHeader header;
      if(headerSize == 12) {
         WmfBitmapCoreHeader coreHeader = new WmfBitmapCoreHeader();
         coreHeader.setHeaderSize(headerSize);
         coreHeader.setWidth(reader.readInt16());
         coreHeader.setHeight(reader.readInt16());
         coreHeader.setPlanes(reader.readInt16());
         coreHeader.setBitCount(reader.readInt16());
         // Row size padded to 32 bits, times the number of rows.
         dataLength = ((coreHeader.getWidth() * coreHeader.getPlanes() * coreHeader.getBitCount() + 31 & -32) >> 3) * Math.abs(coreHeader.getHeight());
         header = coreHeader;
      } else {
         WmfBitmapInfoHeader infoHeader = new WmfBitmapInfoHeader();
         infoHeader.setHeaderSize(headerSize);
         infoHeader.setWidth(reader.readInt32());
         infoHeader.setHeight(reader.readInt32());
         infoHeader.setPlanes(reader.readInt16());
         infoHeader.setBitCount(reader.readInt16());
         infoHeader.setCompression(reader.readInt32());
         infoHeader.setImageSize(reader.readInt32());
         infoHeader.setXPelsPerMeter(reader.readInt32());
         infoHeader.setYPelsPerMeter(reader.readInt32());
         infoHeader.setColorUsed(reader.readInt32());
         infoHeader.setColorImportant(reader.readInt32());
         switch(infoHeader.getCompression()) {
         case 0:
         case 3:
         case 11:
            // Because + binds tighter than &, width 10 with 1 plane and 24 bits gives 240 + 31 =
            // 271. Masking gives 256 bits, the shift gives 32 bytes per row, and a height of -5
            // counts as 5, so the total is 160.
            dataLength = ((infoHeader.getWidth() * infoHeader.getPlanes() * infoHeader.getBitCount() + 31 & -32) >> 3) * Math.abs(infoHeader.getHeight());
            break;
         default:
            // For other compression values the stored image size is used as it is.
            dataLength = infoHeader.getImageSize();
         }

         header = infoHeader;
      }

      byte[] colors = null;
      // Subtracts the bytes already read from the header start; e.g. colorsLength 52 after a
      // 40-byte header leaves 12.
      int colorsLeft = this.colorsLength - (int)(reader.getBaseStream().getPosition() - (this.startOffset + (long)this.headerOffset));
      // Three or fewer leftover bytes are ignored and colors stays null.
      if(colorsLeft > 3) {
         // The alignment mode decides whether the color table is read in 4- or 2-byte units.
         int readLength = 0;
         switch(this.colorAlignment) {
         case 0:
            readLength = colorsLeft & -4;
            break;
         case 1:
            readLength = colorsLeft & -2;
         }

         colors = reader.readBytes(readLength);
      }

      // Bits are read from their own offset wherever the color table ended.
      reader.getBaseStream().seek(this.startOffset + (long)this.bitsOffset, 0);
      byte[] bits = reader.readBytes(this.bitsLength);
      // A mismatch between the declared bit count and the computed size is only reported, and the
      // bitsLength bytes already read are kept.
      Trace.assertTrueWithMessage(this.bitsLength == dataLength, StringHelper.concat(new String[]{"cbBits != dataLen: ", GroupCodes.toString(this.bitsLength), " != ", GroupCodes.toString(dataLength)}));
      WmfDeviceIndependentBitmap bitmap = new WmfDeviceIndependentBitmap();
      bitmap.setHeader(header);
      bitmap.setColorsData(colors);
      bitmap.setAData(bits);
      return bitmap;
   }
}
