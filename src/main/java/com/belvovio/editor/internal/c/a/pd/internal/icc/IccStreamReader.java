/*
 * Reads numeric data from a stream through BinaryReader2, passing each multi-byte integer through
 * a byte-order swap and turning runs of values into float arrays for normalized and fixed-point
 * formats. The constructor rewinds the stream to 0. Reads move the position of the base stream,
 * which getPosition and setPosition expose so a caller can seek to an offset before reading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IccStreamReader {
   private BinaryReader2 reader;

   public final long getPosition() {
      return this.reader.getBaseStream().getPosition();
   }

   public final void setPosition(long position) {
      this.reader.getBaseStream().setPosition(position);
   }

   public IccStreamReader(Stream stream) {
      stream.setPosition(0L);
      this.reader = new BinaryReader2(stream);
   }

   public final byte readByte() {
      return this.reader.readByte();
   }

   public final int readUInt16() {
      return IccStreamReader.swapUInt16(this.reader.readUInt16());
   }

   public final long readUInt32() {
      return IccStreamReader.swapUInt32(this.reader.readUInt32());
   }

   public final long readUInt64() {
      return IccStreamReader.swapUInt64(this.reader.readUInt64());
   }

   public final byte[] readBytes(int count) {
      return this.reader.readBytes(count);
   }

   public final float[] readNormalizedBytes(int count) {
      float[] values = new float[count];
      int i = 0;
      while (i < count) {
         // The & 255 mask turns a byte such as 0xFF into 255 rather than -1, so results run from
         // 0.0 to 1.0, and 0x80 gives 128/255, about 0.502.
         values[i] = (float)(this.readByte() & 255) / 255.0f;
         ++i;
      }
      return values;
   }

   public final float[] readNormalizedUInt16s(int count) {
      float[] values = new float[count];
      int i = 0;
      while (i < count) {
         // A value of 65535 maps to 1.0 and 32768 to about 0.50001.
         values[i] = (float)(this.readUInt16() & 65535) / 65535.0f;
         ++i;
      }
      return values;
   }

   public final float[] readU16Fixed16s(int count) {
      float[] values = new float[count];
      int i = 0;
      while (i < count) {
         // This is unsigned 16.16 fixed point: 0x00018000 gives 98304/65536 = 1.5.
         values[i] = (float)(this.readUInt32() & 0xFFFFFFFFL) / 65536.0f;
         ++i;
      }
      return values;
   }

   /**
    * Signed 15.16 fixed point: the int cast makes the top bit a sign bit, so 0xFFFF0000 reads as -1.0.
    */
   public final float[] readS15Fixed16s(int count) {
      float[] values = new float[count];
      int i = 0;
      while (i < count) {
         // A value of 0xFFFF8000 casts to -32768, giving -0.5.
         values[i] = (float)(int)this.readUInt32() / 65536.0f;
         ++i;
      }
      return values;
   }

   /**
    * A count of zero returns an empty array, and a negative count throws
    * NegativeArraySizeException, as in the other array readers.
    */
   public final long[] readUInt32s(int count) {
      long[] values = new long[count];
      int i = 0;
      while (i < count) {
         values[i] = this.readUInt32();
         ++i;
      }
      return values;
   }

   public final void align() {
      // ICC element data is padded to 4-byte boundaries: skip to the next one.
      Stream stream = this.reader.getBaseStream();
      // At position 13 the remainder is 1 and the position moves to 16, while a position already
      // on a multiple of 4 is left alone.
      long remainder = stream.getPosition() % 4;
      if (remainder != 0) {
         stream.setPosition(stream.getPosition() + 4 - remainder);
      }
   }

   // ICC data is big-endian; the swap helpers reverse the byte order of the values read
   private static int swapUInt16(int value) {
      byte[] bytes = BitConverter2.getBytesUInt16(value);
      // bytes[0] becomes the high byte, so if getBytesUInt16 yields the low byte first, 0x1234
      // becomes 0x3412.
      return ((bytes[0] & 255) << 8 | bytes[1] & 255) & 65535;
   }

   private static long swapUInt32(long value) {
      byte[] bytes = BitConverter2.getBytesUInt32(value);
      Array2.reverse(Array2.wrap(bytes));
      return BitConverter2.toUInt32(bytes, 0);
   }

   private static long swapUInt64(long value) {
      byte[] bytes = BitConverter2.getBytesUInt64(value);
      Array2.reverse(Array2.wrap(bytes));
      return BitConverter2.toInt64(bytes, 0);
   }
}
