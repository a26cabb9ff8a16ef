/*
 * Picture fill holding metafile bytes. Built from bytes, it accepts only formats whose converted
 * type is 2, 3 or 4. Read from a stream, it defers loading to a MetafileDataReader that remembers
 * where the data starts, and getImageBytes loads once and caches the result. writeBody and
 * readBytes share one layout: uncompressed size, six bounds values, stored size, a compression
 * byte, a second byte, then the stored data.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class MetafileImage2 extends PictureFillBase {
   private byte[] imageBytes;
   private MetafileDataReader dataReader;

   MetafileImage2() {
   }

   MetafileImage2(ByteArrayKey key, byte[] bytes) throws Exception {
      super(key);
      this.setImageType(FileFormatUtil.zzZmt(ImageUtil.detectFormat(bytes)));
      switch(this.getImageType()) {
      case 2:
      case 3:
      case 4:
         this.imageBytes = bytes;
         break;
      default:
         throw new IllegalStateException("Not expecting this image format here.");
      }

   }

   @Override
   protected final void readBody(BinaryReader2 reader) throws Exception {
      // The record start is kept so the stream can be moved to the record's end using the header
      // length, whatever readColors and the reader consumed.
      int start = (int)reader.getBaseStream().getPosition();
      this.readColors(reader);
      // Only the data offset is recorded here; the bytes are read later by seeking the same reader
      // back to it.
      this.dataReader = new MetafileDataReader(reader, (int)reader.getBaseStream().getPosition());
      reader.getBaseStream().setPosition(start + this.getHeader().getLength());
   }

   @Override
   protected final void writeBody(BinaryWriter writer) throws Exception {
      // The metafile header is removed before writing; its bounds are written separately, and
      // readBytes adds a header back from them.
      byte[] data = ImageUtil.removeHeader(this.imageBytes);
      super.writeColors(writer);
      writer.write(data.length);
      ImageInfo2 info = ImageUtil.getImageInfo(this.imageBytes);
      writer.write(info.getLeft());
      writer.write(info.getTop());
      writer.write(info.getRight());
      writer.write(info.getBottom());
      writer.write(info.getWidth());
      writer.write(info.getHeight());
      boolean alwaysCompress = writer.getOptions() != null && writer.getOptions().getAlwaysCompressMetafiles();
      // Compression runs when the options demand it or the data exceeds 16384 bytes, so a
      // 20000-byte payload is compressed and a 10000-byte one stays raw unless the option is set.
      if (alwaysCompress || data.length > 16384) {
         ByteStream2 input = new ByteStream2(data);
         ByteStream2 output = new ByteStream2();
         MapUtil.compress(input, output, 1);
         writer.write((int)output.getLength());
         // Compressed data is marked with a 0 byte; raw data below uses (byte)-2, which readBytes
         // sees as 254 after masking with 255.
         writer.writeByte((byte)0);
         writer.writeByte((byte)-2);
         writer.write(output.getBuffer(), 0, (int)output.getLength());
         output.close();
         input.close();
      } else {
         writer.write(data.length);
         writer.writeByte((byte)-2);
         writer.writeByte((byte)-2);
         writer.write(data);
      }
   }

   @Override
   final byte[] getImageBytes() throws Exception {
      if (this.imageBytes == null && this.dataReader != null) {
         this.imageBytes = this.dataReader.readBytes();
      }

      return this.imageBytes;
   }

   @Override
   final int getPresetTexture() {
      return 255;
   }

   static final class MetafileDataReader {
      private BinaryReader2 stream;
      private int dataOffset;

      MetafileDataReader(BinaryReader2 stream, int dataOffset) {
         this.stream = stream;
         this.dataOffset = dataOffset;
      }

      final byte[] readBytes() throws Exception {
         this.stream.getBaseStream().setPosition(this.dataOffset);
         int uncompressedSize = this.stream.readInt32();
         ImageInfo2 info = ImageInfo2.create(this.stream.readInt32(), this.stream.readInt32(), this.stream.readInt32(), this.stream.readInt32(), this.stream.readInt32(), this.stream.readInt32());
         int storedSize;
         // A stored size of zero or less yields null.
         if ((storedSize = this.stream.readInt32()) <= 0) {
            return null;
         } else {
            int compression = this.stream.readByte() & 255;
            this.stream.readByte();
            byte[] stored = this.stream.readBytes(storedSize);
            byte[] result;
            switch(compression) {
            case 0:
               try {
                  result = MapUtil.decompress(stored, uncompressedSize, 1);
               } catch (Exception e) {
                  // A decompression failure substitutes the placeholder image instead of
                  // propagating.
                  result = ImageUtil.getPlaceholderImage();
               }
               break;
            case 254:
               result = stored;
               break;
            default:
               throw new IllegalStateException("Invalid metafile compression method.");
            }

            return ImageUtil.isRawMetafile(result) ? ImageUtil.addHeader(result, info) : result;
         }
      }
   }
}
